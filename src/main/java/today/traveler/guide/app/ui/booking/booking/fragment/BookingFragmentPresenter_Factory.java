/*
 * Dagger factory that builds a new BookingFragmentPresenter on each get, taking one instance from
 * each of its five providers in constructor order. create only wraps the providers, while
 * newInstance calls the constructor directly with ready values.
 */
package today.traveler.guide.app.ui.booking.booking.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.booking.use_case.GetServices;
import today.traveler.guide.app.ui.booking.use_case.SendAction;
import today.traveler.guide.app.ui.booking.use_case.SendActionToken;

public final class BookingFragmentPresenter_Factory implements Factory<BookingFragmentPresenter> {
  /**
   * Providers are held instead of their values, so dependencies are resolved only when get runs.
   */
  private final Provider<SendAction> sendActionProvider;

  private final Provider<SendActionToken> sendActionTokenProvider;

  private final Provider<GetServices> getServicesProvider;

  private final Provider<HttpLogSolution> httpLogSolutionProvider;

  private final Provider<ExceptionResolver> exceptionResolverProvider;

  public BookingFragmentPresenter_Factory(
      Provider<SendAction> sendActionProvider,
      Provider<SendActionToken> sendActionTokenProvider,
      Provider<GetServices> getServicesProvider,
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    this.sendActionProvider = sendActionProvider;
    this.sendActionTokenProvider = sendActionTokenProvider;
    this.getServicesProvider = getServicesProvider;
    this.httpLogSolutionProvider = httpLogSolutionProvider;
    this.exceptionResolverProvider = exceptionResolverProvider;
  }

  /**
   * Each call asks every provider again, so the presenter receives whatever instances the
   * providers hand out at that moment.
   */
  @Override
  public BookingFragmentPresenter get() {
    return newInstance(
        sendActionProvider.get(),
        sendActionTokenProvider.get(),
        getServicesProvider.get(),
        httpLogSolutionProvider.get(),
        exceptionResolverProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is resolved until get.
   */
  public static BookingFragmentPresenter_Factory create(
      Provider<SendAction> sendActionProvider,
      Provider<SendActionToken> sendActionTokenProvider,
      Provider<GetServices> getServicesProvider,
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider) {
    return new BookingFragmentPresenter_Factory(
        sendActionProvider,
        sendActionTokenProvider,
        getServicesProvider,
        httpLogSolutionProvider,
        exceptionResolverProvider);
  }

  /**
   * Bypasses the providers entirely. The constructor it calls at once registers the presenter as
   * the HTTP error listener and configures the exception resolver.
   */
  public static BookingFragmentPresenter newInstance(SendAction sendAction,
      SendActionToken sendActionToken, GetServices getServices,
      HttpLogSolution httpLogSolution, ExceptionResolver exceptionResolver) {
    return new BookingFragmentPresenter(sendAction, sendActionToken, getServices, httpLogSolution, exceptionResolver);
  }
}
