/*
 * Connects a review screen to ReviewComponent for one place id. Construction at once asks the
 * component for the first 10 reviews. updateList asks again with a larger count, and createReview
 * forwards a new review. The component answers through the listener methods, which pass results on
 * to the attached view. Failures, and results that arrive while the device is offline, become
 * showErrorToast. Other results go to setDataToRecyclerView, and a created review goes to
 * onCreateSuccess.
 */
package today.traveler.guide.app.ui.activity.reviews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.List;

import today.traveler.guide.app.component.ReviewComponent;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.rest.request.ReviewBody;
import today.traveler.guide.app.ui.common.presenter.Presenter;

public class ReviewPresenter extends Presenter<ReviewContract.View> implements ReviewComponent.ReviewComponentListener {

    private final ReviewComponent mReviewComp;
    private final Context mContext;

    private String mObjectId;

    public ReviewPresenter(Context context, String objectId) {
        // The presenter registers itself as the component's listener. The callbacks below use
        // mView, so setView must be called before the component reports back.
        mReviewComp = new ReviewComponent(context, this);
        mContext = context;

        mObjectId = objectId;
        // The first request asks for 10 reviews.
        mReviewComp.onStartUpdate(10, objectId);
    }

    /**
     * loaded is the number of rows already shown. count covers them plus the next 10, so loaded =
     * 20 requests 30 reviews from the start of the list.
     */
    public void updateList(int loaded) {
        int count = loaded + 10;
        mReviewComp.onStartUpdate(count, mObjectId);
    }

    public void createReview(ReviewBody body) {
        mReviewComp.onCreateReview(body);
    }

    public Boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        // From API 23 (M), the active network's transports decide connectivity; older versions use
        // NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = connectivityManager.getActiveNetwork();
            // No active network means offline, so the method returns before querying capabilities.
            if (nw == null) {
                return false;
            }
            NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
            // Only the transport type is checked: Wi-Fi, cellular, Ethernet or Bluetooth count as
            // connected, and any other transport counts as not connected.
            connected = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            );
        } else {
            NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
            connected = nwInfo != null && nwInfo.isConnected();
        }
        return connected;
    }

    @Override
    public void setView(ReviewContract.View view) {
        super.setView(view);
    }

    @Override
    public void onFailure(Failure failedResponse) {
        mView.showErrorToast();
    }

    @Override
    public void onSuccess(List<Review> result) {

        // Connectivity is checked again when the result arrives; if the device is offline by then,
        // the result is dropped and the error toast is shown instead.
        if (isConnected(mContext)) {
            mView.setDataToRecyclerView(result);
        } else {
            mView.showErrorToast();
        }
    }

    @Override
    public void onCreateSuccess(Review review) {
        mView.onCreateSuccess();
    }
}
