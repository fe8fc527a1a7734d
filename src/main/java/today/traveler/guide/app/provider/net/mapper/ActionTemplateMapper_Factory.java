/*
 * Supplies ActionTemplateMapper instances for dependency injection. create always returns one
 * shared factory. get and newInstance each construct a new mapper.
 */
package today.traveler.guide.app.provider.net.mapper;

import dagger.internal.Factory;

/**
 * {@link Factory} for {@link ActionTemplateMapper}.
 */
public final class ActionTemplateMapper_Factory implements Factory<ActionTemplateMapper> {
    @Override
    public ActionTemplateMapper get() {
        return newInstance();
    }

    public static ActionTemplateMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ActionTemplateMapper newInstance() {
        return new ActionTemplateMapper();
    }

    /**
     * The holder class is initialised only when create first reads INSTANCE, so the JVM's class
     * initialisation builds the factory lazily and only once, even across threads.
     */
    private static final class InstanceHolder {
        private static final ActionTemplateMapper_Factory INSTANCE =
                new ActionTemplateMapper_Factory();
    }
}
