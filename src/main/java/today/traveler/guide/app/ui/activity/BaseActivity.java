/*
 * Base for the app's screens. onCreate inflates the subclass layout from getContentLayout, binds
 * the toolbar views with ButterKnife, installs the toolbar as the action bar and sets up Firebase
 * Analytics. While the activity is in the foreground it takes over NFC tag dispatch, so tag
 * intents come back to the same activity through onNewIntent. Helpers cover the toolbar title, the
 * Up button, keyboard hiding and looking up a Dagger component.
 */
package today.traveler.guide.app.ui.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.ui.common.activity.HasComponent;

public abstract class BaseActivity extends AppCompatActivity {

    protected FirebaseAnalytics mFirebaseAnalytics;

    @BindView(R.id.widget_toolbar)
    Toolbar mToolbarView;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    protected ApplicationComponent getApplicationComponent() {
        CityGuideApplication application = ((CityGuideApplication) getApplication());
        return CityGuideApplication.getAppComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // The PendingIntent relaunches this same activity class with SINGLE_TOP, so a scanned
            // tag is delivered to the running instance through onNewIntent rather than starting a
            // new one; null filters and tech lists send every tag here.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

            if (nfcAdapter != null && mPendingIntent != null ) {
                nfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
            }
        } catch (Exception ex) {
            Log.e("log", ex.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Foreground dispatch is switched off whenever the activity leaves the foreground,
            // pairing with the enable call in onResume.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if(nfcAdapter != null ){
                nfcAdapter.disableForegroundDispatch(this);
            }
        } catch (Exception ex) {
            Log.e("log", ex.getLocalizedMessage());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getAction()!=null){
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())){}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before setActionBar, which reads mToolbarView; errors
        // in either step are logged rather than thrown, so the screen still opens.
        initContentView(savedInstanceState);
        try{
            setActionBar();
        } catch (Exception ex){
            Log.e("log", ex.getLocalizedMessage());
        }
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        CityGuideApplication.setFirebaseUserId(mFirebaseAnalytics);
    }

    protected void initContentView(Bundle savedInstanceState) {
        setContentView(getContentLayout());

        try {
            ButterKnife.bind(this);
        } catch (Exception ex) {
            Log.e("log", ex.getLocalizedMessage());
        }

    }

    protected void setActionBar() {
        setSupportActionBar(mToolbarView);
    }

    protected abstract int getContentLayout();

    public void setAppbarTitle(String title){
        toolbarTitle.setText(title);
    }


    protected abstract String getActionBarTitle();

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button in the action bar is handled as a back press.
                onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    protected <ComponentT> ComponentT getComponent(Class<ComponentT> componentType) {
        // Works only when the subclass implements HasComponent, otherwise the cast throws
        // ClassCastException; Class.cast also throws if the component is not of the requested
        // type.
        return componentType.cast(((HasComponent<ComponentT>) this).getComponent());
    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.getWindow()
                .getDecorView()
                .getWindowToken(), 0);
    }

}
