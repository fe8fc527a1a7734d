/*
 * Fills the injected fields of VideoCardActivity from Dagger providers. injectMembers first sets
 * the two fields inherited from ToolbarActivity through that class's injector. It then sets this
 * class's own navigation, presenter and video view holder fields, each from a fresh get on its
 * provider. ToolbarActivity and VideoCardActivity each declare an mNavigation field, so two
 * separate UtilsNavigation providers are held, one per field.
 */
package today.traveler.guide.app.ui.video.activity.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.video.view_holder.FullPageVideoViewHolder;

public final class VideoCardActivity_MembersInjector implements MembersInjector<VideoCardActivity> {
  private final Provider<UtilsNavigation> mNavigationProvider;

  private final Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider;

  /**
   * Feeds VideoCardActivity's own mNavigation; the first provider feeds the field of the same name
   * declared in ToolbarActivity.
   */
  private final Provider<UtilsNavigation> mNavigationProvider2;

  private final Provider<VideoCardActivityPresenter> mPresenterProvider;

  private final Provider<FullPageVideoViewHolder> mFullPageVideoViewHolderProvider;

  public VideoCardActivity_MembersInjector(
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<UtilsNavigation> mNavigationProvider2,
      Provider<VideoCardActivityPresenter> mPresenterProvider,
      Provider<FullPageVideoViewHolder> mFullPageVideoViewHolderProvider) {
    this.mNavigationProvider = mNavigationProvider;
    this.mHeaderToolbarViewHolderProvider = mHeaderToolbarViewHolderProvider;
    this.mNavigationProvider2 = mNavigationProvider2;
    this.mPresenterProvider = mPresenterProvider;
    this.mFullPageVideoViewHolderProvider = mFullPageVideoViewHolderProvider;
  }

  public static MembersInjector<VideoCardActivity> create(
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<UtilsNavigation> mNavigationProvider2,
      Provider<VideoCardActivityPresenter> mPresenterProvider,
      Provider<FullPageVideoViewHolder> mFullPageVideoViewHolderProvider) {
    return new VideoCardActivity_MembersInjector(mNavigationProvider, mHeaderToolbarViewHolderProvider, mNavigationProvider2, mPresenterProvider, mFullPageVideoViewHolderProvider);
  }

  @Override
  public void injectMembers(VideoCardActivity instance) {
    // Superclass fields are set first, through ToolbarActivity's injector, then the fields
    // declared in VideoCardActivity.
    ToolbarActivity_MembersInjector.injectMNavigation(instance, mNavigationProvider.get());
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(instance, mHeaderToolbarViewHolderProvider.get());
    injectMNavigation(instance, mNavigationProvider2.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMFullPageVideoViewHolder(instance, mFullPageVideoViewHolderProvider.get());
  }

  /**
   * Assigns directly to the field from another class in the package, which is why the activity's
   * injected fields cannot be private.
   */
  public static void injectMNavigation(VideoCardActivity instance, UtilsNavigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMPresenter(VideoCardActivity instance,
      VideoCardActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMFullPageVideoViewHolder(VideoCardActivity instance,
      FullPageVideoViewHolder mFullPageVideoViewHolder) {
    instance.mFullPageVideoViewHolder = mFullPageVideoViewHolder;
  }
}
