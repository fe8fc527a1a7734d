/*
 * Dagger Factory that supplies ObjectsComponentListener by delegating get() to
 * ComponentsModule.getObjectsComponentListener, which returns null.
 */
package today.traveler.guide.app.di.module.components;

import dagger.internal.Factory;

import today.traveler.guide.app.component.ObjectsComponent;

public final class ComponentsModule_GetObjectsComponentListenerFactory
		implements Factory<ObjectsComponent.ObjectsComponentListener> {
	private final ComponentsModule module;

	public ComponentsModule_GetObjectsComponentListenerFactory(ComponentsModule module) {
		this.module = module;
	}

	@Override
	public ObjectsComponent.ObjectsComponentListener get() {
		return getObjectsComponentListener(module);
	}

	public static ComponentsModule_GetObjectsComponentListenerFactory create(ComponentsModule module) {
		return new ComponentsModule_GetObjectsComponentListenerFactory(module);
	}

	/**
	 * Returns the module's result without checkNotNull, so null comes back rather than an
	 * exception being thrown.
	 */
	public static ObjectsComponent.ObjectsComponentListener getObjectsComponentListener(ComponentsModule instance) {
		return instance.getObjectsComponentListener();
	}
}
