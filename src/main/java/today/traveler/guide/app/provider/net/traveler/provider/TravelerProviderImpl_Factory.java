/*
 * Builds TravelerProviderImpl instances for dependency injection from a provider of the data
 * store. get asks that provider for a store on every call and passes it to newInstance, so every
 * call yields a new implementation. create only wraps the given provider.
 */
package today.traveler.guide.app.provider.net.traveler.provider;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.provider.net.traveler.TravelerDataStore;

/**
 * {@link Factory} for {@link TravelerProviderImpl}.
 *
 */
public final class TravelerProviderImpl_Factory implements Factory<TravelerProviderImpl> {
    /**
     * This provider is queried in get rather than in the constructor, so a store is resolved only
     * when an instance is actually requested.
     */
    private final Provider<TravelerDataStore> dataStoreProvider;

    public TravelerProviderImpl_Factory(
            Provider<TravelerDataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public TravelerProviderImpl get() {
        return newInstance(dataStoreProvider.get());
    }

    public static TravelerProviderImpl_Factory create(
            Provider<TravelerDataStore> dataStoreProvider) {
        return new TravelerProviderImpl_Factory(dataStoreProvider);
    }

    public static TravelerProviderImpl newInstance(TravelerDataStore dataStore) {
        return new TravelerProviderImpl(dataStore);
    }
}
