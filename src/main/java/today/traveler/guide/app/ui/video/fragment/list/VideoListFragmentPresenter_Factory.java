/*
 * Builds VideoListFragmentPresenter instances for Dagger from three providers, one for each
 * constructor argument. get() asks each provider for a value and passes the values to newInstance,
 * so every call yields a new presenter. create and newInstance let callers build the factory or
 * the presenter without calling a constructor directly.
 */
package today.traveler.guide.app.ui.video.fragment.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.video.use_case.LoadListVideoWebCam;

public final class VideoListFragmentPresenter_Factory
    implements Factory<VideoListFragmentPresenter> {
  private final Provider<LoadListVideoWebCam> loadListVideoWebCamProvider;

  private final Provider<ExceptionResolver> exceptionResolverProvider;

  private final Provider<HttpLogSolution> httpLogSolutionProvider;

  public VideoListFragmentPresenter_Factory(
      Provider<LoadListVideoWebCam> loadListVideoWebCamProvider,
      Provider<ExceptionResolver> exceptionResolverProvider,
      Provider<HttpLogSolution> httpLogSolutionProvider) {
    this.loadListVideoWebCamProvider = loadListVideoWebCamProvider;
    this.exceptionResolverProvider = exceptionResolverProvider;
    this.httpLogSolutionProvider = httpLogSolutionProvider;
  }

  @Override
  public VideoListFragmentPresenter get() {
    // The providers are read at this moment, in constructor order: use case, exception resolver,
    // then HTTP log solution.
    return newInstance(
        loadListVideoWebCamProvider.get(),
        exceptionResolverProvider.get(),
        httpLogSolutionProvider.get());
  }

  public static VideoListFragmentPresenter_Factory create(
      Provider<LoadListVideoWebCam> loadListVideoWebCamProvider,
      Provider<ExceptionResolver> exceptionResolverProvider,
      Provider<HttpLogSolution> httpLogSolutionProvider) {
    // Only wraps the providers; no presenter is built until get() is called.
    return new VideoListFragmentPresenter_Factory(
        loadListVideoWebCamProvider, exceptionResolverProvider, httpLogSolutionProvider);
  }

  /** Proxies {@link VideoListFragmentPresenter#VideoListFragmentPresenter} */
  public static VideoListFragmentPresenter newInstance(
      LoadListVideoWebCam useCase, ExceptionResolver exceptionResolver, HttpLogSolution httpLogSolution) {
    return new VideoListFragmentPresenter(useCase, exceptionResolver, httpLogSolution);
  }
}
