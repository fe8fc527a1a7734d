/*
 * Shows a date picker dialog for one form field and reports the picked date to a listener along
 * with that field's id. The starting year, month and day come from saved state first, then from
 * the creation arguments, and any missing value falls back to today. These fields are filled
 * before the platform DatePickerDialog is built from them. Dependencies come from a dialog
 * component built on the booking fragment component, and the caller must set the listener before a
 * date is picked.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogDate;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.di.module.DialogFragmentModule;
import today.traveler.guide.app.ui.booking.di.component.BookingDialogFragmentComponent;
import today.traveler.guide.app.ui.booking.di.component.BookingFragmentComponent;
import today.traveler.guide.app.ui.booking.di.component.DaggerBookingDialogFragmentComponent;
import today.traveler.guide.app.ui.common.dialog.BaseDialogFragment;

public class DatePickerDialogFragment extends BaseDialogFragment
  implements DatePickerDialog.OnDateSetListener {

  public static final int REQUEST_DIALOG = 0x22;

  /**
   * These argument keys are written by createInstance and read by restoreState only when there is
   * no saved state.
   */
  private static final String PARAM_FIELD_ID = "param.field.id";
  private static final String PARAM_SELECTED_YEAR = "param.selected.year";
  private static final String PARAM_SELECTED_MONTH = "param.selected.month";
  private static final String PARAM_SELECTED_DAY = "param.selected.day";

  /**
   * Keys written by onSaveInstanceState and checked first by restoreState.
   */
  private static final String STATE_FIELD_ID = "state.field.id";
  private static final String STATE_SELECTED_YEAR = "state.selected.year";
  private static final String STATE_SELECTED_MONTH = "state.selected.month";
  private static final String STATE_SELECTED_DAY = "state.selected.day";

  //region MEMBER
  @Inject DatePickerDialogFragmentPresenter mPresenter;

  BookingDialogFragmentComponent mComponent;

  private String mFieldId;
  /**
   * These are boxed so that createInstance and onSaveInstanceState can tell an unset value from a
   * real one and leave its key out.
   */
  private Integer mSelectedYear;
  private Integer mSelectedMonth;
  private Integer mSelectedDay;

  /**
   * The host sets this through setListener. It is not saved, so it has to be set again after the
   * dialog is recreated.
   */
  private Listener mListener;
  //endregion

  //region PUBLIC STATIC METHOD
  public static DatePickerDialogFragment createInstance(String fieldId,
                                                        Integer selectedYear,
                                                        Integer selectedMonth,
                                                        Integer selectedDay) {
    final Bundle args = new Bundle();
    final DatePickerDialogFragment fragment = new DatePickerDialogFragment();
    args.putString(PARAM_FIELD_ID, fieldId);
    // A null value is left out of the bundle, so restoreState uses today's value for it. For
    // example, a given year with a null month gives that year and the current month.
    if (selectedYear != null) args.putInt(PARAM_SELECTED_YEAR, selectedYear);
    if (selectedMonth != null) args.putInt(PARAM_SELECTED_MONTH, selectedMonth);
    if (selectedDay != null) args.putInt(PARAM_SELECTED_DAY, selectedDay);
    fragment.setArguments(args);
    return fragment;
  }

  //endregion

  //region Override method Superclass
  @NonNull
  @Override
  public Dialog onCreateDialog(final @Nullable Bundle savedInstanceState) {
    // The fields must be filled before the dialog below is built, because its constructor unboxes
    // them.
    restoreState(savedInstanceState, getArguments());
    injectDependencies(savedInstanceState, getArguments());
    // The month is zero-based here, as Calendar.MONTH is, so the restored defaults match what the
    // picker expects.
    return new DatePickerDialog(getActivity(), R.style.Base_Theme_Dialog_Alert, this, mSelectedYear.intValue(), mSelectedMonth.intValue(), mSelectedDay.intValue());
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  protected DialogInterface.OnClickListener setupDialogClickListener() {
    return null;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  @Override
  protected void injectDependencies(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
    mComponent = buildComponent(savedInstanceState, arguments);
    mComponent.inject(this);
  }

  @Override
  protected void restoreState(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
    final Calendar calendar = Calendar.getInstance();
    if (savedInstanceState != null) {
      mFieldId = savedInstanceState.getString(STATE_FIELD_ID);
      // Saved state takes priority over arguments. Each key missing from the bundle falls back to
      // the matching part of the current date.
      mSelectedYear = savedInstanceState.getInt(STATE_SELECTED_YEAR, calendar.get(Calendar.YEAR));
      mSelectedMonth = savedInstanceState.getInt(STATE_SELECTED_MONTH, calendar.get(Calendar.MONTH));
      mSelectedDay = savedInstanceState.getInt(STATE_SELECTED_DAY, calendar.get(Calendar.DAY_OF_MONTH));
    } else if (arguments != null) {
      mFieldId = arguments.getString(PARAM_FIELD_ID);
      mSelectedYear = arguments.getInt(PARAM_SELECTED_YEAR, calendar.get(Calendar.YEAR));
      mSelectedMonth = arguments.getInt(PARAM_SELECTED_MONTH, calendar.get(Calendar.MONTH));
      mSelectedDay = arguments.getInt(PARAM_SELECTED_DAY, calendar.get(Calendar.DAY_OF_MONTH));
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // Only non-null values are written, which matches restoreState supplying a default for each
    // absent key.
    super.onSaveInstanceState(outState);
    outState.putString(STATE_FIELD_ID, mFieldId);
    if (mSelectedYear != null) outState.putInt(STATE_SELECTED_YEAR, mSelectedYear);
    if (mSelectedMonth != null) outState.putInt(STATE_SELECTED_MONTH, mSelectedMonth);
    if (mSelectedDay != null) outState.putInt(STATE_SELECTED_DAY, mSelectedDay);
  }
  //endregion

  //region Override method DatePickerDialog.OnDateSetListener
  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // The stored field id is passed back so that one listener can serve several date fields. The
    // month stays zero-based, as the picker gives it.
    mListener.onDataSet(mFieldId, year, month, dayOfMonth);
  }
  //endregion

  //region PUBLIC METHOD
  public void setListener(final Listener listener) {
    mListener = listener;
  }
  //endregion

  //region PRIVATE METHOD
  private BookingDialogFragmentComponent buildComponent(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
    // Builds a new component on each call, parented on the booking fragment component, with a
    // DialogFragmentModule that wraps this dialog.
    return DaggerBookingDialogFragmentComponent.builder()
      .bookingFragmentComponent(getFragmentComponent(BookingFragmentComponent.class))
      .dialogFragmentModule(new DialogFragmentModule(this))
      .build();
  }
  //endregion

  //region CLASS Listener
  public interface Listener {
    /**
     * Receives the field id given at creation along with the picked year, the zero-based month and
     * the day.
     */
    void onDataSet(final String fieldId, final int year, final int month, final int day);
  }
  //endregion
}
