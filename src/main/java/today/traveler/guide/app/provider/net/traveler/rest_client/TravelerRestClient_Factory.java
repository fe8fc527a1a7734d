/*
 * Builds TravelerRestClient instances for dependency injection. It holds a provider of the REST
 * API interface and asks it for an instance on every get, handing that instance to newInstance.
 * create and the constructor only store the provider, so nothing is resolved until get runs.
 */
package today.traveler.guide.app.provider.net.traveler.rest_client;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.api.traveler.RxRestApiAction;

public final class TravelerRestClient_Factory implements Factory<TravelerRestClient> {
    private final Provider<RxRestApiAction> restApiActionProvider;

    public TravelerRestClient_Factory(
            Provider<RxRestApiAction> restApiActionProvider) {
        this.restApiActionProvider = restApiActionProvider;
    }

    @Override
    public TravelerRestClient get() {
        return newInstance(restApiActionProvider.get());
    }

    public static TravelerRestClient_Factory create(
            Provider<RxRestApiAction> restApiActionProvider) {
        return new TravelerRestClient_Factory(restApiActionProvider);
    }

    /**
     * Constructs the client directly from an API instance the caller supplies, bypassing the
     * stored provider.
     */
    public static TravelerRestClient newInstance(RxRestApiAction rxRestApiAction) {
        return new TravelerRestClient(rxRestApiAction);
    }
}
