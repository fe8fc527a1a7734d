/*
 * Builds HomePresenter instances for the injector. get() calls the constructor with values from
 * the first six providers, then sets mSendAction and mGetServices through
 * HomePresenter_MembersInjector from the last two providers. Those two fields therefore end up
 * holding the member providers' values, not the constructor arguments. Each get() creates a new
 * presenter and asks every provider for a value.
 */
package today.traveler.guide.app.ui.activity.home;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.service.exception_handler.ExceptionResolver;
import today.traveler.guide.app.service.exception_handler.solution.HttpLogSolution;
import today.traveler.guide.app.ui.booking.use_case.GetServices;
import today.traveler.guide.app.ui.booking.use_case.SendAction;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<AppCompatActivity> contextProvider;

  private final Provider<GetServices> getServicesProvider;

  private final Provider<SendAction> sendActionProvider;

  private final Provider<CategoryComponent> categoryComponentProvider;

  private final Provider<HttpLogSolution> httpLogSolutionProvider;

  private final Provider<ExceptionResolver> exceptionResolverProvider;

  /**
   * Separate from sendActionProvider: this one feeds the field injection that runs after
   * construction.
   */
  private final Provider<SendAction> mSendActionProvider;

  private final Provider<GetServices> mGetServicesProvider;

  public HomePresenter_Factory(
      Provider<AppCompatActivity> contextProvider,
      Provider<GetServices> getServicesProvider,
      Provider<SendAction> sendActionProvider,
      Provider<CategoryComponent> categoryComponentProvider,
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider,
      Provider<SendAction> mSendActionProvider,
      Provider<GetServices> mGetServicesProvider) {
    this.contextProvider = contextProvider;
    this.getServicesProvider = getServicesProvider;
    this.sendActionProvider = sendActionProvider;
    this.categoryComponentProvider = categoryComponentProvider;
    this.httpLogSolutionProvider = httpLogSolutionProvider;
    this.exceptionResolverProvider = exceptionResolverProvider;
    this.mSendActionProvider = mSendActionProvider;
    this.mGetServicesProvider = mGetServicesProvider;
  }

  /**
   * Field injection runs after construction, so its values replace the ones the constructor
   * assigned to the same fields.
   */
  @Override
  public HomePresenter get() {
    HomePresenter instance =
        newInstance(
            contextProvider.get(),
            getServicesProvider.get(),
            sendActionProvider.get(),
            categoryComponentProvider.get(),
            httpLogSolutionProvider.get(),
            exceptionResolverProvider.get());
    HomePresenter_MembersInjector.injectMSendAction(instance, mSendActionProvider.get());
    HomePresenter_MembersInjector.injectMGetServices(instance, mGetServicesProvider.get());
    return instance;
  }

  /**
   * Takes the providers in the same order as the constructor; the last two must be the member
   * providers.
   */
  public static HomePresenter_Factory create(
      Provider<AppCompatActivity> contextProvider,
      Provider<GetServices> getServicesProvider,
      Provider<SendAction> sendActionProvider,
      Provider<CategoryComponent> categoryComponentProvider,
      Provider<HttpLogSolution> httpLogSolutionProvider,
      Provider<ExceptionResolver> exceptionResolverProvider,
      Provider<SendAction> mSendActionProvider,
      Provider<GetServices> mGetServicesProvider) {
    return new HomePresenter_Factory(
        contextProvider,
        getServicesProvider,
        sendActionProvider,
        categoryComponentProvider,
        httpLogSolutionProvider,
        exceptionResolverProvider,
        mSendActionProvider,
        mGetServicesProvider);
  }

  /**
   * Builds a presenter without field injection, so it keeps the SendAction and GetServices values
   * passed to the constructor.
   */
  public static HomePresenter newInstance(
      AppCompatActivity context,
      GetServices getServices,
      SendAction sendAction,
      CategoryComponent categoryComponent,
      HttpLogSolution httpLogSolution,
      ExceptionResolver exceptionResolver) {
    return new HomePresenter(
        context, getServices, sendAction, categoryComponent, httpLogSolution, exceptionResolver);
  }
}
