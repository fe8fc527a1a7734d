/*
 * Dagger members injector for BookingActivity. It holds one provider per injected field and, in
 * injectMembers, fills the two fields inherited from ToolbarActivity through that class's
 * injector, then fills the activity's own view holder, navigation and presenter fields by direct
 * assignment.
 */
package today.traveler.guide.app.ui.booking.booking;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.content.FragmentFullPageViewHolder;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class BookingActivity_MembersInjector implements MembersInjector<BookingActivity> {
  private final Provider<UtilsNavigation> mNavigationProvider;

  private final Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider;

  private final Provider<FragmentFullPageViewHolder> mFullPageViewHolderProvider;

  /**
   * A second navigation provider, used for BookingActivity's own mNavigation field. The first
   * provider fills the field of the same name inherited from ToolbarActivity.
   */
  private final Provider<UtilsNavigation> mNavigationProvider2;

  private final Provider<BookingActivityPresenter> mPresenterProvider;

  public BookingActivity_MembersInjector(Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<FragmentFullPageViewHolder> mFullPageViewHolderProvider,
      Provider<UtilsNavigation> mNavigationProvider2,
      Provider<BookingActivityPresenter> mPresenterProvider) {
    this.mNavigationProvider = mNavigationProvider;
    this.mHeaderToolbarViewHolderProvider = mHeaderToolbarViewHolderProvider;
    this.mFullPageViewHolderProvider = mFullPageViewHolderProvider;
    this.mNavigationProvider2 = mNavigationProvider2;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BookingActivity> create(
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<FragmentFullPageViewHolder> mFullPageViewHolderProvider,
      Provider<UtilsNavigation> mNavigationProvider2,
      Provider<BookingActivityPresenter> mPresenterProvider) {
    return new BookingActivity_MembersInjector(mNavigationProvider, mHeaderToolbarViewHolderProvider, mFullPageViewHolderProvider, mNavigationProvider2, mPresenterProvider);
  }

  /**
   * Inherited fields are set first, then the activity's own fields. Each provider is queried once
   * per call, so every injection gets whatever its provider returns at that moment.
   */
  @Override
  public void injectMembers(BookingActivity instance) {
    ToolbarActivity_MembersInjector.injectMNavigation(instance, mNavigationProvider.get());
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, mHeaderToolbarViewHolderProvider.get());
    injectMFullPageViewHolder(instance, mFullPageViewHolderProvider.get());
    injectMNavigation(instance, mNavigationProvider2.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * These static helpers assign fields directly, so the target fields must stay non-private and
   * the activity must stay in this package.
   */
  public static void injectMFullPageViewHolder(BookingActivity instance,
      FragmentFullPageViewHolder mFullPageViewHolder) {
    instance.mFullPageViewHolder = mFullPageViewHolder;
  }

  public static void injectMNavigation(BookingActivity instance, UtilsNavigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMPresenter(BookingActivity instance, BookingActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
