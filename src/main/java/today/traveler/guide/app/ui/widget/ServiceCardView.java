/*
 * Shows one Service as a card with a title, an image pager with a current-page counter, price,
 * event date, description and an action button, and reports close and action clicks to a Listener.
 * setService fills the views, setAdapter supplies the pager's pages, and setProfile stores a
 * profile that is only handed back through onClickAction. setService must run before the action
 * button is clicked, since onClickAction reads the stored service without a null check.
 */
package today.traveler.guide.app.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.objects.EventConfig;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.rest.response.profile.ProfileModel;

public class ServiceCardView extends FrameLayout implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    @BindView(R.id.widget_title) TextView mTitleView;
    @BindView(R.id.view_pager) ViewPager mImageViewPager;
    @BindView(R.id.widget_price) TextView mPriceView;
    @BindView(R.id.widget_event_date) TextView mEventDateView;
    @BindView(R.id.widget_description) TextView mDescriptionView;
    @BindView(R.id.widget_action_template) Button mActionButton;
    @BindView(R.id.text_current_image) TextView mCurrentImageText;

    /**
     * May stay null; both click handlers then do nothing.
     */
    private Listener mListener;

    private Service mService;
    private ProfileModel profileModel;

    public ServiceCardView(Context context) {
        super(context);

        init();
    }

    public ServiceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void setProfile(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_view_card_service, this, true);

        ButterKnife.bind(view);
    }

    /**
     * The card registers itself as page listener here, so the counter only follows pagers set
     * through this method; each call adds another registration.
     */
    public void setAdapter(PagerAdapter pagerAdapter) {
        mImageViewPager.addOnPageChangeListener(this);
        mImageViewPager.setAdapter(pagerAdapter);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @OnClick(R.id.widget_close)
    public void onClickClose() {
        if (mListener != null) {
            mListener.onClickClose();
        }
    }

    /**
     * An online service reports its object id with type "object"; any other service, including one
     * whose isOnline is null, reports its own id with type "service".
     */
    @OnClick(R.id.widget_action_template)
    public void onClickAction() {
        if (mListener != null) {
            String id;
            String type;

            if (mService.isOnline() != null && mService.isOnline()) {
                id = mService.getObject();
                type = "object";
            } else {
                id = mService.getId();
                type = "service";
            }

            mListener.onClickAction(id, type, mService.getActionTemplate(), profileModel);
        }
    }

    /**
     * A null service leaves the card and the stored service unchanged. Only the pager's visibility
     * depends on the images; the pages themselves come from setAdapter.
     */
    public void setService(Service service, boolean refresh) {
        if (service == null) return;

        mService = service;

        setTitle(service.getTitle());
        boolean hasImages = service.getImages() != null && !service.getImages().isEmpty();
        mImageViewPager.setVisibility(hasImages ? VISIBLE : GONE);
        // The first event config's price is preferred when non-empty; otherwise the service's own
        // price is used, and an empty result hides the price view.
        if(service.getEventConfig() != null && !service.getEventConfig().isEmpty() && service.getEventConfig().get(0).getPrice() != null && !service.getEventConfig().get(0).getPrice().isEmpty()) {
            setPrice(service.getEventConfig().get(0).getPrice());
        } else {
            setPrice(service.getPrice());
        }
        setEventDate(service.getEventConfig());
        setDescription(service.getDescription());
        setAction(service.getActionTemplate());
    }

    private void setAction(ActionTemplate actionTemplate) {
        if (actionTemplate == null) {
            mActionButton.setVisibility(GONE);

            return;
        }

        mActionButton.setText(actionTemplate.getName());
        mActionButton.setVisibility(VISIBLE);
    }

    /**
     * Only the first config is used; a null or empty list hides the view.
     */
    private void setEventDate(List<EventConfig> eventConfig) {
        if (eventConfig == null || eventConfig.isEmpty()) {
            mEventDateView.setVisibility(GONE);

            return;
        }

        mEventDateView.setVisibility(VISIBLE);
        // Html.fromHtml renders any markup in the service_card_event_date template around the
        // formatted date.
        mEventDateView.setText(Html.fromHtml(getContext().getString(R.string.service_card_event_date, getDate(eventConfig.get(0)))));
    }

    /**
     * Uses the same rules as the row widget: both ends on one calendar day give the start date and
     * time plus the end time only, e.g. start 'dd MMM yyyy 09:30' and end '17:00'; different days
     * give two dates; a start alone goes to event_date_from as date and time; no start gives an
     * empty string.
     */
    private String getDate(EventConfig eventConfig) {
        Long startDate = eventConfig.getEventStartDate();
        Long endDate = eventConfig.getEventEndDate();

        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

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
            Date date = new Date(startDate);

            return getContext().getString(R.string.event_date_from, dateFormat.format(date), timeFormat.format(date));
        }

        return "";
    }

    private void setPrice(String price) {
        if (price == null || price.isEmpty()) {
            mPriceView.setVisibility(GONE);
        } else {
            mPriceView.setVisibility(VISIBLE);
            mPriceView.setText(Html.fromHtml(getContext().getString(R.string.service_card_price, price)));
        }
    }

    private void setTitle(String title) {
        mTitleView.setText(title);
    }

    private void setDescription(String description) {
        if (description == null || description.isEmpty()) {
            mDescriptionView.setVisibility(GONE);
            return;
        }

        mDescriptionView.setText(description);
        mDescriptionView.setVisibility(VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the first page shows 1 and the third shows 3.
        mCurrentImageText.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Implemented by the host; onClickAction receives the id and type chosen above, the service's
     * action template and the stored profile, which is null until setProfile is called.
     */
    public interface Listener {
        void onClickAction(String id, String type, ActionTemplate actionTemplate, ProfileModel profileModel);
        void onClickClose();
    }
}
