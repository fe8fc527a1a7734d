/*
 * Creates loaders that either fetch the reviews of one object or post a new review to the API,
 * chosen by the action string in the Bundle. Each loader copies its inputs from the Bundle in its
 * constructor and makes a synchronous Retrofit call in makeRequest.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.rest.api.RestApi;
import today.traveler.guide.app.rest.api.RestApiFactory;
import today.traveler.guide.app.rest.request.ReviewBody;

public class ReviewsLoaderFactory implements LoaderFactory<List<Review>> {

    public static final String ACTION_LOAD = "action.load";
    public static final String ACTION_POST = "action.post";

    public static final String PARAM_ACTION = "param.action";
    public static final String PARAM_DATA = "param.data";

    public static final String LIMIT_KEY = "limit.key";

    @Override
    public ApiLoader<List<Review>> createLoader(Context context, Bundle params) {
        // params is read here without a null check; a missing or unknown action gives null.
        String action = params.getString(PARAM_ACTION);
        if (action == null)
            return null;

        switch (action) {
            case ACTION_LOAD:
                return new ListLoader(context, params);
            case ACTION_POST:
                return new PostLoader(context, params);
            default:
                return null;
        }
    }

    /**
     * Fetches the reviews of the object whose id is passed in params.
     */
    private static class ListLoader extends ApiLoader<List<Review>> {

        private int limit;
        private String objectId;

        public ListLoader(Context context, Bundle params) {
            super(context);

            // The object id uses a literal key that has no constant, so callers must pass
            // "param.object.id" exactly. Absent keys leave objectId null and limit 0.
            if (params.containsKey("param.object.id")) objectId = (params.getString("param.object.id"));
            if (params.containsKey(LIMIT_KEY)) limit = params.getInt(LIMIT_KEY, 0);
        }

        @Override
        protected Response makeRequest() throws IOException {
            RestApi restApi = RestApiFactory.getApi();

            // The offset is always 0, so only the first limit reviews are requested.
            Call<List<Review>> call = restApi.getReviews(objectId, 0, limit);
            return call.execute();
        }
    }

    /**
     * Posts the review given under PARAM_DATA; the review stays null when that key is absent.
     */
    private static class PostLoader extends ApiLoader<List<Review>> {
        private ReviewBody review;

        public PostLoader(Context context, Bundle params) {
            super(context);
            if (params.containsKey(PARAM_DATA))
                review = params.getParcelable(PARAM_DATA);
        }

        @Override
        protected Response makeRequest() throws IOException {
            RestApi restApi = RestApiFactory.getApi();
            // The response carries the single created Review, not a list.
            Call<Review> call = restApi.createReview(review);
            return call.execute();
        }
    }
}
