/*
 * Dagger factory for LazyLoadViewHolder, where get and newInstance give a new holder per call,
 * while create returns one shared factory.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import dagger.internal.Factory;

public final class LazyLoadViewHolder_Factory implements Factory<LazyLoadViewHolder> {
    @Override
    public LazyLoadViewHolder get() {
        return newInstance();
    }

    public static LazyLoadViewHolder_Factory create() {
        return LazyLoadViewHolder_Factory.InstanceHolder.INSTANCE;
    }

    public static LazyLoadViewHolder newInstance() {
        return new LazyLoadViewHolder();
    }

    /**
     * The nested class defers creating the single factory until create is first called.
     */
    private static final class InstanceHolder {
        private static final LazyLoadViewHolder_Factory INSTANCE = new LazyLoadViewHolder_Factory();
    }
}
