/*
 * Supplies FieldMapper instances for dependency injection. create returns a single shared factory,
 * held in a nested holder class that is initialised on first use. get and newInstance each build a
 * new mapper.
 */
package today.traveler.guide.app.provider.net.mapper;

import dagger.internal.Factory;

/**
 * {@link Factory} for {@link FieldMapper}.
 *
 */
public final class FieldMapper_Factory implements Factory<FieldMapper> {
    @Override
    public FieldMapper get() {
        return newInstance();
    }

    public static FieldMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FieldMapper newInstance() {
        return new FieldMapper();
    }

    private static final class InstanceHolder {
        private static final FieldMapper_Factory INSTANCE = new FieldMapper_Factory();
    }
}
