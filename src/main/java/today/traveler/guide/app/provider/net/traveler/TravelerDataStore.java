/*
 * Declares the network-facing traveler operations: sending actions, searching services, posting
 * chat messages and saving the profile. Each returns an RxJava Observable. TravelerRestClient
 * implements this interface over the REST API, and TravelerProviderImpl forwards to it.
 */
package today.traveler.guide.app.provider.net.traveler;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

import today.traveler.guide.app.provider.DataStore;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.rest.request.ActionTokenRequest;
import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.response.OnlineSearchResponse;
import today.traveler.guide.app.rest.response.ResponseAction;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;

/**
 * Data store for Traveler data.
 *
 */
public interface TravelerDataStore extends DataStore {

    /**
     * The plain action request and the token variant both yield the same ResponseAction type.
     */
    Observable<ResponseAction> sendAction(ActionRequest actionRequest);

    Observable<ResponseAction> sendActionToken(ActionTokenRequest actionRequest);

    /**
     * The filter map and the limit are passed on unchanged.
     */
    Observable<OnlineSearchResponse> getServices(Map<String, String> params, int limit);

    /**
     * The chat and profile calls return the raw Retrofit Response, so callers can inspect the HTTP
     * status themselves instead of receiving only a body.
     */
    Observable<Response<ChatPutBody>> sendMessage(ChatPutBody body);

    Observable<Response<ResponseBody>> saveProfile(UpdateProfileModel profileModel);
}
