/*
 * Full-screen photo viewer that pages through images passed in the launching Intent. It shows
 * either Image items or chat Attachment items, preferring Image items when both are present. It
 * starts on a requested position. A caption under the pager is shown only for Image items with a
 * non-empty description, and it is refreshed through onPageSelected as the user swipes.
 */
package today.traveler.guide.app.ui.activity.photogallery;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.rest.request.Attachment;
import today.traveler.guide.app.ui.activity.BaseActivity;
import today.traveler.guide.app.ui.adapter.ListToPagerAdapter;
import today.traveler.guide.app.ui.adapter.photogallery.PhotoGalleryAdapter;

public class PhotoActivity extends BaseActivity implements PhotoGalleryAdapter.Listener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys: an Image list, a start index, and an Attachment list used when no Image
     * list is given.
     */
    public static final String PARAM_IMAGES = "param.images";
    public static final String PARAM_POSITION = "param.position";
    public static final String PARAM_IMAGES_FROM_CHAT = "param.images.chat";

    @SuppressWarnings({"WeakerAccess"})
    TextView mDescriptionTextView;
    private PhotoGalleryAdapter mListAdapter;
    private ListToPagerAdapter mPagerAdapter;
    @SuppressWarnings({"WeakerAccess"})
    today.traveler.guide.app.ui.widget.ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewPager = findViewById(R.id.widget_view_pager);
        mDescriptionTextView = findViewById(R.id.widget_image_description);
        mViewPager.addOnPageChangeListener(this);
        mListAdapter = new PhotoGalleryAdapter(this, "scale");
        mPagerAdapter = new ListToPagerAdapter(mListAdapter);
        mViewPager.setAdapter(mPagerAdapter);

        findViewById(R.id.backBtn).setOnClickListener(v -> {
            onBackPressed();
        });
        // getImages re-reads the Intent on each call. When neither extra is present, null is
        // passed to addItems.
        if (getImages() != null) {
            mListAdapter.addItems(getImages());
        } else {
            mListAdapter.addItems(getImageFromChat());
        }
        // Items are added after the adapter is attached, so the pager must be told the data
        // changed before it can show them.
        mPagerAdapter.notifyDataSetChanged();

        // The caption is set directly because the pager starts on page 0, so moving to the same
        // index gives no page change to update it.
        initDescription(getPosition());
        mViewPager.setCurrentItem(getPosition());

    }

    private void initDescription(int position) {

        mDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Chat attachments carry no description, so on that path the caption is always hidden.
        if (getImages() == null || getImages().isEmpty()) {
            mDescriptionTextView.setVisibility(View.GONE);
        } else {
            // The position must be a valid index into the image list, or get throws.
            if (getImages().get(position).getPhotoDescription() == null) {
                mDescriptionTextView.setVisibility(View.GONE);
            } else {
                mDescriptionTextView.setText(getImages().get(position).getPhotoDescription());
                // An empty description hides the view; for example, "" ends as GONE while "Museum"
                // ends as VISIBLE.
                mDescriptionTextView.setVisibility(!mDescriptionTextView.getText().toString().isEmpty()
                        ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClickImage(int position) {

    }

    private List<Image> getImages() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_IMAGES)) {
            return getIntent().getParcelableArrayListExtra(PARAM_IMAGES);
        } else {
            return null;
        }
    }

    private List<Attachment> getImageFromChat() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_IMAGES_FROM_CHAT)) {
            return getIntent().getParcelableArrayListExtra(PARAM_IMAGES_FROM_CHAT);
        } else {
            return null;
        }
    }

    /**
     * A missing extra means start at the first page (0).
     */
    private Integer getPosition() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_POSITION)) {
            return getIntent().getIntExtra(PARAM_POSITION, 0);
        } else {
            return 0;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.app_activity_photo_gallery;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.photogallery_activity);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the caption in step with the page now shown.
        initDescription(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
