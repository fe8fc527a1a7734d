/*
 * Renders one ObjectItem as a list row: init inflates the row layout into this FrameLayout and
 * binds its child views, then setObject copies the item's image, title, subtitle, price, event
 * date, rating, review count and distance into them. Every part is shown or hidden depending on
 * whether its value is present, so a row reused for another item does not keep visible fields the
 * new item lacks. The image loads asynchronously through Glide, with a placeholder on failure. The
 * distance is measured from a caller-supplied location and hidden beyond a caller-supplied limit.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.EventConfig;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.ui.utils.LocationUtil;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

public class ObjectItemViewList extends FrameLayout {
    /**
     * Assigned by ObjectItemViewList_ViewBinding when init calls ButterKnife.bind; each id must
     * exist in item_service_list with a matching view type or binding throws.
     */
    @BindView(R.id.widget_icon) ImageView mImageView;
    @BindView(R.id.widget_material_icon) MaterialCardView imageMaterialView;
    @BindView(R.id.widget_title) TextView mTitleView;
    @BindView(R.id.widget_sub_title) TextView mSubTitleView;
    @BindView(R.id.widget_price) TextView mPriceView;
    @BindView(R.id.widget_event_date) TextView mEventDateView;
    @BindView(R.id.widget_distance) TextView mDistanceView;
    @BindView(R.id.widget_distance_container)
    LinearLayout mDistanceContainerView;

    @BindView(R.id.layout_reviews)
    LinearLayout mLayoutReviews;
    @BindView(R.id.iv_rating)
    ImageView mIvRating;
    @BindView(R.id.tv_rating)
    TextView mRating;
    @BindView(R.id.tv_review_count) TextView mReviewCount;

    public ObjectItemViewList(Context context) {
        super(context);

        init();
    }

    public ObjectItemViewList(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this widget itself, so bind sees the widget as
        // both target and lookup root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_service_list, this, true);

        ButterKnife.bind(view);
    }

    /**
     * A null item returns at once and leaves every view as it was. location and maxDistance are
     * both optional; if either is null, or the item has no point, the distance row is hidden.
     */
    public void setObject(ObjectItem objectItem, Location location, Integer maxDistance) {
        if (objectItem == null) {
            return;
        }

        // Only the first image is used: its GIF URL wins when non-empty, otherwise its still URL
        // is used; with no images setupIcon gets null and hides the image card.
        if(objectItem.getImagesItem() != null && !objectItem.getImagesItem().isEmpty()
                && objectItem.getImagesItem().get(0).getGifUrl() != null && !objectItem.getImagesItem().get(0).getGifUrl().isEmpty()){
            setupIcon(objectItem.getImagesItem() != null && !objectItem.getImagesItem().isEmpty() ?
                    objectItem.getImagesItem().get(0).getGifUrl() : null);
        } else {
            setupIcon(objectItem.getImagesItem() != null && !objectItem.getImagesItem().isEmpty() ?
                    objectItem.getImagesItem().get(0).getUrl() : null);
        }

        setTitle(objectItem.getTitleItem());
        setSubTitle(objectItem.getSubTitleItem());
        setPrice(objectItem.getPriceItem());
        setEventDate(objectItem.getEventDateItem());
        setRating(objectItem);

        if (location != null && maxDistance != null && objectItem.getPointItem() != null) {
            double distance = LocationUtil.CalculationDistance(
                    location,
                    objectItem.getPointItem());
            // maxDistance is scaled by 1000 before the comparison: with maxDistance 10 the limit
            // is 10000, so a computed distance of 12000 hides the distance row and 8000 shows it,
            // formatted in the unit system LocationUtil.isMetricSystem() picks.
            if (distance > maxDistance * 1000) {
                setDistance(null);

                return;
            }

            setDistance(LocationUtil.getDistanceString(distance, LocationUtil.isMetricSystem()));
        } else {
            setDistance(null);
        }
    }

    /**
     * The rating and the review count both drive mLayoutReviews, and the count block runs last, so
     * its visibility wins: a rating of 4.5 with 0 reviews ends with the layout GONE although the
     * rating block set it VISIBLE.
     */
    private void setRating(ObjectItem objectItem) {
        if(objectItem.getRatingItem() != null && objectItem.getRatingItem() > 0){
            mLayoutReviews.setVisibility(View.VISIBLE);
            mIvRating.setVisibility(View.VISIBLE);
            mRating.setText(TimeFormatUtils.roundDouble(objectItem.getRatingItem()));
        } else {
            mLayoutReviews.setVisibility(View.GONE);
            mIvRating.setVisibility(View.GONE);
            mRating.setText(null);
        }

        if(objectItem.getReviewCountItem() > 0 ){
            mLayoutReviews.setVisibility(View.VISIBLE);
            String reviewCount = getContext().getString(R.string.reviews_count, objectItem.getReviewCountItem());
            mReviewCount.setText(reviewCount);
        } else {
            mLayoutReviews.setVisibility(View.GONE);
        }
    }

    private void setTitle(String titleItem) {
        mTitleView.setText(titleItem);
        mTitleView.setVisibility(titleItem != null && !titleItem.isEmpty() ? VISIBLE : GONE);
    }

    private void setSubTitle(String subTitleItem) {
        mSubTitleView.setText(subTitleItem);
        mSubTitleView.setVisibility(subTitleItem != null && !subTitleItem.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * When hidden, the old text is left in place; it is only overwritten when a new non-empty
     * price arrives.
     */
    private void setPrice(String price) {
        if (price == null || price.isEmpty()) {
            mPriceView.setVisibility(GONE);
        } else {
            mPriceView.setVisibility(VISIBLE);
            mPriceView.setText(price);
        }
    }

    /**
     * getDate returns an empty string when there is no start date, which hides the view the same
     * way a null config does.
     */
    private void setEventDate(EventConfig eventConfig) {
        String eventDate = null;

        if(eventConfig != null){
            eventDate = getDate(eventConfig);
        }

        mEventDateView.setVisibility(eventDate != null && !eventDate.isEmpty() ? VISIBLE : GONE);
        mEventDateView.setText(eventDate);
    }

    private void setDistance(String distance) {
        mDistanceView.setText(distance);
        mDistanceContainerView.setVisibility(distance != null && !distance.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Timestamps are read as milliseconds for java.util.Date and formatted in the default locale
     * and time zone; the formatters are built on each call.
     */
    private String getDate(EventConfig eventConfig) {
        Long startDate = eventConfig.getEventStartDate();
        Long endDate = eventConfig.getEventEndDate();

        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // With both ends present, if they fall on the same calendar day the start gets date and
        // time and the end gets only the time, e.g. 10:00 to 18:00 on one day gives a start of 'dd
        // MMM yyyy 10:00' and an end of '18:00'; on different days both show dates only.
        if (startDate != null && endDate != null) {
            String startText = dateFormat.format(new Date(startDate));
            String endText = dateFormat.format(new Date(endDate));
            if (startText.equals(endText)) {
                startText = dateTimeFormat.format(new Date(startDate));
                endText = timeFormat.format(new Date(endDate));
            }

            return getContext().getString(R.string.event_date_from_to,
                    startText,
                    endText);
        } else if (startDate != null) {
            // With only a start, its date and time go to event_date_from as two separate
            // arguments.
            Date date = new Date(startDate);

            return getContext().getString(R.string.event_date_from, dateFormat.format(date), timeFormat.format(date));
        }

        // No start date, even with an end date, yields an empty string.
        return "";
    }

    /**
     * A null URL hides the whole image card; an empty string is not treated as null and goes on to
     * Glide.
     */
    private void setupIcon(String imageUrl) {
        if (imageUrl == null) {
            imageMaterialView.setVisibility(View.GONE);
            return;
        }
        // A recycled row may have hidden it for an item without an image.
        imageMaterialView.setVisibility(View.VISIBLE);

        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(mImageView);
        // Glide ties the request to mImageView, replacing any earlier load for the same view; the
        // image is decoded at 600 by 200 and the original download is kept in the disk cache.
        Glide.with(mImageView.getContext())
                .load(imageUrl)
                .override(600, 200)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(getGlideListener())
                .into(imageViewTarget);
    }

    /**
     * onResourceReady returns false, so Glide still runs its own handling after it; on failure the
     * placeholder photo is set and true is returned, so Glide does not replace it.
     */
    private RequestListener<? super String, GlideDrawable> getGlideListener() {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                mImageView.setImageResource(R.mipmap.im_placeholder_photo);
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };
    }
}
