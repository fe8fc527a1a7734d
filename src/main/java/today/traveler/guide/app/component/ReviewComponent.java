/*
 * Fetches the reviews for an object and posts new reviews through RestClientActivity. Both request
 * ids are registered with ReviewsLoaderFactory, and onRestResponseReceived routes each result to
 * ReviewComponentListener.
 */
package today.traveler.guide.app.component;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.rest.RestClient;
import today.traveler.guide.app.rest.client.RestClientActivity;
import today.traveler.guide.app.rest.loader.ReviewsLoaderFactory;
import today.traveler.guide.app.rest.request.ReviewBody;
import today.traveler.guide.app.rest.response.ApiErrorResponse;

public class ReviewComponent implements RestClient.Callback {
    private static final int REQUEST_REVIEWS = 200;
    private static final int REQUEST_POST_REVIEW = 1012;
    private final List<Review> list = new ArrayList<>();
    private final RestClientActivity mRestClient;
    private final ReviewComponentListener mListener;

    /**
     * The context must be an AppCompatActivity for the cast to succeed, and the listener is called
     * on every response without a null check.
     */
    public ReviewComponent(@Nullable Context context,@Nullable ReviewComponentListener listener) {
        mRestClient = new RestClientActivity<>((AppCompatActivity) context, this);
        mRestClient.registerApiRequest(REQUEST_REVIEWS,new ReviewsLoaderFactory());
        mRestClient.registerApiRequest(REQUEST_POST_REVIEW,new ReviewsLoaderFactory());
        mListener = listener;
    }
    /**
     * Any null result reports SERVER_ERROR whatever the request id; a non-null result is cast by
     * id either to a list or to a single review.
     */
    @Override
    public void onRestResponseReceived(int requestId, Object object, ApiErrorResponse errorResponse) {
        // A failed request (HTTP error or no connection) comes with no data.
        if (object == null) {
            mListener.onFailure(Failure.SERVER_ERROR);
        } else if (requestId == REQUEST_REVIEWS) {
            mListener.onSuccess((List<Review>) object);
        } else if (requestId == REQUEST_POST_REVIEW) {
            mListener.onCreateSuccess((Review) object);

        }
    }

    public List<Review> getList() {
        return list;
    }

    /**
     * Passes limit and objectId to the loader; the answer arrives in onSuccess or onFailure.
     */
    public void onStartUpdate(int limit, String  objectId) {

        Bundle data = new Bundle();
        data.putString("param.action", "action.load");
        data.putInt("limit.key", limit);
        data.putString("param.object.id", objectId);

        mRestClient.run(REQUEST_REVIEWS, data);
    }

    /**
     * Sends the body as a Parcelable; the created review comes back through onCreateSuccess, and a
     * null result comes back through onFailure.
     */
    public void onCreateReview(ReviewBody object) {
        Bundle data = new Bundle();
        data.putString("param.action", "action.post");
        data.putParcelable("param.data", object);
        mRestClient.run(REQUEST_POST_REVIEW, data);
    }

    public interface ReviewComponentListener {
        void onSuccess(List<Review> review);
        void onCreateSuccess(Review review);
        void onFailure(Failure failure);
    }
}
