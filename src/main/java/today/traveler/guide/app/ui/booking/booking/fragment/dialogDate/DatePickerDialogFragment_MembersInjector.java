/*
 * Dagger-generated injector for the date picker dialog. injectMembers asks the provider for a
 * presenter and passes it to the static injectMPresenter, which assigns the package-visible field.
 * The dialog reaches this through its component's inject once it has built that component.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogDate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatePickerDialogFragment_MembersInjector implements MembersInjector<DatePickerDialogFragment> {
  private final Provider<DatePickerDialogFragmentPresenter> mPresenterProvider;

  public DatePickerDialogFragment_MembersInjector(Provider<DatePickerDialogFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DatePickerDialogFragment> create(Provider<DatePickerDialogFragmentPresenter> mPresenterProvider) {
    return new DatePickerDialogFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DatePickerDialogFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(DatePickerDialogFragment instance, DatePickerDialogFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
