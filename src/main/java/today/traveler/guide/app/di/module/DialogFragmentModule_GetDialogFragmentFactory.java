/*
 * Presents DialogFragmentModule's stored dialog as a Factory; get forwards to a static method that
 * reads the module and throws if the dialog is null.
 */
package today.traveler.guide.app.di.module;

import androidx.fragment.app.DialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFragmentModule_GetDialogFragmentFactory implements Factory<DialogFragment> {
  private final DialogFragmentModule module;

  public DialogFragmentModule_GetDialogFragmentFactory(DialogFragmentModule module) {
    this.module = module;
  }

  @Override
  public DialogFragment get() {
    return getDialogFragment(module);
  }

  public static DialogFragmentModule_GetDialogFragmentFactory create(DialogFragmentModule module) {
    return new DialogFragmentModule_GetDialogFragmentFactory(module);
  }

  /**
   * A module built with a null dialog fails here, when the binding is resolved, not when the
   * module is constructed.
   */
  public static DialogFragment getDialogFragment(DialogFragmentModule instance) {
    return Preconditions.checkNotNull(instance.getDialogFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
