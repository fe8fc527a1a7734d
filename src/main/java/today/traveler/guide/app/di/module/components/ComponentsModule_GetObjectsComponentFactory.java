/*
 * Dagger Factory that builds an ObjectsComponent on every get() call. It takes the activity and
 * the listener from the two stored providers and passes them to
 * ComponentsModule.getObjectsComponent. The static create method wires the factory, and the static
 * getObjectsComponent method runs the provides method under a non-null check.
 */
package today.traveler.guide.app.di.module.components;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.component.ObjectsComponent;

public final class ComponentsModule_GetObjectsComponentFactory
		implements Factory<ObjectsComponent> {
	private final ComponentsModule module;
	
	private final Provider<AppCompatActivity> activityProvider;
	
	private final Provider<ObjectsComponent.ObjectsComponentListener> listenerProvider;

	public ComponentsModule_GetObjectsComponentFactory(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<ObjectsComponent.ObjectsComponentListener> listenerProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.listenerProvider = listenerProvider;
	}

	@Override
	public ObjectsComponent get() {
		// No result is kept: each call queries both providers and runs the module method again,
		// yielding a fresh component unless the module reuses one.
		return getObjectsComponent(module, activityProvider.get(), listenerProvider.get());
	}

	public static ComponentsModule_GetObjectsComponentFactory create(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<ObjectsComponent.ObjectsComponentListener> listenerProvider) {
		return new ComponentsModule_GetObjectsComponentFactory(module, activityProvider, listenerProvider);
	}

	public static ObjectsComponent getObjectsComponent(ComponentsModule instance, AppCompatActivity context, 
			ObjectsComponent.ObjectsComponentListener listener) {
		// Throws NullPointerException with this message if the module yields null. A null listener
		// is passed through to the ObjectsComponent constructor without complaint.
		return Preconditions.checkNotNull(instance.getObjectsComponent(context, listener), "Cannot return null from a non-@Nullable @Provides method");
	}
}
