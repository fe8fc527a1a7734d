/*
 * Builds VideoListActivityPresenter instances from two providers, one for the HTTP log solution
 * and one for the exception resolver. create only wraps the providers. get takes a value from each
 * provider and passes both to newInstance, which calls the presenter constructor directly and can
 * also be used without providers.
 */
package today.traveler.guide.app.ui.video.activity.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;

public final class VideoListActivityPresenter_Factory implements Factory<VideoListActivityPresenter> {
  private final Provider<HttpLogSolution> httpLogSolutionProvider;

  private final Provider<ExceptionResolver> exceptionResolverProvider;

  public VideoListActivityPresenter_Factory(
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    this.httpLogSolutionProvider = httpLogSolutionProvider;
    this.exceptionResolverProvider = exceptionResolverProvider;
  }

  @Override
  public VideoListActivityPresenter get() {
    // Each call reads both providers again, so whether presenters share a resolver depends on how
    // those providers are scoped. Every new presenter registers its handlers on whichever resolver
    // it receives.
    return newInstance(
        httpLogSolutionProvider.get(), exceptionResolverProvider.get());
  }

  public static VideoListActivityPresenter_Factory create(
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    return new VideoListActivityPresenter_Factory(
        httpLogSolutionProvider, exceptionResolverProvider);
  }

  public static VideoListActivityPresenter newInstance(
      HttpLogSolution httpLogSolution, ExceptionResolver exceptionResolver) {
    return new VideoListActivityPresenter(httpLogSolution, exceptionResolver);
  }
}
