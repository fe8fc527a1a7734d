/*
 * Fills the injectable fields of a VideoListActivity from five providers. The first two values go
 * to fields declared by ToolbarActivity, through that class's own injector. The other three set
 * the full-page view holder, navigation and presenter on the activity. Each static inject method
 * writes a single field and can be called without an instance of this class.
 */
package today.traveler.guide.app.ui.video.activity.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.activity.ToolbarActivity_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.content.FragmentFullPageViewHolder;
import today.traveler.guide.app.ui.common.view_holder.header.HeaderToolbarViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

public final class VideoListActivity_MembersInjector
    implements MembersInjector<VideoListActivity> {
  /**
   * Feeds ToolbarActivity's navigation field, which is separate from mNavigationProvider; that one
   * feeds the field declared on VideoListActivity.
   */
  private final Provider<UtilsNavigation> toolbarNavigationProvider;
  private final Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider;
  private final Provider<FragmentFullPageViewHolder> mFullPageViewHolderProvider;
  private final Provider<UtilsNavigation> mNavigationProvider;
  private final Provider<VideoListActivityPresenter> mPresenterProvider;

  public VideoListActivity_MembersInjector(
      Provider<UtilsNavigation> toolbarNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<FragmentFullPageViewHolder> mFullPageViewHolderProvider,
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<VideoListActivityPresenter> mPresenterProvider) {
    this.toolbarNavigationProvider = toolbarNavigationProvider;
    this.mHeaderToolbarViewHolderProvider = mHeaderToolbarViewHolderProvider;
    this.mFullPageViewHolderProvider = mFullPageViewHolderProvider;
    this.mNavigationProvider = mNavigationProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VideoListActivity> create(
      Provider<UtilsNavigation> toolbarNavigationProvider,
      Provider<HeaderToolbarViewHolder> mHeaderToolbarViewHolderProvider,
      Provider<FragmentFullPageViewHolder> mFullPageViewHolderProvider,
      Provider<UtilsNavigation> mNavigationProvider,
      Provider<VideoListActivityPresenter> mPresenterProvider) {
    return new VideoListActivity_MembersInjector(
        toolbarNavigationProvider,
        mHeaderToolbarViewHolderProvider,
        mFullPageViewHolderProvider,
        mNavigationProvider,
        mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoListActivity instance) {
    // Superclass fields are set first and this class's own fields after, and each provider is read
    // once per injectMembers call.
    ToolbarActivity_MembersInjector.injectMNavigation(
        instance, toolbarNavigationProvider.get());
    ToolbarActivity_MembersInjector.injectMHeaderToolbarViewHolder(
        instance, mHeaderToolbarViewHolderProvider.get());
    injectMFullPageViewHolder(instance, mFullPageViewHolderProvider.get());
    injectMNavigation(instance, mNavigationProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMFullPageViewHolder(
      VideoListActivity instance, FragmentFullPageViewHolder mFullPageViewHolder) {
    // Writes the field directly, which is why the activity's injected fields cannot be private.
    instance.mFullPageViewHolder = mFullPageViewHolder;
  }

  public static void injectMNavigation(VideoListActivity instance, UtilsNavigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMPresenter(
      VideoListActivity instance, VideoListActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
