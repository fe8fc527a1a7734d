/*
 * Repository-level contract that exposes the same five traveler operations as TravelerDataStore,
 * with identical signatures. Callers depend on this interface rather than on the data store.
 * TravelerProviderImpl fulfils it by forwarding each call.
 */
package today.traveler.guide.app.provider.net.traveler;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

import today.traveler.guide.app.provider.Provider;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.rest.request.ActionTokenRequest;
import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.response.OnlineSearchResponse;
import today.traveler.guide.app.rest.response.ResponseAction;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;

public interface TravelerProvider extends Provider {

    Observable<ResponseAction> sendAction(ActionRequest actionRequest);

    Observable<ResponseAction> sendActionToken(ActionTokenRequest actionRequest);

    /**
     * The filter map and the limit go through to the data store unchanged.
     */
    Observable<OnlineSearchResponse> getServices(Map<String, String> params, int limit);

    Observable<Response<ChatPutBody>> sendMessage(ChatPutBody body);

    Observable<Response<ResponseBody>> saveProfile(UpdateProfileModel profileModel);
}
