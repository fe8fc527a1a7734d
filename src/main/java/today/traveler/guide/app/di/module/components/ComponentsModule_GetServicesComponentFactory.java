/*
 * Dagger Factory that creates a ServicesComponent each time get() is called. It supplies the
 * provided activity and listener to ComponentsModule.getServicesComponent. The static create
 * method builds the factory from the module and the two providers, and the static helper calls the
 * provides method directly and refuses a null result.
 */
package today.traveler.guide.app.di.module.components;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.component.ServicesComponent;

public final class ComponentsModule_GetServicesComponentFactory
		implements Factory<ServicesComponent> {
	private final ComponentsModule module;
	
	private final Provider<AppCompatActivity> activityProvider;
	
	private final Provider<ServicesComponent.ServicesComponentListener> listenerProvider;

	public ComponentsModule_GetServicesComponentFactory(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<ServicesComponent.ServicesComponentListener> listenerProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.listenerProvider = listenerProvider;
	}

	@Override
	public ServicesComponent get() {
		// The activity is requested before the listener on every call, and the module method runs
		// again each time, since this factory stores no built component.
		return getServicesComponent(module, activityProvider.get(), listenerProvider.get());
	}

	public static ComponentsModule_GetServicesComponentFactory create(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<ServicesComponent.ServicesComponentListener> listenerProvider) {
		return new ComponentsModule_GetServicesComponentFactory(module, activityProvider, listenerProvider);
	}

	public static ServicesComponent getServicesComponent(ComponentsModule instance, AppCompatActivity context, 
			ServicesComponent.ServicesComponentListener listener) {
		// If the module returns null, this throws NullPointerException with the given message.
		// Only the result is checked, so the null listener from this module is still passed in.
		return Preconditions.checkNotNull(instance.getServicesComponent(context, listener), "Cannot return null from a non-@Nullable @Provides method");
	}
}
