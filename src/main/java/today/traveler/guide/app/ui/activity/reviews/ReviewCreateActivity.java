/*
 * Lets the user write a review of the place passed in the intent under ReviewListActivity.OBJECT.
 * onCreate builds a ReviewPresenter for that place, binds the views, shows the place's title,
 * address and first image, and wires the buttons. Submit checks the rating and the comment, builds
 * a ReviewBody with the signed-in Firebase user's id, disables itself and shows a spinner.
 * showErrorToast re-enables it, while onCreateSuccess opens a success dialog whose OK button
 * leaves the screen, and logs an analytics event. The presenter also loads a list of 10 reviews on
 * creation, and this screen drops that result in setDataToRecyclerView.
 */
package today.traveler.guide.app.ui.activity.reviews;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.rest.request.ReviewBody;

public class ReviewCreateActivity extends AppCompatActivity implements ReviewContract.View {

    private ImageView mButtonBack;

    private TextView mTitle;
    private TextView mAddress;
    private TextView mBtnSubmit;

    private ImageView mPicture;
    private RatingBar mRatingBar;
    private EditText mEditText;
    private ProgressBar mProgressBar;

    /**
     * Cached place, filled lazily by getObject from the intent extra.
     */
    private Objects linkedObject;

    private ReviewPresenter mPresenter;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_create_review);

        // The intent must carry the place, because getObject().getId() is called here before
        // initObject's null check. Constructing the presenter already starts loading 10 reviews
        // for this place.
        mPresenter = new ReviewPresenter(this, getObject().getId());
        mPresenter.setView(this);

        mButtonBack = findViewById(R.id.button_back);

        mTitle = findViewById(R.id.tv_title);
        mAddress = findViewById(R.id.tv_address);
        mPicture = findViewById(R.id.iv_picture);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mRatingBar = findViewById(R.id.rating_bar);
        mEditText = findViewById(R.id.et_comment);

        mProgressBar = findViewById(R.id.loading);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Runs after every findViewById above, since both methods use those fields.
        initObject();
        initListeners();
    }

    private void initObject() {

        if (getObject() == null) {
            return;
        }

        mTitle.setText(getObject().getTitle());
        // The place's contact must not be null, or this line throws.
        mAddress.setText(getObject().getContact().getAddress());

        List<Image> images = getObject().getImages();
        // Only the first image is loaded; with no images, mPicture keeps whatever the layout gives
        // it.
        if (images.size() > 0) {
            Glide.with(this)
                    .load(images.get(0).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mPicture);
        }
    }

    private void initListeners() {

        mButtonBack.setOnClickListener(view -> {
            onBackPressed();
        });

        mBtnSubmit.setOnClickListener(view -> {

            String userText = mEditText.getText().toString();
            // getRating returns a float that is widened to double; 0 means the user picked no
            // stars.
            double rating = mRatingBar.getRating();
            if (rating == 0) {
                Toast.makeText(this, getString(R.string.rating_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // The checks run in order, so with neither a rating nor a comment the user sees only
            // the rating message.
            if (userText.isEmpty()) {
                Toast.makeText(this, getString(R.string.comment_is_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            // Requires a signed-in user: FirebaseAuth returns null from getCurrentUser when no one
            // is signed in, and getUid would then throw.
            String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            ReviewBody body = new ReviewBody(userId, getObject().getId(), userText, rating);

            // Disabling the button stops a second tap from sending the same review again while the
            // request runs; only showErrorToast turns it back on.
            mBtnSubmit.setEnabled(false);
            mPresenter.createReview(body);

            // The spinner stays visible until onCreateSuccess or a failure hides it.
            mProgressBar.setVisibility(View.VISIBLE);
        });
    }

    /**
     * setCancelable(false) means back presses and taps outside do not close the dialog, so OK is
     * the only way out. The full-width, transparent window lets the inflated layout draw its own
     * background.
     */
    private void initSuccessDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_create_review_success, null);
        AlertDialog view = new AlertDialog.Builder(this)
                .create();

        view.setView(dialogView);
        view.setCancelable(false);
        view.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View btnOk = dialogView.findViewById(R.id.btn_ok);
        // Dismisses first, then onBackPressed closes this screen and returns to the previous one.
        btnOk.setOnClickListener(view1 -> {
            view.dismiss();
            onBackPressed();
        });
        view.show();
    }

    /**
     * Reads the Parcelable extra once and caches it. If the extra is missing, the result is null
     * and the extra is read again on every call.
     */
    public Objects getObject() {

        if (linkedObject == null) {
            Objects param = getIntent().getParcelableExtra(ReviewListActivity.OBJECT);
            linkedObject = param;
        }

        return linkedObject;
    }

    /**
     * This screen shows no list, so loaded reviews are ignored.
     */
    @Override
    public void setDataToRecyclerView(List<Review> arrayList) {
        // do nothing
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
        // do nothing
    }

    @Override
    public void showErrorToast() {
        // Hides the spinner and re-enables Submit so the user can try again.
        mProgressBar.setVisibility(View.GONE);
        mBtnSubmit.setEnabled(true);
        Toast.makeText(this, getString(R.string.chat_error_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateSuccess() {

        // Submit stays disabled after success, so the same review cannot be sent twice from this
        // screen.
        initSuccessDialog();

        mProgressBar.setVisibility(View.GONE);

        // linkedObject is already filled by getObject during onCreate. Unlike in
        // ReviewListActivity, event is not checked for null before use.
        Pair event = CityGuideApplication.getRatingWriteEvent(linkedObject.getId());
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent((String) event.first, (Bundle) event.second);
        }
    }
}
