/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each returning an RxJava 1
 * Observable. Nothing is sent until a caller subscribes, so the caller picks the threads, as
 * CategoryComponent does with subscribeOn and observeOn. Methods typed Observable<Response<...>>
 * emit the raw response for any HTTP status and leave status checks to the caller. Methods typed
 * with a plain body emit an error on a non-2xx status. Query parameters given null are left out of
 * the URL.
 */
package today.traveler.guide.app.api.traveler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.rest.request.ActionTokenRequest;
import today.traveler.guide.app.rest.request.Attachment;
import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.request.PaymentVerifyBody;
import today.traveler.guide.app.rest.request.ReadBody;
import today.traveler.guide.app.rest.response.OnlineSearchResponse;
import today.traveler.guide.app.rest.response.ResponseAction;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.rest.response.profile.UpdateProfileModel;

public interface RxRestApiAction {

    /**
     * Void drops any response body, so the caller sees only the status and headers of the
     * Response.
     */
    @POST("api/google/receipt/verify")
    Observable<Response<Void>> checkPaymentVerify(@Body PaymentVerifyBody body);

    /**
     * A path that starts with a slash is resolved from the host root of the base URL, so any path
     * segment in the base URL is dropped. A path without one is appended to the base URL.
     */
    @GET("/api/page/home/")
    Observable<HomePage> getHomePage(
            @Query("lang") String lang,
            @Query("user_id") String userId
    );

    /**
     * A null lastUpdate is omitted from the query. CategoryComponent passes 0L to getCategories
     * rather than null.
     */
    @GET("/api/v2/object/published")
    Observable<List<Objects>> getObjects(
            @Query("lastUpdate") Long lastUpdate,
            @Query("lang") String lang,
            @Query("user_id") String userId
    );

    @GET("/api/v2/settings/{setting}/")
    Observable<Setting> getSettings(
            @Path("setting") String setting,
            @Query("lang") String lang,
            @Query("user_id") String userId
    );

    @GET("/api/v2/category")
    Observable<List<Category>> getCategories(
            @Query("lastUpdate") Long lastUpdate,
            @Query("lang") String lang,
            @Query("user_id") String userId
    );

    /**
     * Each entry of params becomes its own query parameter, added beside lang and limit. limit is
     * a primitive int, so it is always sent.
     */
    @GET("api/v2/action/search")
    Observable<OnlineSearchResponse> getServices(
            @QueryMap Map<String, String> params,
            @Query("lang") String lang,
            @Query("limit") int limit
    );

    @GET("api/profile/{user_id}")
    Observable<Response<ProfileModel>> getProfile(
            @Path("user_id") String userId,
            @Query("onesignalId") String onesignalId
    );

    @GET("/api/chat")
    Observable<ArrayList<ChatListModel>> getChatList(
            @Query("user_id") String userId,
            @Query("limit") int limit
    );

    @GET("api/chat/{chatId}")
    Observable<ChatListModel> getUserInfo(
            @Path("chatId") String chatId,
            @Query("user_id") String userId
    );

    @POST("api/v2/profile")
    Observable<Response<ResponseBody>> saveProfile(
            @Body UpdateProfileModel profile
    );

    /**
     * The caller supplies the Content-Type header on every call instead of it being fixed on the
     * method. The body is serialized by the converter the Retrofit instance was built with.
     */
    @POST("api/action/request/")
    Observable<ResponseAction> sendAction(
            @Header("Content-Type") String header,
            @Query("lang") String lang,
            @Body ActionRequest body
    );

    @POST("api/action/token/")
    Observable<ResponseAction> sendActionToken(
            @Header("Content-Type") String header,
            @Query("lang") String lang,
            @Body ActionTokenRequest body
    );

    @Multipart
    @POST("api/profile/facepass/{userId}")
    Observable<Response<ResponseBody>> sendProfileImage(
            @Path("userId") String userId,
            @Part MultipartBody.Part image
    );

    @POST("api/chat/read")
    Observable<Response<ChatPutBody>> sendRead(@Body ReadBody data);

    @Multipart
    @POST("api/upload/chat/{chatId}/image")
    Observable<Attachment> sendImage(
            @Path("chatId") String chatId,
            @Part MultipartBody.Part image
    );

    @POST("api/chat")
    Observable<Response<ChatPutBody>> sendMessage(
            @Body ChatPutBody data
    );

    @GET("api/v2/object/{object_id} ")
    Observable<Objects> updateObject(@Path("object_id") String id);

    @GET("api/v2/service/{service_id} ")
    Observable<Service> updateService(@Path("service_id") String id);
}
