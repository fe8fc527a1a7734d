/*
 * Implements the traveler data store by calling the reactive REST API interface. The action,
 * action-token and service-search calls add the current locale string, which LocaleUtils supplies
 * on each call. The two action calls also pass a JSON content type. The chat and profile calls
 * forward only their bodies, and every method returns the API's Observable directly.
 */
package today.traveler.guide.app.provider.net.traveler.rest_client;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

import today.traveler.guide.app.api.traveler.RxRestApiAction;
import today.traveler.guide.app.provider.net.traveler.TravelerDataStore;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.rest.request.ActionTokenRequest;
import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.response.OnlineSearchResponse;
import today.traveler.guide.app.rest.response.ResponseAction;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;
import today.traveler.guide.app.ui.utils.LocaleUtils;

/**
 * {@link TravelerDataStore} implementation
 *
 */

public class TravelerRestClient implements TravelerDataStore {

    /**
     * The API interface that every method calls, assigned once by the constructor.
     */
    private RxRestApiAction mRestApiAction;

    @Inject
    public TravelerRestClient(RxRestApiAction travelRestApi) {
        mRestApiAction = travelRestApi;
    }

    @Override
    public Observable<ResponseAction> sendAction(ActionRequest actionRequest) {

        // The locale is read on each call, so a locale change affects the next request without
        // rebuilding this client.
        return mRestApiAction.sendAction("application/json", LocaleUtils.getLocaleString(), actionRequest);
    }

    @Override
    public Observable<ResponseAction> sendActionToken(ActionTokenRequest actionRequest) {
        return mRestApiAction.sendActionToken("application/json", LocaleUtils.getLocaleString(), actionRequest);
    }

    @Override
    public Observable<OnlineSearchResponse> getServices(Map<String, String> params, int limit) {
        // The locale goes between the filter map and the limit, matching the parameter order of the
        // API method.
        return mRestApiAction.getServices(params, LocaleUtils.getLocaleString(), limit);
    }

    /**
     * This call and saveProfile pass no locale or content type, and their bodies reach the API
     * unchanged.
     */
    @Override
    public Observable<Response<ChatPutBody>> sendMessage(ChatPutBody body) {
        return mRestApiAction.sendMessage(body);
    }

    @Override
    public Observable<Response<ResponseBody>> saveProfile(UpdateProfileModel profileModel) {
        return mRestApiAction.saveProfile(profileModel);
    }
}
