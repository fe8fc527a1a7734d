/*
 * Dagger-generated factory for the date picker presenter. get delegates to newInstance, which
 * builds a new presenter each time.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogDate;

import dagger.internal.Factory;

public final class DatePickerDialogFragmentPresenter_Factory implements Factory<DatePickerDialogFragmentPresenter> {
  @Override
  public DatePickerDialogFragmentPresenter get() {
    return newInstance();
  }

  public static DatePickerDialogFragmentPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatePickerDialogFragmentPresenter newInstance() {
    return new DatePickerDialogFragmentPresenter();
  }

  /**
   * Holds the single stateless factory, which the holder-class idiom creates lazily on the first
   * call to create.
   */
  private static final class InstanceHolder {
    private static final DatePickerDialogFragmentPresenter_Factory INSTANCE = new DatePickerDialogFragmentPresenter_Factory();
  }
}
