/*
 * Retrofit interface describing the app's REST endpoints: reviews, objects, services, categories,
 * settings, chat list and home page. Each method returns a Call, which the loaders run
 * synchronously with execute() on their background thread. The loaders obtain the implementation
 * from RestApiFactory.
 */
package today.traveler.guide.app.rest.api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.rest.request.ReviewBody;

public interface RestApi {

    /**
     * Paths start with "/", so Retrofit resolves them against the host of the base URL, dropping
     * any path part the base URL has.
     */
    @POST("/api/review")
    Call<Review> createReview(@Body ReviewBody reviewBody);

    @GET("/api/v2/object/{id}")
    Call<Objects> getObject(@Path("id") String objectId);

    @GET("/api/v2/settings/{setting}/")
    Call<Setting> getSettings(@Path("setting") String setting, @Query("lang") String lang, @Query("user_id") String userId);

    /**
     * skip and limit page through the reviews of one object.
     */
    @GET("/api/review/{objectId}")
    Call<List<Review>> getReviews(@Path("objectId") String objectId, @Query("skip") int skip, @Query("limit") int limit);

    /**
     * lastUpdate is a boxed Long, so a null value makes Retrofit leave that query parameter out;
     * the category loader passes 0.
     */
    @GET("/api/v2/category")
    Call<List<Category>> getCategories(@Query("lastUpdate") Long lastUpdate, @Query("lang") String lang, @Query("user_id") String userId);

    @GET("/api/v2/object/published")
    Call<List<Objects>> getObjects(@Query("lastUpdate") Long lastUpdate, @Query("lang") String lang, @Query("user_id") String userId);

    @GET("/api/v2/service/{id}")
    Call<Service> getService(@Path("id") String serviceId);

    @GET("/api/chat")
    Call<ArrayList<ChatListModel>> getChatList(@Query("user_id") String userId, @Query("limit") int limit);

    @GET("/api/page/home/")
    Call<HomePage> getHomePage(@Query("lang")String lang, @Query("user_id")String userId);
}
