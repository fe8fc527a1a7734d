/*
 * Sets ToolbarActivity's two injected fields. injectMembers takes one value from each stored
 * provider per call and assigns them through static helpers, navigation first and the header
 * holder second. The helpers can also be called directly with instances that are already built.
 * The holder must be set before the activity's layout step, because the header views are bound
 * into it.
 */
package today.traveler.guide.app.ui.common.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class ToolbarActivity_MembersInjector implements MembersInjector<ToolbarActivity> {
  private final Provider<UtilsNavigation> mNavigationProvider;

  private final Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider;

  public ToolbarActivity_MembersInjector(Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider) {
    this.mNavigationProvider = mNavigationProvider;
    this.mHeaderToolbarViewHolderProvider = mHeaderToolbarViewHolderProvider;
  }

  public static MembersInjector<ToolbarActivity> create(
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider) {
    return new ToolbarActivity_MembersInjector(mNavigationProvider, mHeaderToolbarViewHolderProvider);
  }

  @Override
  public void injectMembers(ToolbarActivity instance) {
    injectMNavigation(instance, mNavigationProvider.get());
    // A new get call runs on each injection, so whether the holder is shared or new depends on the
    // provider behind it.
    injectMHeaderToolbarViewHolder(instance, mHeaderToolbarViewHolderProvider.get());
  }

  public static void injectMNavigation(ToolbarActivity instance, UtilsNavigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMHeaderToolbarViewHolder(ToolbarActivity instance,
      HeaderToolbarViewHolder mHeaderToolbarViewHolder) {
    instance.mHeaderToolbarViewHolder = mHeaderToolbarViewHolder;
  }
}
