/*
 * Sets DrawerActivity's navigation field. injectMembers takes one UtilsNavigation from the stored
 * provider on each call and assigns it through the static helper, which can also be called
 * directly with an instance that is already built.
 */
package today.traveler.guide.app.ui.common.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class DrawerActivity_MembersInjector implements MembersInjector<DrawerActivity> {
  private final Provider<UtilsNavigation> mNavigationProvider;

  public DrawerActivity_MembersInjector(Provider<UtilsNavigation> mNavigationProvider) {
    this.mNavigationProvider = mNavigationProvider;
  }

  public static MembersInjector<DrawerActivity> create(
      Provider<UtilsNavigation> mNavigationProvider) {
    return new DrawerActivity_MembersInjector(mNavigationProvider);
  }

  @Override
  public void injectMembers(DrawerActivity instance) {
    injectMNavigation(instance, mNavigationProvider.get());
  }

  public static void injectMNavigation(DrawerActivity instance, UtilsNavigation mNavigation) {
    // The direct field write works because the field is protected and this class is in the same
    // package.
    instance.mNavigation = mNavigation;
  }
}
