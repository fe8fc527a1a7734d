/*
 * Dagger Factory that returns the HomePageComponentListener by calling
 * ComponentsModule.getHomePageComponentListener, which yields null.
 */
package today.traveler.guide.app.di.module.components;

import dagger.internal.Factory;

import today.traveler.guide.app.component.HomePageComponent;

public final class ComponentsModule_GetHomePageComponentListenerFactory
		implements Factory<HomePageComponent.HomePageComponentListener> {
	private final ComponentsModule module;

	public ComponentsModule_GetHomePageComponentListenerFactory(ComponentsModule module) {
		this.module = module;
	}

	@Override
	public HomePageComponent.HomePageComponentListener get() {
		return getHomePageComponentListener(module);
	}

	public static ComponentsModule_GetHomePageComponentListenerFactory create(ComponentsModule module) {
		return new ComponentsModule_GetHomePageComponentListenerFactory(module);
	}

	/**
	 * No null check is applied here, so get() returns the module's null unchanged instead of
	 * raising NullPointerException.
	 */
	public static HomePageComponent.HomePageComponentListener getHomePageComponentListener(ComponentsModule instance) {
		return instance.getHomePageComponentListener();
	}
}
