/*
 * A card for one ObjectItem in a list or grid, inflated from one of two layouts picked by a flag
 * shared by all instances. setObject fills the image, title, subtitle, price, event date and
 * distance, and each part with no value is hidden with GONE. The distance appears only when a
 * location and a radius are given and the item lies within the radius.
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
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.ui.utils.LocationUtil;

public class ObjectItemView extends FrameLayout {
    /**
     * Static, so the flag passed to one constructor also decides the layout of every later view,
     * including those inflated from XML, until setView or another constructor changes it.
     */
    private static boolean isList;

    @BindView(R.id.widget_icon)
    ImageView mImageView;
    @BindView(R.id.widget_title)
    TextView mTitleView;
    @BindView(R.id.widget_sub_title)
    TextView mSubTitleView;
    @BindView(R.id.widget_price)
    TextView mPriceView;
    @BindView(R.id.widget_event_date)
    TextView mEventDateView;
    @BindView(R.id.widget_distance_container)
    LinearLayout mDistanceContainerView;
    @BindView(R.id.widget_distance)
    TextView mDistanceView;
    @BindView(R.id.widget_material_icon)
    MaterialCardView imageMaterialView;

    public ObjectItemView(final Context context, boolean isList) {
        super(context);
        ObjectItemView.isList = isList;
        init();
    }

    public ObjectItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void setView(boolean value) {
        isList = value;
    }

    private void init() {
        View view;
        // The layout is chosen once here; changing the flag later does not re-inflate views that
        // already exist.
        if (isList) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_service_list, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_service, this, true);
        }
        ButterKnife.bind(view);
    }

    public void setObject(ObjectItem item, Location location, Integer radius) {
        if (item == null) return;
        // The first image's GIF URL is used when it is present and non-empty, otherwise its plain
        // URL; with no images the URL is null and the image card is hidden.
        if (item.getImagesItem() == null || item.getImagesItem().isEmpty()
                || item.getImagesItem().get(0).getGifUrl() == null || item.getImagesItem().get(0).getGifUrl().isEmpty()) {
            setupIcon(
                    item.getImagesItem() != null && !item.getImagesItem().isEmpty() ? item.getImagesItem().get(0).getUrl()
                            : null);
        } else {
            setupIcon(
                    item.getImagesItem() != null && !item.getImagesItem().isEmpty() ? item.getImagesItem().get(0).getGifUrl()
                            : null);
        }

        setTitle(item.getTitleItem());
        setSubTitle(item.getSubTitleItem());
        setPrice(item.getPriceItem());
        setEventDate(item.getEventDateItem());
        // Missing location, radius or item point hides the distance, clearing any value left from
        // a reused view.
        if (location == null || radius == null || item.getPointItem() == null) {
            setDistance(null);
            return;
        }
        double distance = LocationUtil.CalculationDistance(location, item.getPointItem());
        // The radius is multiplied by 1000 before comparing, so a radius of 2 accepts distances up
        // to 2000.
        if (distance > radius * 1000) {
            setDistance(null);
            return;
        }
        String distanceString = LocationUtil.getDistanceString(distance, LocationUtil.isMetricSystem());
        setDistance(distanceString);
    }

    private void setTitle(String title) {
        // The text is set even when it is hidden, so a null or empty title also clears the old
        // text.
        mTitleView.setText(title);
        mTitleView.setVisibility(title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setSubTitle(String subTitle) {
        mSubTitleView.setText(subTitle);
        mSubTitleView.setVisibility(subTitle != null && !subTitle.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setPrice(String price) {
        if (price == null || price.isEmpty()) {
            mPriceView.setVisibility(View.GONE);
        } else {
            mPriceView.setVisibility(View.VISIBLE);
            mPriceView.setText(price);
        }
    }

    private void setEventDate(EventConfig eventConfig) {
        String date = eventConfig != null ? getDate(eventConfig) : null;
        mEventDateView.setVisibility(date != null && !date.isEmpty() ? View.VISIBLE : View.GONE);
        mEventDateView.setText(date);
    }

    private void setDistance(String distance) {
        mDistanceView.setText(distance);
        mDistanceContainerView.setVisibility(distance != null && !distance.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String getDate(EventConfig eventConfig) {
        String date = "";
        Long from = eventConfig.getEventStartDate();
        Long to = eventConfig.getEventEndDate();
        // All three formats use the default locale and time zone, so month names and hours follow
        // the device.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Without a start time the result is empty and the date view is hidden.
        if (from == null) return date;

        if (to != null) {
            // The two days are compared as formatted strings; when they match, the start keeps its
            // time and the end shows only a time, e.g. 10:00 to 18:00 on one day gives the full
            // start date with 10:00 and just 18:00.
            String beginDate = dateFormat.format(new Date(from));
            String endDate = dateFormat.format(new Date(to));
            // форматирование даты, если события в один день
            if (beginDate.equals(endDate)) {
                beginDate = dateTimeFormat.format(new Date(from));
                endDate = timeFormat.format(new Date(to));
            }
            return getContext().getString(R.string.event_date_from_to, beginDate, endDate);
        }
        // With only a start time, the date and the time are passed to the string separately.
        Date beginDate = new Date(from);
        return getContext().getString(R.string.event_date_from, dateFormat.format(beginDate), timeFormat.format(beginDate));
    }


    private void setupIcon(String url) {
        if (url == null) {
            // No URL hides the whole image card, not just the ImageView.
            imageMaterialView.setVisibility(GONE);
            return;
        }
        // A recycled row may have hidden it for an item without an image.
        imageMaterialView.setVisibility(VISIBLE);
        // Wraps the ImageView as a GlideDrawable target, matching the listener's GlideDrawable
        // type.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(mImageView);
        Glide.with(mImageView.getContext())
                .load(url)
                .override(600, 200)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(getGlideListener())
                .into(imageViewTarget);
    }

    private RequestListener<? super String, GlideDrawable> getGlideListener() {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning true keeps Glide from replacing the placeholder with its error
                // drawable.
                mImageView.setImageResource(R.mipmap.im_placeholder_photo);
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide place the loaded image as usual.
                return false;
            }
        };
    }
}
