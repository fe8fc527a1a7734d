/*
 * Fills the two @Inject fields of CityGuideApplication. It is built with one provider per field,
 * and injectMembers takes one value from each and stores it through the static inject methods.
 * Those methods write the package-private fields directly, so they only work from this package.
 * The application component runs this when onCreate calls inject(this).
 */
package today.traveler.guide.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.service.LocaleChangeReceiver;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class CityGuideApplication_MembersInjector implements MembersInjector<CityGuideApplication> {
  private final Provider<UtilsNavigation> mNavigationProvider;

  private final Provider<LocaleChangeReceiver> mLocaleChangeReceiverProvider;

  public CityGuideApplication_MembersInjector(
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<LocaleChangeReceiver> mLocaleChangeReceiverProvider) {
    this.mNavigationProvider = mNavigationProvider;
    this.mLocaleChangeReceiverProvider = mLocaleChangeReceiverProvider;
  }

  public static MembersInjector<CityGuideApplication> create(
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<LocaleChangeReceiver> mLocaleChangeReceiverProvider) {
    return new CityGuideApplication_MembersInjector(mNavigationProvider, mLocaleChangeReceiverProvider);
  }

  @Override
  public void injectMembers(CityGuideApplication instance) {
    // Navigation is set before the receiver. Whether each get() returns a new or a shared instance
    // is up to the provider.
    injectMNavigation(instance, mNavigationProvider.get());
    injectMLocaleChangeReceiver(instance, mLocaleChangeReceiverProvider.get());
  }

  public static void injectMNavigation(CityGuideApplication instance, UtilsNavigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMLocaleChangeReceiver(CityGuideApplication instance,
      LocaleChangeReceiver mLocaleChangeReceiver) {
    instance.mLocaleChangeReceiver = mLocaleChangeReceiver;
  }
}
