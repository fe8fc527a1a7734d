/*
 * Implements the traveler repository by forwarding each call unchanged to a single injected
 * TravelerDataStore and returning that store's Observable as is. It adds no caching, mapping or
 * scheduling. Each operation therefore behaves exactly as the data store's does, including its
 * errors and when its request runs.
 */
package today.traveler.guide.app.provider.net.traveler.provider;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

import today.traveler.guide.app.provider.net.traveler.TravelerDataStore;
import today.traveler.guide.app.provider.net.traveler.TravelerProvider;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.rest.request.ActionTokenRequest;
import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.response.OnlineSearchResponse;
import today.traveler.guide.app.rest.response.ResponseAction;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;

/**
 * {@link TravelerProvider} for retrieving travel data.
 *
 */
public class TravelerProviderImpl implements TravelerProvider {

    /**
     * The only data source behind every method, assigned once by the injecting constructor.
     */
    private TravelerDataStore mDataStore;

    /**
     * The injector supplies the data store. A null store is kept as is and only fails with a
     * NullPointerException when a method is first called.
     */
    @Inject
    public TravelerProviderImpl(TravelerDataStore travelerDataStore) {
        mDataStore = travelerDataStore;
    }

    @Override
    public Observable<ResponseAction> sendAction(ActionRequest actionRequest) {
        return mDataStore.sendAction(actionRequest);
    }

    @Override
    public Observable<Response<ChatPutBody>> sendMessage(ChatPutBody body) {
        return mDataStore.sendMessage(body);
    }

    @Override
    public Observable<ResponseAction> sendActionToken(ActionTokenRequest actionRequest) {
        return mDataStore.sendActionToken(actionRequest);
    }

    @Override
    public Observable<OnlineSearchResponse> getServices(Map<String, String> params, int limit) {
        return mDataStore.getServices(params, limit);
    }

    /**
     * The parameter name differs from the interface's, but the profile model is forwarded
     * unchanged.
     */
    @Override
    public Observable<Response<ResponseBody>> saveProfile(UpdateProfileModel profile) {
        return mDataStore.saveProfile(profile);
    }
}
