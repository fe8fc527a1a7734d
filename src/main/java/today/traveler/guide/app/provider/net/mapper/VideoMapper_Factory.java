/*
 * Supplies VideoMapper instances for dependency injection. create returns one shared factory, held
 * in a nested holder class that is initialised on first use. get and newInstance each construct a
 * new mapper.
 */
package today.traveler.guide.app.provider.net.mapper;

import dagger.internal.Factory;

/**
 * {@link Factory} for {@link VideoMapper}.
 *
 */
public final class VideoMapper_Factory implements Factory<VideoMapper> {
    @Override
    public VideoMapper get() {
        return newInstance();
    }

    public static VideoMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static VideoMapper newInstance() {
        return new VideoMapper();
    }

    private static final class InstanceHolder {
        private static final VideoMapper_Factory INSTANCE = new VideoMapper_Factory();
    }
}
