/*
 * Lists the reviews of the place passed under OBJECT. A header shows its title, address and first
 * image, plus its average, stars and review count when the place has a positive rating. The
 * presenter created in onCreate starts loading the first 10 reviews. Results arrive in
 * setDataToRecyclerView, which replaces the adapter's list and hides both spinners. Scrolling to
 * the last row asks for 10 more than the rows shown, so each page reloads the whole list rather
 * than appending to it. The feedback button opens ReviewCreateActivity for the same place only
 * when a network is connected, and a view event is logged on open.
 */
package today.traveler.guide.app.ui.activity.reviews;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

public class ReviewListActivity extends AppCompatActivity implements ReviewContract.View {

    /**
     * Intent extra key for the place Parcelable; ReviewCreateActivity reads the place under the
     * same key.
     */
    public static final String OBJECT = "param.object";

    private ImageView mButtonBack;
    private TextView mTitle;
    private TextView mAddress;
    private TextView btnFeedback;
    private ImageView mPicture;
    private ReviewAdapter adapter;
    private ReviewPresenter mPresenter;
    private ProgressBar loading;
    private ProgressBar paginationLoad;

    private FirebaseAnalytics mFirebaseAnalytics;

    private Objects linkedObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_list_review);

        mButtonBack = findViewById(R.id.button_back);
        mTitle = findViewById(R.id.tv_title);
        mAddress = findViewById(R.id.tv_address);
        mPicture = findViewById(R.id.iv_picture);
        btnFeedback = findViewById(R.id.give_feedback);
        loading = findViewById(R.id.loading);
        paginationLoad = findViewById(R.id.loading_pagination);

        // The views and the adapter are set up before the presenter exists, so the adapter is
        // ready when reviews are delivered to setDataToRecyclerView.
        initObject();
        initListeners();
        initRecView();

        // As on the create screen, getObject() must be non-null here, since getId is called on it
        // directly.
        mPresenter = new ReviewPresenter(this, getObject().getId());
        mPresenter.setView(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (getObject() != null) {
            // getRatingViewEvent may return null, so both the event and the analytics instance are
            // checked before logging.
            Pair event = CityGuideApplication.getRatingViewEvent(getObject().getId());
            if (mFirebaseAnalytics != null && event != null) {
                mFirebaseAnalytics.logEvent((String) event.first, (Bundle) event.second);
            }
        }
    }

    private void initObject() {

        if (getObject() == null) {
            return;
        }

        mTitle.setText(getObject().getTitle());
        mAddress.setText(getObject().getContact().getAddress());

        List<Image> images = getObject().getImages();
        if (images.size() > 0) {
            Glide.with(this)
                    .load(images.get(0).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mPicture);
        }

        // A null or non-positive rating leaves the rating, stars and count views as the layout
        // defines them.
        if (getObject().getRatingItem() != null && getObject().getRatingItem() > 0) {
            TextView ratingView = findViewById(R.id.tv_rating);
            ratingView.setText(TimeFormatUtils.roundDouble(getObject().getRatingItem().floatValue()));

            RatingBar rating = findViewById(R.id.rating_bar);
            rating.setRating(getObject().getRatingItem());

            TextView reviewCount = findViewById(R.id.tv_review_count);
            // The count is boxed so it can serve as the format argument of reviews_count_short.
            reviewCount.setText(getString(R.string.reviews_count_short, Integer.valueOf(getObject().getReviewCountItem())));
        }
    }

    private void initRecView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView listView = findViewById(R.id.recycler_view);

        listView.setLayoutManager(linearLayoutManager);
        adapter = new ReviewAdapter(this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last row is visible: last position + 1 equals the item count.
                // With an empty list, NO_POSITION (-1) + 1 equals 0, so it fires then too.
                // onScrolled can run many times while the end is showing, and each run sends a
                // request for 10 more than the rows shown.
                if (linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Example: with 10 reviews loaded and row 9 visible, 9 + 1 == 10, so
                    // updateList(10) asks for 20 reviews.
                    paginationLoad.setVisibility(View.VISIBLE);
                    mPresenter.updateList(adapter.getItemCount());
                }

                // Scrolling up hides the pagination spinner even if a request is still running;
                // setDataToRecyclerView and showErrorToast also hide it.
                if (dy < 0) {
                    paginationLoad.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initListeners() {

        mButtonBack.setOnClickListener(view -> onBackPressed());

        btnFeedback.setOnClickListener(view -> {

            // Connectivity is checked only at the moment of the tap; when offline, the same error
            // toast shown for failed loads appears.
            if (!mPresenter.isConnected(this)) {
                Toast.makeText(this, getString(R.string.chat_error_message), Toast.LENGTH_SHORT).show();
                return;
            }

            Bundle param = new Bundle();
            // linkedObject was already filled by getObject during onCreate, so the create screen
            // gets the same place.
            param.putParcelable(OBJECT, linkedObject);

            startActivity(new Intent(this, ReviewCreateActivity.class)
                    .putExtras(param));
        });
    }

    /**
     * Reads the extra once and caches it; a missing extra gives null, and the extra is read again
     * on the next call.
     */
    public Objects getObject() {

        if (linkedObject == null) {
            Objects param = getIntent().getParcelableExtra(OBJECT);
            linkedObject = param;
        }

        return linkedObject;
    }

    @Override
    public void setDataToRecyclerView(List<Review> arrayList) {
        paginationLoad.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);

        // A null list leaves the current rows in place; otherwise every row is replaced with the
        // newly loaded list.
        if (arrayList != null)
            adapter.setItems(arrayList);
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void showErrorToast() {
        paginationLoad.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.chat_error_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing to do, because reviews are created on ReviewCreateActivity.
     */
    @Override
    public void onCreateSuccess() {

    }
}
