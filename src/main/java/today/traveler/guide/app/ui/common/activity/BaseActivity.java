/*
 * Base for the app's activities that fixes the order of onCreate: restore state from the bundle
 * and intent, inject dependencies, set and bind the layout, then attach Firebase Analytics with
 * the app's user id. Subclasses supply the layout id, the injection, the restore logic and the
 * title. While the activity is resumed, it asks the device's NFC adapter to route matching intents
 * back to this same activity, and it turns that off again on pause.
 */
package today.traveler.guide.app.ui.common.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.di.component.ApplicationComponent;

public abstract class BaseActivity extends AppCompatActivity {
    protected FirebaseAnalytics mFirebaseAnalytics;

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void injectDependencies();

    protected abstract void restoreState(Bundle savedInstanceState, Intent intent);

    protected abstract String getAppBarTitle();

    /* ---------- LIFECYCLE ---------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that values read from the bundle or the intent are already set when
        // injection and view setup run.
        restoreState(savedInstanceState, getIntent());
        // Injection comes before the layout step because subclasses bind views into injected
        // holder objects during initContentView.
        injectDependencies();
        initContentView(savedInstanceState);
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
        CityGuideApplication.setFirebaseUserId(mFirebaseAnalytics);
    }

    /**
     * Subclasses override this to inflate extra parts, calling super first so that the activity's
     * own bound fields exist.
     */
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
    }
    protected ApplicationComponent getApplicationComponent() {
        CityGuideApplication application = (CityGuideApplication) getApplication();
        return application.getAppComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            NfcAdapter nfcAdapter=NfcAdapter.getDefaultAdapter(this);
            // SINGLE_TOP lets a dispatched intent reach the running instance through onNewIntent,
            // rather than starting a new copy of the activity.
            PendingIntent pendingIntent=PendingIntent.getActivity(this,0,new Intent(this,getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),0);
            if (nfcAdapter!=null && pendingIntent!=null) {
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            }
        }catch (Exception e){
            Log.e("log",e.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter!=null) {
                nfcAdapter.disableForegroundDispatch(this);
            }
        }catch (Exception e){
            Log.e("log",e.getLocalizedMessage());

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        String action=intent.getAction();
        if(action!=null){
            if(NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            }
        }
    }
}
