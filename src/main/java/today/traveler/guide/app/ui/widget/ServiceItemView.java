/*
 * Shows one service as a card: its first image as the icon, its title, a price and an event date.
 * `setService` drives every field, and each setter hides its view when there is nothing to show.
 * The fields are bound in `init` after the layout is inflated, so both constructors must finish
 * before `setService` is called. A missing image or a failed load falls back to a placeholder.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.EventConfig;
import today.traveler.guide.app.objects.Service;

public class ServiceItemView extends FrameLayout {
    @BindView(today.traveler.guide.R.id.widget_icon) ImageView mImageView;
    @BindView(today.traveler.guide.R.id.widget_title) TextView mTitleView;
    @BindView(today.traveler.guide.R.id.widget_price) TextView mPriceView;
    @BindView(R.id.widget_event_date) TextView mEventDateView;

    public ServiceItemView(Context context) {
        super(context);
        init();
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // With attachToRoot true, `inflate` returns this view itself, so the bind call below fills
        // the fields of this instance.
        View contentView = inflater.inflate(today.traveler.guide.R.layout.app_view_service_view, this, true);
        ButterKnife.bind(contentView);
    }

    public void setService(Service service) {
        if (service == null) {
            return;
        }

        // Only the first image is used; an absent or empty image list passes null, which selects
        // the placeholder.
        setupIcon(service.getImages() != null && !service.getImages().isEmpty() ? service.getImages().get(0).getUrl() : null);
        setTitle(service.getTitle());
        // The first event config's price wins when it is non-empty; otherwise the service's own
        // price is used, and that may be null, which hides the price.
        if (service.getEventConfig() != null && !service.getEventConfig().isEmpty() && service.getEventConfig().get(0).getPrice() != null && !service.getEventConfig().get(0).getPrice().isEmpty())
            setPrice(service.getEventConfig().get(0).getPrice());
        else setPrice(service.getPrice());
        // Only the first event config is used; a null or empty list hides the date view.
        setEventDate(service.getEventConfig());
    }

    private void setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(title != null && !title.isEmpty() ? VISIBLE : GONE);
    }

    private void setEventDate(List<EventConfig> eventConfig) {
        if (eventConfig != null && !eventConfig.isEmpty()) {
            mEventDateView.setVisibility(VISIBLE);
            // The formatted date is put into a string resource and parsed as HTML, so markup in
            // that resource is rendered.
            mEventDateView.setText(Html.fromHtml(getContext().getString(R.string.service_list_event_date, getDate(eventConfig.get(0)))));
        } else mEventDateView.setVisibility(GONE);
    }

    /**
     * Picks the format by which timestamps exist. With both on the same day it gives e.g. "05 Mar
     * 2024 18:00" and "21:00"; on different days it gives both dates without times. With only a
     * start, date and time go in as separate arguments. With no start it returns "", even if an
     * end exists.
     */
    private String getDate(EventConfig eventConfig) {
        Long startDate = eventConfig.getEventStartDate();
        Long eventEndDate = eventConfig.getEventEndDate();

        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Sameness is decided on the date-only strings, which use the default locale and time
        // zone, so the same timestamps can compare differently on another device.
        if (startDate != null && eventEndDate != null) {
            String startDateStr = dateFormat.format(new Date(startDate));
            String endDateStr = dateFormat.format(new Date(eventEndDate));

            // same day: show the full start and only the end time
            if (startDateStr.equals(endDateStr)) {
                startDateStr = dateTimeFormat.format(new Date(startDate));
                endDateStr = timeFormat.format(new Date(eventEndDate));
            }

            return getContext().getString(R.string.event_date_from_to, startDateStr, endDateStr);
        } else if (startDate != null) {
            Date date = new Date(startDate);
            return getContext().getString(R.string.event_date_from, dateFormat.format(date), timeFormat.format(date));
        }

        // An empty result still leaves the date view visible, showing only the resource's fixed
        // text.
        return "";
    }

    private void setPrice(String priceString) {
        if (priceString == null || priceString.isEmpty()) {
            mPriceView.setVisibility(GONE);
        } else {
            mPriceView.setVisibility(VISIBLE);
            mPriceView.setText(Html.fromHtml(getContext().getString(R.string.service_card_price, priceString)));
        }
    }

    private void setupIcon(String url) {
        if (url == null) {
            // Clears any pending Glide request on this view first, so a slower earlier load cannot
            // later replace the placeholder.
            Glide.clear(mImageView);
            mImageView.setImageResource(today.traveler.guide.R.mipmap.im_placeholder_photo);
            return;
        }

        // DiskCacheStrategy.SOURCE stores the downloaded original on disk rather than resized
        // copies.
        Glide
                .with(mImageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(getGlideListener())
                .into(mImageView);
    }

    private RequestListener<? super String, GlideDrawable> getGlideListener() {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning true keeps Glide from replacing the placeholder with its error
                // drawable.
                mImageView.setImageResource(today.traveler.guide.R.mipmap.im_placeholder_photo);
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide put the loaded image into the view itself.
                return false;
            }
        };
    }
}
