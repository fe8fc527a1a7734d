/*
 * Dagger members injector for PaymentWebActivity. It fills the navigation and header toolbar
 * fields inherited from ToolbarActivity through that class's injector, then assigns the web view
 * content holder directly.
 */
package today.traveler.guide.app.ui.booking.booking;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.view_holder.content.ContentWebViewViewHolder;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class PaymentWebActivity_MembersInjector implements MembersInjector<PaymentWebActivity> {
  private final Provider<UtilsNavigation> mNavigationProvider;

  private final Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider;

  private final Provider<ContentWebViewViewHolder> mContentViewHolderProvider;

  public PaymentWebActivity_MembersInjector(Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<ContentWebViewViewHolder> mContentViewHolderProvider) {
    this.mNavigationProvider = mNavigationProvider;
    this.mHeaderToolbarViewHolderProvider = mHeaderToolbarViewHolderProvider;
    this.mContentViewHolderProvider = mContentViewHolderProvider;
  }

  public static MembersInjector<PaymentWebActivity> create(
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<ContentWebViewViewHolder> mContentViewHolderProvider) {
    return new PaymentWebActivity_MembersInjector(mNavigationProvider, mHeaderToolbarViewHolderProvider, mContentViewHolderProvider);
  }

  @Override
  public void injectMembers(PaymentWebActivity instance) {
    // The inherited fields go first, then the activity's own holder; each provider is asked once
    // per injection.
    ToolbarActivity_MembersInjector.injectMNavigation(instance, mNavigationProvider.get());
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, mHeaderToolbarViewHolderProvider.get());
    injectMContentViewHolder(instance, mContentViewHolderProvider.get());
  }

  /**
   * Writes the field directly, so mContentViewHolder must stay non-private in PaymentWebActivity
   * and in this package.
   */
  public static void injectMContentViewHolder(PaymentWebActivity instance,
      ContentWebViewViewHolder mContentViewHolder) {
    instance.mContentViewHolder = mContentViewHolder;
  }
}
