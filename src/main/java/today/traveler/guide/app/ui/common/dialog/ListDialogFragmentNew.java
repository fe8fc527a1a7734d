/*
 * Shows a titled list dialog whose choices come from the field argument split on semicolons.
 * Tapping a choice reports it to the listener and closes the dialog. createInstance packs the
 * title, field and parameter list into the arguments bundle, and onCreateDialog reads the title
 * and field back. setListener must be called before any choice is tapped.
 */
package today.traveler.guide.app.ui.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.domain.Parameter;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.ListDialogFragment;

public class ListDialogFragmentNew extends DialogFragment {

    public static final int REQUEST_DIALOG = 45;

    private static final String PARAM_TITLE = "param.title";
    private static final String PARAM_FIELD = "param.field";
    private static final String PARAM_VALUES = "param.values";


    private static final String STATE_TITLE = "state.title";
    private static final String STATE_FIELD = "state.field";
    private static final String STATE_VALUES = "state.values";

    private String mTitle;
    private String mField;
    private List<Parameter> mValues;

    private ListDialogFragment.Listener mListener;

    public interface Listener {
        void onDataSet(String name, String value);
    }

    public static ListDialogFragmentNew createInstance(ArrayList<Parameter> values, String field, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_FIELD, field);
        // A null list is stored as an empty one, so the values key always holds a list.
        bundle.putParcelableArrayList(PARAM_VALUES, values == null ? new ArrayList<Parameter>() : values);

        ListDialogFragmentNew dialogFragment = new ListDialogFragmentNew();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final String field = getArguments().getString(PARAM_FIELD);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(PARAM_TITLE));
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout
                        .select_dialog_singlechoice);
        // For example, "Bus;Train" gives two choices: Bus at index 0 and Train at index 1. A
        // string without semicolons gives a single choice.
        final String[] splitedValues = field.split(";");
        for (String string : splitedValues) {
            arrayAdapter.add(string);
        }
        // The tapped index selects the string, which is passed as both the name and the value.
        builder.setItems(splitedValues, (dialog, which) -> {
            mListener.onDataSet(splitedValues[which], splitedValues[which]);
            dismiss();
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(ListDialogFragment.Listener listener) {
        mListener = listener;
    }
}
