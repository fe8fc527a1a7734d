/*
 * Builds an OK/Cancel AlertDialog for subclasses. onCreateDialog goes through setupBuilder, which
 * first restores state and injects dependencies, then sets the subclass title, an OK button wired
 * to the subclass listener and a Cancel button. onStart tints both buttons with the accent color,
 * and the component helpers fetch a dependency component from the host activity or the target
 * fragment.
 */
package today.traveler.guide.app.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.activity.HasComponent;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = setupBuilder(savedInstanceState);
        return builder.create();
    }

    protected abstract void injectDependencies(Bundle savedState, Bundle arguments);

    protected abstract void restoreState(Bundle savedState, Bundle arguments);

    protected abstract DialogInterface.OnClickListener setupDialogClickListener();

    public AlertDialog.Builder setupBuilder(Bundle savedInstanceState) {
        // State is restored before injection so injectDependencies can use restored values, and
        // both run before getTitle and setupDialogClickListener are called. Cancel has no
        // listener, so it only dismisses the dialog.
        restoreState(savedInstanceState, getArguments());
        injectDependencies(savedInstanceState, getArguments());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getTitle());
        builder.setPositiveButton(R.string.ok, setupDialogClickListener());
        builder.setNegativeButton(R.string.cancel, null);
        return builder;
    }

    public abstract String getTitle();

    @Override
    public void onStart() {
        super.onStart();
        // Buttons are read after super.onStart, which shows the dialog; getButton has no button to
        // return before then.
        if (getDialog() instanceof AlertDialog) {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.global_color_accent));
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.global_color_accent));
        }
    }

    /**
     * Throws ClassCastException if the activity is not a HasComponent or its component is not of
     * type cls.
     */
    protected <ComponentT> ComponentT getComponent(Class<ComponentT> cls) {
        return cls.cast(((HasComponent) getActivity()).getComponent());
    }

    protected <ComponentT> ComponentT getFragmentComponent(Class<ComponentT> cls) {
        return cls.cast(((HasComponent) getTargetFragment()).getComponent());
    }
}
