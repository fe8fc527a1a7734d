/*
 * Shows a titled list of parameter values for one form field and reports the tapped value to a
 * listener along with the field name. The title, field and values come from saved state if there
 * is any, otherwise from the creation arguments. They are restored before injection and before the
 * AlertDialog builder is set up. The injected adapter receives the values in onStart and calls
 * back through onClickValue, which dismisses the dialog and then notifies the listener.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogList;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import today.traveler.guide.app.di.module.DialogFragmentModule;
import today.traveler.guide.app.objects.domain.Parameter;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.adapter.SelectListAdapter;
import today.traveler.guide.app.ui.booking.di.component.BookingDialogFragmentComponent;
import today.traveler.guide.app.ui.booking.di.component.BookingFragmentComponent;
import today.traveler.guide.app.ui.booking.di.component.DaggerBookingDialogFragmentComponent;
import today.traveler.guide.app.ui.common.dialog.BaseDialogFragment;

public class ListDialogFragment extends BaseDialogFragment
  implements SelectListAdapter.Listener {

  public static final int REQUEST_DIALOG = 0x2D;

  private static final String PARAM_TITLE = "param.title";
  private static final String PARAM_FIELD = "param.field";
  private static final String PARAM_VALUES = "param.values";

  private static final String STATE_TITLE = "state.title";
  private static final String STATE_FIELD = "state.field";
  private static final String STATE_VALUES = "state.values";

  //region MEMBER
  @Inject SelectListAdapter mAdapter;

  BookingDialogFragmentComponent mComponent;

  private String mTitle;
  private String mField;

  /**
   * Holds the list read from a bundle, which is cast back to ArrayList when state is saved.
   */
  private List<Parameter> mValues;

  /**
   * The host sets this through setListener. It is not saved, so it has to be set again after
   * recreation.
   */
  private Listener mListener;
  //endregion

  //region PUBLIC STATIC METHOD

  public static ListDialogFragment createInstance(final ArrayList<Parameter> values, final String field, final String title) {
    final Bundle args = new Bundle();
    args.putString(PARAM_TITLE, title);
    args.putString(PARAM_FIELD, field);
    // A null list is replaced by an empty one, so restoreState reads a list rather than null from
    // fresh arguments.
    args.putParcelableArrayList(PARAM_VALUES, values == null ? new ArrayList<Parameter>() : values);
    final ListDialogFragment fragment = new ListDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }
  //endregion

  //region PUBLIC METHOD
  public void setListener(Listener listener) {
    mListener = listener;
  }
  //endregion

  //region Override method Superclass
  @NonNull
  @Override
  public AlertDialog.Builder setupBuilder(@Nullable Bundle savedInstanceState) {
    // State is restored first so that getTitle returns the restored title below and mValues is set
    // before onStart hands it to the adapter.
    restoreState(savedInstanceState, getArguments());
    injectDependencies(savedInstanceState, getArguments());

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getTitle());
    // The dialog's own item click goes to onClick, which does nothing. Selection is reported
    // through the adapter listener set on the next line.
    builder.setAdapter(mAdapter, this);
    mAdapter.setListener(this);

    return builder;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, after the dialog has been built, and fills the adapter with the
    // restored values.
    mAdapter.addItems(mValues);
  }

  @Override
  public String getTitle() {
    return mTitle;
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
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same keys that restoreState reads, so a recreated dialog shows the same title,
    // field and values without reading the arguments again.
    outState.putString(STATE_TITLE, mTitle);
    outState.putString(STATE_FIELD, mField);
    outState.putParcelableArrayList(STATE_VALUES, mValues == null ? null : (ArrayList<Parameter>) mValues);
  }

  @Override
  protected void restoreState(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
    // Saved state takes priority over arguments. If both are null, the fields stay unset.
    if (savedInstanceState != null) {
      mTitle = savedInstanceState.getString(STATE_TITLE);
      mField = savedInstanceState.getString(STATE_FIELD);
      mValues = savedInstanceState.getParcelableArrayList(STATE_VALUES);
    } else if (arguments != null) {
      mTitle = arguments.getString(PARAM_TITLE);
      mField = arguments.getString(PARAM_FIELD);
      mValues = arguments.getParcelableArrayList(PARAM_VALUES);
    }
  }
  //endregion

  //region Override method SelectListAdapter.Listener
  @Override
  public void onClickValue(String value) {
    // The dialog is dismissed before the listener is notified. The field name from creation is
    // passed back with the chosen value.
    dismiss();
    mListener.onDataSet(mField, value);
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
     * Receives the field name given at creation and the chosen value as the adapter reported it.
     */
    void onDataSet(final String filed, final String value);
  }
  //endregion
}
