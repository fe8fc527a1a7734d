/*
 * Dagger-generated member injector for the booking fragment. injectMembers asks the provider for a
 * presenter on each call and passes it to the static injectMPresenter, which writes the fragment's
 * package-visible field directly.
 */
package today.traveler.guide.app.ui.booking.booking.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingFragment_MembersInjector implements MembersInjector<BookingFragment> {
  private final Provider<BookingFragmentPresenter> mPresenterProvider;

  public BookingFragment_MembersInjector(Provider<BookingFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BookingFragment> create(
      Provider<BookingFragmentPresenter> mPresenterProvider) {
    return new BookingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BookingFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BookingFragment instance,
      BookingFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
