/*
 * Fills the five injected fields of VideoListFragment from Dagger providers. injectMembers first
 * sets the LazyLoadFragment field through that class's own injector. It then assigns the
 * fragment's view holder, presenter, adapter and navigation helper directly, which works because
 * those fields are package-private and this class shares their package. Each static inject method
 * sets a single field for callers that already hold the value.
 */
package today.traveler.guide.app.ui.video.fragment.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.fragment.LazyLoadFragment_MembersInjector;
import today.traveler.guide.app.ui.common.view_holder.content.LazyLoadViewHolder;
import today.traveler.guide.app.ui.common.view_holder.content.ListViewViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;
import today.traveler.guide.app.ui.video.adapter.VideoListAdapter;

public final class VideoListFragment_MembersInjector implements MembersInjector<VideoListFragment> {
  /**
   * Supplies the field declared in LazyLoadFragment rather than in VideoListFragment, which is why
   * it is set through that class's injector.
   */
  private final Provider<LazyLoadViewHolder> mLazyLoadContentViewHolderProvider;

  private final Provider<ListViewViewHolder> mContentViewHolderProvider;

  private final Provider<VideoListFragmentPresenter> mPresenterProvider;

  private final Provider<VideoListAdapter> mAdapterProvider;

  private final Provider<UtilsNavigation> mNavigationProvider;

  public VideoListFragment_MembersInjector(
      Provider<LazyLoadViewHolder> mLazyLoadContentViewHolderProvider,
      Provider<ListViewViewHolder> mContentViewHolderProvider,
      Provider<VideoListFragmentPresenter> mPresenterProvider,
      Provider<VideoListAdapter> mAdapterProvider,
      Provider<UtilsNavigation> mNavigationProvider) {
    this.mLazyLoadContentViewHolderProvider = mLazyLoadContentViewHolderProvider;
    this.mContentViewHolderProvider = mContentViewHolderProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mNavigationProvider = mNavigationProvider;
  }

  public static MembersInjector<VideoListFragment> create(
      Provider<LazyLoadViewHolder> mLazyLoadContentViewHolderProvider,
      Provider<ListViewViewHolder> mContentViewHolderProvider,
      Provider<VideoListFragmentPresenter> mPresenterProvider,
      Provider<VideoListAdapter> mAdapterProvider,
      Provider<UtilsNavigation> mNavigationProvider) {
    // Only stores the providers; nothing is injected until injectMembers is called.
    return new VideoListFragment_MembersInjector(
        mLazyLoadContentViewHolderProvider,
        mContentViewHolderProvider,
        mPresenterProvider,
        mAdapterProvider,
        mNavigationProvider);
  }

  @Override
  public void injectMembers(VideoListFragment instance) {
    // The superclass field is set before the subclass fields, and every provider's get() runs once
    // for each injection.
    LazyLoadFragment_MembersInjector.injectMLazyLoadContentViewHolder(
        instance, mLazyLoadContentViewHolderProvider.get());
    // Whether get() returns a new or a shared instance depends on how the provider was bound in
    // the component.
    instance.mContentViewHolder = mContentViewHolderProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
    instance.mNavigation = mNavigationProvider.get();
  }

  public static void injectMContentViewHolder(VideoListFragment instance,
      ListViewViewHolder mContentViewHolder) {
    // Sets only this field, leaving the fragment's other injected fields unchanged.
    instance.mContentViewHolder = mContentViewHolder;
  }

  public static void injectMPresenter(VideoListFragment instance,
      VideoListFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(VideoListFragment instance,
      VideoListAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectMNavigation(VideoListFragment instance,
      UtilsNavigation mNavigation) {
    instance.mNavigation = mNavigation;
  }
}
