/*
 * Dagger Factory whose get() delegates to ComponentsModule.getCategoryComponentListener, which
 * returns null.
 */
package today.traveler.guide.app.di.module.components;

import dagger.internal.Factory;

import today.traveler.guide.app.component.CategoryComponent;

public final class ComponentsModule_GetCategoryComponentListenerFactory
		implements Factory<CategoryComponent.CategoryComponentListener> {
	private final ComponentsModule module;

	public ComponentsModule_GetCategoryComponentListenerFactory(ComponentsModule module) {
		this.module = module;
	}

	@Override
	public CategoryComponent.CategoryComponentListener get() {
		return getCategoryComponentListener(module);
	}

	public static ComponentsModule_GetCategoryComponentListenerFactory create(ComponentsModule module) {
		return new ComponentsModule_GetCategoryComponentListenerFactory(module);
	}

	/**
	 * No checkNotNull wraps this call, unlike the component factories, so the module's null is
	 * returned as is rather than throwing.
	 */
	public static CategoryComponent.CategoryComponentListener getCategoryComponentListener(ComponentsModule instance) {
		return instance.getCategoryComponentListener();
	}
}
