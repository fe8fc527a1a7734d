package today.traveler.guide.app.di.component;

import dagger.Component;

import today.traveler.guide.app.di.module.FragmentModule;
import today.traveler.guide.app.di.scope.PerFragment;

/**
 * A base component upon which dialog fragment components may depend.
 */
@PerFragment
@Component(dependencies = ActivityComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
}
