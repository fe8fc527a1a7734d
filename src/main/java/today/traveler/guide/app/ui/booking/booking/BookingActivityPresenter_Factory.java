/*
 * Dagger Factory for the booking activity presenter. It holds one provider per constructor
 * dependency, and each get() pulls both from their providers and passes them to newInstance.
 */
package today.traveler.guide.app.ui.booking.booking;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;

public final class BookingActivityPresenter_Factory implements Factory<BookingActivityPresenter> {
  private final Provider<HttpLogSolution> httpLogSolutionProvider;

  private final Provider<ExceptionResolver> exceptionResolverProvider;

  public BookingActivityPresenter_Factory(
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    this.httpLogSolutionProvider = httpLogSolutionProvider;
    this.exceptionResolverProvider = exceptionResolverProvider;
  }

  @Override
  public BookingActivityPresenter get() {
    // Every call builds a new presenter, which in turn registers its handlers on whatever resolver
    // the provider returns.
    return newInstance(httpLogSolutionProvider.get(), exceptionResolverProvider.get());
  }

  public static BookingActivityPresenter_Factory create(
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    return new BookingActivityPresenter_Factory(httpLogSolutionProvider, exceptionResolverProvider);
  }

  /**
   * Plain constructor call, usable without providers; the presenter's constructor registers
   * exception handlers as a side effect.
   */
  public static BookingActivityPresenter newInstance(HttpLogSolution httpLogSolution,
      ExceptionResolver exceptionResolver) {
    return new BookingActivityPresenter(httpLogSolution, exceptionResolver);
  }
}
