/*
 * Retrofit description of the profile endpoints. Each call returns an RxJava 1 Observable of the
 * raw Response, so callers check the status and error body themselves. ProfileViewModel and
 * RewardsViewModel build the implementation with retrofit.create.
 */
package today.traveler.guide.app.ui.activity.profile.utils;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.rest.response.profile.RewardModel;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;

public interface ProfileApi {

    @POST("api/v2/profile")
    Observable<Response<ProfileModel>> saveProfile(@Body UpdateProfileModel body);

    /**
     * When onesignalId is null, Retrofit leaves that query parameter out of the URL.
     */
    @GET("api/profile/{user_id}")
    Observable<Response<ProfileModel>> getProfile(@Path("user_id") String userId, @Query("onesignalId") String id);

    /**
     * limit=100 is fixed in the path, so every call asks the server for at most 100 rewards.
     */
    @GET("api/profile/{user_id}/rewards?limit=100")
    Observable<Response<List<RewardModel>>> getRewards(@Path("user_id") String userId);
}
