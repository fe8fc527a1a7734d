/*
 * Builds VideoCardActivityPresenter for Dagger from two providers. get asks each provider for a
 * value on every call and passes both to newInstance, so each call makes a new presenter. create
 * only wraps the providers.
 */
package today.traveler.guide.app.ui.video.activity.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;

public final class VideoCardActivityPresenter_Factory implements Factory<VideoCardActivityPresenter> {
  private final Provider<HttpLogSolution> httpLogSolutionProvider;

  private final Provider<ExceptionResolver> exceptionResolverProvider;

  public VideoCardActivityPresenter_Factory(
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    this.httpLogSolutionProvider = httpLogSolutionProvider;
    this.exceptionResolverProvider = exceptionResolverProvider;
  }

  @Override
  public VideoCardActivityPresenter get() {
    // The constructor registers handlers on the resolver it receives, so each get configures
    // whichever resolver its provider hands out.
    return newInstance(httpLogSolutionProvider.get(), exceptionResolverProvider.get());
  }

  public static VideoCardActivityPresenter_Factory create(
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    return new VideoCardActivityPresenter_Factory(httpLogSolutionProvider, exceptionResolverProvider);
  }

  public static VideoCardActivityPresenter newInstance(HttpLogSolution httpLogSolution,
      ExceptionResolver exceptionResolver) {
    return new VideoCardActivityPresenter(httpLogSolution, exceptionResolver);
  }
}
