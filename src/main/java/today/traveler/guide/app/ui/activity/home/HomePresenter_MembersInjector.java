/*
 * Sets HomePresenter's two public injected fields. injectMembers takes one value from each
 * provider per call and assigns it. The static inject methods let HomePresenter_Factory set the
 * fields right after construction.
 */
package today.traveler.guide.app.ui.activity.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.booking.use_case.GetServices;
import today.traveler.guide.app.ui.booking.use_case.SendAction;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<SendAction> mSendActionProvider;

  private final Provider<GetServices> mGetServicesProvider;

  public HomePresenter_MembersInjector(
      Provider<SendAction> mSendActionProvider, Provider<GetServices> mGetServicesProvider) {
    this.mSendActionProvider = mSendActionProvider;
    this.mGetServicesProvider = mGetServicesProvider;
  }

  public static MembersInjector<HomePresenter> create(
      Provider<SendAction> mSendActionProvider, Provider<GetServices> mGetServicesProvider) {
    return new HomePresenter_MembersInjector(mSendActionProvider, mGetServicesProvider);
  }

  /**
   * Any value already in these fields, including one set by the constructor, is replaced.
   */
  @Override
  public void injectMembers(HomePresenter instance) {
    injectMSendAction(instance, mSendActionProvider.get());
    injectMGetServices(instance, mGetServicesProvider.get());
  }

  public static void injectMSendAction(HomePresenter instance, SendAction mSendAction) {
    instance.mSendAction = mSendAction;
  }

  public static void injectMGetServices(HomePresenter instance, GetServices mGetServices) {
    instance.mGetServices = mGetServices;
  }
}
