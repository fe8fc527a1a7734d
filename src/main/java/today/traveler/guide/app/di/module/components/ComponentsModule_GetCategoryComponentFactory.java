/*
 * Dagger Factory that builds a CategoryComponent on each get() call. It pulls the activity and the
 * listener from their providers and hands them to ComponentsModule.getCategoryComponent. The
 * static create method builds the factory, and the static getCategoryComponent method calls the
 * provides method directly and rejects a null result.
 */
package today.traveler.guide.app.di.module.components;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.component.CategoryComponent;

public final class ComponentsModule_GetCategoryComponentFactory
		implements Factory<CategoryComponent> {
	private final ComponentsModule module;
	
	private final Provider<AppCompatActivity> activityProvider;
	
	private final Provider<CategoryComponent.CategoryComponentListener> listenerProvider;

	public ComponentsModule_GetCategoryComponentFactory(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<CategoryComponent.CategoryComponentListener> listenerProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.listenerProvider = listenerProvider;
	}

	@Override
	public CategoryComponent get() {
		// Nothing is cached here: each call asks the activity provider and then the listener
		// provider, and runs the module method again.
		return getCategoryComponent(module, activityProvider.get(), listenerProvider.get());
	}

	public static ComponentsModule_GetCategoryComponentFactory create(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<CategoryComponent.CategoryComponentListener> listenerProvider) {
		return new ComponentsModule_GetCategoryComponentFactory(module, activityProvider, listenerProvider);
	}

	public static CategoryComponent getCategoryComponent(ComponentsModule instance, AppCompatActivity context, 
			CategoryComponent.CategoryComponentListener listener) {
		// Throws NullPointerException with this message if the module returns null. The listener
		// argument is not checked, so a null listener reaches the constructor.
		return Preconditions.checkNotNull(instance.getCategoryComponent(context, listener), "Cannot return null from a non-@Nullable @Provides method");
	}
}
