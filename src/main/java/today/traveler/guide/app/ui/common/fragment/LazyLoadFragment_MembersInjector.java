/*
 * Sets the view holder field of a LazyLoadFragment from a provider. injectMembers asks the
 * provider for a value on every call, and the static method writes the package-private field
 * directly.
 */
package today.traveler.guide.app.ui.common.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.common.view_holder.content.LazyLoadViewHolder;

public final class LazyLoadFragment_MembersInjector implements MembersInjector<LazyLoadFragment> {

  private final Provider<LazyLoadViewHolder> mLazyLoadContentViewHolderProvider;

  public LazyLoadFragment_MembersInjector(
      Provider<LazyLoadViewHolder> mLazyLoadContentViewHolderProvider) {
    this.mLazyLoadContentViewHolderProvider = mLazyLoadContentViewHolderProvider;
  }

  public static MembersInjector<LazyLoadFragment> create(
      Provider<LazyLoadViewHolder> mLazyLoadContentViewHolderProvider) {
    return new LazyLoadFragment_MembersInjector(mLazyLoadContentViewHolderProvider);
  }

  @Override
  public void injectMembers(LazyLoadFragment instance) {
    // Whether each call gets a new holder or a shared one depends on the provider's scope.
    injectMLazyLoadContentViewHolder(instance, mLazyLoadContentViewHolderProvider.get());
  }

  public static void injectMLazyLoadContentViewHolder(LazyLoadFragment instance,
      LazyLoadViewHolder mLazyLoadContentViewHolder) {
    instance.mLazyLoadContentViewHolder = mLazyLoadContentViewHolder;
  }
}
