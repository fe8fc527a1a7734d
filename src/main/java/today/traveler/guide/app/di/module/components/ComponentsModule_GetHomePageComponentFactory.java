/*
 * Dagger Factory that produces a HomePageComponent per get() call by passing the provided activity
 * and listener to ComponentsModule.getHomePageComponent. The static create method builds the
 * factory from the module and two providers, and the static getHomePageComponent method wraps the
 * provides call in a null check.
 */
package today.traveler.guide.app.di.module.components;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.component.HomePageComponent;

public final class ComponentsModule_GetHomePageComponentFactory
		implements Factory<HomePageComponent> {
	private final ComponentsModule module;
	
	private final Provider<AppCompatActivity> activityProvider;
	
	private final Provider<HomePageComponent.HomePageComponentListener> listenerProvider;

	public ComponentsModule_GetHomePageComponentFactory(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<HomePageComponent.HomePageComponentListener> listenerProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.listenerProvider = listenerProvider;
	}

	@Override
	public HomePageComponent get() {
		// Each call fetches fresh values from both providers and calls the module again, so any
		// sharing of one instance has to come from outside this factory.
		return getHomePageComponent(module, activityProvider.get(), listenerProvider.get());
	}

	public static ComponentsModule_GetHomePageComponentFactory create(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<HomePageComponent.HomePageComponentListener> listenerProvider) {
		return new ComponentsModule_GetHomePageComponentFactory(module, activityProvider, listenerProvider);
	}

	public static HomePageComponent getHomePageComponent(ComponentsModule instance, AppCompatActivity context, 
			HomePageComponent.HomePageComponentListener listener) {
		// Fails with NullPointerException and this message only when the module itself returns
		// null. With the null listener from getHomePageComponentListener, construction still goes
		// ahead.
		return Preconditions.checkNotNull(instance.getHomePageComponent(context, listener), "Cannot return null from a non-@Nullable @Provides method");
	}
}
