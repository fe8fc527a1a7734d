/*
 * Shows a web page for an order inside the toolbar activity shell. The target URL arrives as an
 * intent extra, or from saved state after recreation, and is kept in mCallbackUrl. The activity
 * injects itself from a basic activity component that supplies the web view holder, and it hands
 * the URL to that holder on every onStart. The title is a fixed string.
 */
package today.traveler.guide.app.ui.booking.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.di.component.ActivityComponent;
import today.traveler.guide.app.di.component.DaggerActivityComponent;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.ui.common.view_holder.content.ContentWebViewViewHolder;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity;

public class PaymentWebActivity extends ToolbarActivity {
    ActivityComponent mComponent;

    private static final String STATE_CALLBACK_URL = "state.callback_url";
    private static final String PARAM_CALLBACK_URL = "param.callback_url";

    private String mCallbackUrl;

    @Inject
    ContentWebViewViewHolder mContentViewHolder;

    /**
     * Runs on each start, including returns from the background, so the holder is given the URL
     * again every time. mCallbackUrl must already be restored by then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mContentViewHolder.setUrl(mCallbackUrl);
    }

    /**
     * A null callbackUrl is stored as a null extra and will be passed to the view holder as is.
     */
    public static Intent getCallingIntent(Context context, String callbackUrl) {
        return new Intent().putExtra(PARAM_CALLBACK_URL, callbackUrl).setClass(context, PaymentWebActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the URL lets restoreState recover it without relying on the launch intent.
        outState.putString(STATE_CALLBACK_URL, mCallbackUrl);
    }

    private void setupHeader() {
        mHeaderToolbarViewHolder.setup(this, getAppBarTitle());
    }

    @Override
    protected Object getContentViewsContainer() {
        return mContentViewHolder;
    }

    @Override
    protected void injectDependencies() {
        mComponent = buildComponent();
        mComponent.inject(this);
    }

    private ActivityComponent buildComponent() {
        return DaggerActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Intent intent) {
        // Saved state wins over the intent, matching the order used in BookingActivity.
        if (savedInstanceState != null) {
            mCallbackUrl = savedInstanceState.getString(STATE_CALLBACK_URL);
        } else if (intent != null) {
            mCallbackUrl = intent.getStringExtra(PARAM_CALLBACK_URL);
        }
    }

    @Override
    protected String getAppBarTitle() {
        // A fixed title literal; it does not depend on the intent or on the page that is loaded.
        return "Заказ";
    }

    @Override
    protected int getFooterLayoutResId() {
        return 0;
    }

    @Override
    protected Object getFooterViewsContainer() {
        return null;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.include_web_view;
    }
}
