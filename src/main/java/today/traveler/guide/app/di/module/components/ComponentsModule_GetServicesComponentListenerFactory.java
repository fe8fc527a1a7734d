/*
 * Dagger Factory that returns ServicesComponentListener by forwarding get() to
 * ComponentsModule.getServicesComponentListener, which gives null.
 */
package today.traveler.guide.app.di.module.components;

import dagger.internal.Factory;

import today.traveler.guide.app.component.ServicesComponent;

public final class ComponentsModule_GetServicesComponentListenerFactory
		implements Factory<ServicesComponent.ServicesComponentListener> {
	private final ComponentsModule module;

	public ComponentsModule_GetServicesComponentListenerFactory(ComponentsModule module) {
		this.module = module;
	}

	@Override
	public ServicesComponent.ServicesComponentListener get() {
		return getServicesComponentListener(module);
	}

	public static ComponentsModule_GetServicesComponentListenerFactory create(ComponentsModule module) {
		return new ComponentsModule_GetServicesComponentListenerFactory(module);
	}

	/**
	 * There is no non-null check here, unlike getServicesComponent, so the null from the module is
	 * handed straight to the ServicesComponent factory.
	 */
	public static ServicesComponent.ServicesComponentListener getServicesComponentListener(ComponentsModule instance) {
		return instance.getServicesComponentListener();
	}
}
