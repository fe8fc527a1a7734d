/*
 * Renders a list of Service records as cards, choosing one row layout for the whole adapter from
 * the Type's type string: null or "none" gives facility rows, any other value gives service rows.
 * Service rows show title, price, an event date range and the first image, then attach tap
 * behaviour by type: "description" expands inline text or opens the redirect link, "booking" shows
 * a reserve button that opens the link or starts BookingActivity, and "popup" opens the link or a
 * DialogServiceFragment. The activity context passed in is used to start every intent and to show
 * the dialog.
 */
package today.traveler.guide.app.ui.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Type;
import today.traveler.guide.app.provider.net.mapper.ActionTemplateMapper;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.card.ServiceFragment.DialogServiceFragment;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;

public class ServiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Scheme prefixes that onStartWebActivity checks before deciding whether to prepend HTTPS.
     */
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";

    private List<Service> items;
    /**
     * Fixed for the adapter's lifetime; it decides both the holder kind for every row and which
     * click wiring ServiceItemHolder.bind applies.
     */
    private Type type;
    /**
     * Used to start web and booking intents; showDialog casts it to AppCompatActivity, so it must
     * be one for dialog-showing types.
     */
    private Context activityContext;
    /**
     * Handed to each ServiceItemHolder on bind and forwarded to BookingActivity.
     */
    private ProfileModel profileModel;

    public ServiceItemAdapter(Context activityContext, List<Service> items, Type type, ProfileModel profileModel) {
        this.items = items;
        this.type = type;
        this.activityContext = activityContext;
        this.profileModel = profileModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row in one adapter gets the same holder kind, since the
        // choice depends only on the shared Type.
        if (type.getType() == null || type.getType().equals("none")) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_facility, parent, false);
            return new FacilityItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_service, parent, false);
            return new ServiceItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder kind here always matches what onCreateViewHolder built, so the else branch
        // receives only facility holders.
        if (holder instanceof ServiceItemHolder)
            ((ServiceItemHolder) holder).bind(items.get(position), profileModel);
        else ((FacilityItemHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ServiceItemHolder extends RecyclerView.ViewHolder {

        private TextView titleText, priceText, dateText, subTitleText;
        private ImageView imageView;
        private MaterialCardView imageMaterialView;
        private Button reserveButton;
        /**
         * Captured from the inflated layout so the booking branch can restore the original params
         * after giving image-less items fresh WRAP_CONTENT params; holders are recycled across
         * items, so both cases must be reapplied.
         */
        private ViewGroup.LayoutParams reserveButtonParams;

        public ServiceItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.widget_title);
            subTitleText = view.findViewById(R.id.widget_sub_title);
            imageView = view.findViewById(R.id.widget_icon);
            imageMaterialView = view.findViewById(R.id.widget_material_icon);
            priceText = view.findViewById(R.id.widget_price);
            dateText = view.findViewById(R.id.widget_event_date);
            reserveButton = view.findViewById(R.id.button_reserve);
            reserveButtonParams = reserveButton.getLayoutParams();
        }

        /**
         * Sets text, date, image and click wiring for one service; views are recycled, so each
         * optional view is explicitly shown or hidden.
         */
        public void bind(Service item, ProfileModel model) {
            titleText.setText(item.getTitle());
            // An empty price string is hidden the same as null.
            if (item.getPrice() != null && !item.getPrice().isEmpty()) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(item.getPrice());
            } else {
                priceText.setVisibility(View.GONE);
            }
            if (item.getEventDateItem() == null) {
                dateText.setVisibility(View.GONE);
            } else {
                Long dateStart = item.getEventDateItem().getEventStartDate();
                Long dateEnd = item.getEventDateItem().getEventEndDate();
                // Formatters use the device locale, and the timestamps are treated as epoch
                // milliseconds by Date.
                SimpleDateFormat dateWithTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                if (dateStart != null && dateEnd != null) {
                    String startDate = dateFormat.format(new Date(dateStart));
                    String endDate = dateFormat.format(new Date(dateEnd));
                    // Comparing only the day parts: start 09:00 and end 17:30 on the same day
                    // gives "<day> 09:00 - 17:30", while different days give "<start day> - <end
                    // day>" with no times.
                    if (startDate.equals(endDate)) {
                        startDate = dateWithTimeFormat.format(new Date(dateStart));
                        endDate = timeFormat.format(new Date(dateEnd));
                    }
                    dateText.setText(String.format("%s - %s", startDate, endDate));
                } else if (dateStart != null) {
                    String date = dateWithTimeFormat.format(new Date(dateStart));
                    dateText.setText(date);
                }
                // With no start time the text is left unchanged but hidden, so an end time alone
                // is never shown.
                dateText.setVisibility(dateStart != null ? View.VISIBLE : View.GONE);
            }
            // The images list must be non-null here; only the first entry's URL is loaded.
            if (!item.getImages().isEmpty()) {
                imageMaterialView.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(item.getImages().get(0).getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(imageView);
            } else {
                imageMaterialView.setVisibility(View.GONE);
            }
            // Built before the type is checked, but getRedirect() is only dereferenced when
            // tapped, and it is attached only in branches that have confirmed a non-null redirect
            // URL.
            View.OnClickListener onStartWebActivity = view -> onStartWebActivity(item.getRedirect().getUrl());
            if (type.getType() == null) {
                itemView.setOnClickListener(view -> showDialog(item));
            } else {
                // Any other type string attaches no click listener in this method.
                switch (type.getType()) {
                    case "description":
                        TextView textDescription = itemView.findViewById(R.id.text_description);
                        textDescription.setText(item.getDescription());
                        final ExpandableLayout expandableLayout = itemView.findViewById(R.id.expandableLayout);
                        expandableLayout.setVisibility(View.VISIBLE);
                        // A redirect URL takes precedence over the expand/collapse toggle.
                        if (item.getRedirect() != null && item.getRedirect().getUrl() != null) {
                            itemView.setOnClickListener(onStartWebActivity);
                        } else {
                            itemView.setOnClickListener(view ->
                                    expandableLayout.setExpanded(!expandableLayout.isExpanded()));
                        }
                        break;
                    case "booking":
                        // Without a template name the button keeps its previous label.
                        if (item.getActionTemplate() != null && item.getActionTemplate().getName() != null) {
                            reserveButton.setText(item.getActionTemplate().getName());
                        }
                        reserveButton.setVisibility(View.VISIBLE);
                        // Fresh RelativeLayout params carry no positioning rules, so without an
                        // image the button sits at the layout's default position.
                        if (item.getImages().isEmpty()) {
                            RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            reserveButton.setLayoutParams(relParam);
                        } else {
                            reserveButton.setLayoutParams(reserveButtonParams);
                        }
                        if (item.getDescription() != null && !item .getDescription().isEmpty()) {
                            subTitleText.setText(item.getDescription());
                            subTitleText.setVisibility(View.VISIBLE);
                            // Unlimited lines so the whole description shows, whatever the
                            // layout's own limit.
                            subTitleText.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            subTitleText.setVisibility(View.GONE);
                        }
                        if (item.getRedirect() != null && item.getRedirect().getUrl() != null) {
                            reserveButton.setOnClickListener(onStartWebActivity);
                        } else {
                            reserveButton.setOnClickListener(view -> {
                                // A service with no action template makes the button do nothing.
                                if (item.getActionTemplate() == null) return;
                                // The item id and the literal "service" go to BookingActivity with
                                // the mapped template, its raw fields and the profile captured at
                                // bind time.
                                String reservation = item.getId();
                                ActionTemplateMapper actionTemplateMapper = new ActionTemplateMapper();
                                activityContext.startActivity(BookingActivity.getCallingIntent(activityContext,
                                        actionTemplateMapper.transform(item.getActionTemplate()),
                                        item.getActionTemplate().getFields(),
                                        "service",
                                        reservation,
                                        model));
                            });
                        }
                        break;
                    case "popup":
                        if (item.getRedirect() != null && item.getRedirect().getUrl() != null) {
                            itemView.setOnClickListener(onStartWebActivity);
                        } else {
                            itemView.setOnClickListener(view -> showDialog(item));
                        }
                        break;
                }
            }

        }

        /**
         * Passes the service as a Parcelable under "param.service" and shows the dialog with tag
         * "service"; the cast throws ClassCastException if the context is not an
         * AppCompatActivity.
         */
        private void showDialog(Service item) {
            DialogServiceFragment fragment = new DialogServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("param.service", item);
            fragment.setArguments(bundle);
            fragment.setCancelable(true);
            FragmentManager fragmentManager = ((AppCompatActivity) activityContext).getSupportFragmentManager();
            fragment.show(fragmentManager, "service");
        }

        private void onStartWebActivity(String link) {
            if (!link.startsWith(HTTPS) & !link.startsWith(HTTP)) {
                link = HTTPS + link;
            }

            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                activityContext.startActivity(i);
            } catch (Exception e) {
                Log.e("log", e.getLocalizedMessage());
            }

        }
    }

    /**
     * Simpler row for facility types: icon, title, description and price, with no click handling.
     */
    class FacilityItemHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private CardView iconLayout;
        private TextView title, price, description;

        public FacilityItemHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.widget_icon);
            iconLayout = view.findViewById(R.id.widget_material_icon);
            title = view.findViewById(R.id.widget_title);
            description = view.findViewById(R.id.widget_description);
            price = view.findViewById(R.id.widget_price);
        }

        void bind(Service item) {
            // Visibility follows getImages, while the picture comes from the first entry of
            // getImagesItem via its preview URL.
            if (!item.getImages().isEmpty()) {
                iconLayout.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(item.getImagesItem().get(0).getPreviewUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(icon);
            } else {
                iconLayout.setVisibility(View.GONE);
            }
            title.setText(item.getTitle());
            description.setText(item.getDescription());
            // Reset to visible on every bind, because a recycled row may have had it hidden by the
            // price check below.
            description.setVisibility(View.VISIBLE);
            // With a price, an empty description is hidden so the price stands alone. Without a
            // price, the description stays visible.
            if (item.getPrice() != null) {
                price.setVisibility(View.VISIBLE);
                price.setText(item.getPrice());
                if (item.getDescription() == null || item.getDescription().isEmpty()) {
                    description.setVisibility(View.GONE);
                }
            } else {
                // An empty but non-null price string still shows the price view.
                price.setVisibility(View.GONE);
            }
        }
    }
}
