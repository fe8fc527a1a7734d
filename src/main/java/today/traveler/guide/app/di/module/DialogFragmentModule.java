/*
 * Keeps the dialog fragment given at construction and provides it to Dagger under the
 * PerDialogFragment scope.
 */
package today.traveler.guide.app.di.module;

import androidx.fragment.app.DialogFragment;

import dagger.Module;
import dagger.Provides;

import today.traveler.guide.app.di.scope.PerDialogFragment;

@Module
public class DialogFragmentModule {

    /**
     * Never reassigned after the constructor.
     */
    private DialogFragment mDialog;

    public DialogFragmentModule(DialogFragment dialog) {
        mDialog = dialog;
    }

    @Provides
    @PerDialogFragment
    public DialogFragment getDialogFragment(){
        return mDialog;
    }

}
