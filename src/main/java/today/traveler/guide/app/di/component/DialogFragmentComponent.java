/*
 * Declares a dialog-fragment-scoped Dagger graph over FragmentComponent that exposes no provision
 * or injection methods.
 */
package today.traveler.guide.app.di.component;

import dagger.Component;

import today.traveler.guide.app.di.module.DialogFragmentModule;
import today.traveler.guide.app.di.scope.PerDialogFragment;

@PerDialogFragment
@Component(dependencies = FragmentComponent.class, modules = DialogFragmentModule.class)
public interface DialogFragmentComponent {
}
