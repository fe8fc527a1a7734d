/*
 * Runs the splash screen. It signs the user into Firebase anonymously when no user exists, handles
 * fine location permission, and collects deep-link targets from push extras on the launch intent
 * and from Branch link parameters, passing each to SplashPresenter. onStart fills these targets
 * before onResume starts the presenter's loading, and delay() starts the timer whose end is
 * reported back to the presenter. The presenter decides when loading is complete and calls back
 * through the SplashActivityView methods. The goTo methods start the chosen screen with a fade and
 * finish this activity, while showBooking only starts the booking screen.
 */
package today.traveler.guide.app.ui.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.ActionTemplate;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.common.widget.ViewAnimator;

public class SplashActivity extends AppCompatActivity implements SplashActivityView  {

    public static final String TAG = "DB_UPDATE";
    /**
     * Intent extra keys a push uses to name a target; getPushSection reads the five section keys
     * in the order map, events, favorites, webcams, profile.
     */
    public static final String PARAM_PUSH_SERVICE = "param.push.service";
    public static final String PARAM_PUSH_OBJECT = "param.push.object";
    public static final String PARAM_PUSH_CATEGORY = "param.push.category";
    public static final String PARAM_PUSH_ACTION = "param.push.action";
    public static final String PARAM_PUSH_MAP = "param.push.map";
    public static final String PARAM_PUSH_EVENTS = "param.push.events";
    public static final String PARAM_PUSH_FAVORITES = "param.push.favorites";
    public static final String PARAM_PUSH_WEBCAMS = "param.push.webcams";
    public static final String PARAM_PUSH_PROFILE = "param.push.profile";
    /**
     * Minimum splash time in milliseconds. The presenter waits another 500 ms before it checks
     * readiness, so navigation comes at least about 1.1 s after onResume.
     */
    private static final int DELAY_MILLIS = 600;
    /**
     * Switches among its child views by id; showProgress moves it to the progress view once the
     * delay has ended.
     */
    @BindView(R.id.widget_view_animator) ViewAnimator mViewAnimator;
    @BindView(R.id.webview) WebView webView;
    private SplashPresenter mPresenter;
    private SharedPreferences mSharedPreferences;

    private FirebaseAuth mAuth;

    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_splash);
        ButterKnife.bind(this);
        // The presenter gets this activity twice: as the Context its four components are built
        // with, and as the view it calls back through from onStart and when loading ends.
        mPresenter = new SplashPresenter(this);
        mPresenter.setView(this);
        mAuth = FirebaseAuth.getInstance();
        mSharedPreferences = CityGuideApplication.getApplicationPreferences();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setLocale();
    }

    @Override
    protected void onStart() {
        super.onStart();

        /**
         * FIREBASE ANALYTICS (start)
         */
        if (mAuth.getCurrentUser() == null) {
            // With no current user, the analytics user id is set only after anonymous sign-in
            // succeeds; a failed sign-in leaves it unset.
            mAuth.signInAnonymously().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    CityGuideApplication.setFirebaseUserId(mFirebaseAnalytics);
                }
            });
        } else {
            CityGuideApplication.setFirebaseUserId(mFirebaseAnalytics);
        }
        /**
         * FIREBASE ANALYTICS (end)
         */

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // Below Android 6.0 runtime permission checks do not apply, so the presenter is told
            // at once.
            mPresenter.setPermissionsGranted();
        } else {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mPresenter.setPermissionsGranted();
            } else {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                // The outcome arrives in onRequestPermissionsResult, which does not look at this
                // request code.
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
        // Push extras are copied into the presenter before onResume starts it. When several are
        // present, the presenter prefers service, then object, then category, then section.
        if (getPushCategory() != null)
        {
            mPresenter.setCategoryId(getPushCategory());
        }
        if (getPushObject() != null)
        {
            mPresenter.setObjectId(getPushObject());
        }
        if (getPushService() != null)
        {
            mPresenter.setServiceId(getPushService());
        }

        if (getPushSection() != null)
        {
            mPresenter.goToSection(getPushSection());
        }

        // Branch init
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener)
                .withData(getIntent() != null ? getIntent().getData() : null).init();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Marks permission as answered whatever grantResults hold, so the splash moves on whether
        // location was allowed or refused.
        mPresenter.setPermissionsGranted();
    }

    /**
     * Branch calls this with the link parameters after init in onStart or reInit in onNewIntent.
     * It maps path and path_id onto the same presenter setters the push extras use, so when both
     * set the same kind of target, the setter that runs last wins.
     */
    private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error == null) {
                // optString never returns null for a missing key, so path and action can be
                // compared with equals below without a null check.
                String path = referringParams.optString("path");
                String path_id = referringParams.optString("path_id");
                String action = referringParams.optString("action");
                String userIdFromGet = referringParams.optString("user_id");

                // firebase referral install event (start)
                boolean firstSession = referringParams.optBoolean("+is_first_session");
                // The referral install event is logged only on the first session Branch reports,
                // and only when the link carries a user_id.
                if (firstSession && !userIdFromGet.isEmpty()) {
                    Pair<String, Bundle> event = CityGuideApplication.getReferralInstallEvent(userIdFromGet);
                    if (mFirebaseAnalytics != null) {
                        mFirebaseAnalytics.logEvent(event.first, event.second);
                    }
                }
                // firebase referral install event (end)

                Log.d("path", "path" + path +" : " + path_id +" : "+ action);
                    if (path.equals("service"))
                    {
                        mPresenter.setServiceId(path_id);
                    }
                    if (path.equals("object"))
                    {
                        mPresenter.setObjectId(path_id);
                    }
                    if (path.equals("category"))
                    {
                        mPresenter.setCategoryId(path_id);
                    }

                    // These four paths become a section target; profile can be reached only
                    // through its push extra.
                    if (path.equals("webcams") ||
                            path.equals("favorites") ||
                            path.equals("events") ||
                            path.equals("map"))
                    {
                        mPresenter.goToSection(path);
                    }

                    // For form actions, every parameter except path, path_id and action is passed
                    // on as a "key;value" string. Branch's own keys are included too, so
                    // "+is_first_session" with value true becomes "+is_first_session;true".
                    if (action != null && action.equals("form")) {
                        Iterator<String> iterator = referringParams.keys();
                        ArrayList<String> strings = new ArrayList<>();

                        while (iterator.hasNext()) {
                            String s = iterator.next();
                            if (!s.equals("path") &&
                                    !s.equals("path_id")&&
                                    !s.equals("action"))
                            {
                                strings.add(String.format("%s;%s", s, referringParams.optString(s)));
                            }
                        }
                        mPresenter.setActionFields(strings);
                    }

                Log.i("BRANCH SDK", referringParams.toString());
            } else {
                // On a Branch error no link target is set, and the splash goes to whatever push
                // target or default screen the presenter picks.
                Log.i("BRANCH SDK", error.getMessage());
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls and the Branch reInit see the new
        // data. This method does not re-read push extras itself.
        this.setIntent(intent);
        // re-initialize Branch session
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading starts again on every resume; the presenter's isStarted and mLoaded flags keep
        // navigation to one call.
        mPresenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void delay() {
        // The no-argument Handler binds to the calling thread's looper. Here that is the main
        // thread, since the presenter calls delay() from onStart, which onResume runs.
        new Handler().postDelayed(getDelayRunnable(), DELAY_MILLIS);
    }

    @Override
    public void showProgress() {
        mViewAnimator.setDisplayedChildId(R.id.widget_progress_view);
    }

    @Override
    public void goToHome() {
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing HomeActivity in the task.
        // finish removes the splash, so Back does not return to it.
        startActivity(new Intent(this, HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void goToList(Category category) {
        Intent intent = new Intent(this, ListActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("param.category", category);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void goToHome(String id, String idPath, ArrayList<String> actionFields) {
        Intent intent = new Intent(this, HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // idPath is the extra key the presenter picks, param.service.path or param.object.path, so
        // HomeActivity gets the id under a key that names its kind.
        intent.putExtra(idPath, id);
        // Only the object route passes action fields; the service route passes null, and then the
        // extra is left out.
        if (actionFields != null)
        {
            intent.putStringArrayListExtra("param.action.form", actionFields);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void showBooking(ActionTemplate template, List<today.traveler.guide.app.objects.ActionTemplate.Field> fields,
            String fieldId, String fieldValue) {
        // Unlike the goTo methods, this sets no flags and no fade and leaves the splash open.
        startActivity(BookingActivity.getCallingIntent(SplashActivity.this,
                template,
                fields,
                fieldId,
                fieldValue));
    }

    @Override
    public void goToCard(Service service) {
        Intent intent = new Intent(this, CardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("param.service", service);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void goToSection(String section) {
        Intent intent = new Intent(this, HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // section is the push extra's string value or the Branch path, for example "map".
        intent.putExtra("param.section", section);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    private Runnable getDelayRunnable() {
        // Runs after DELAY_MILLIS and tells the presenter that the minimum display time is over.
        return () -> mPresenter.onDelayEnded();
    }

    public String getPushAction() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_PUSH_ACTION)) {
            return getIntent().getStringExtra(PARAM_PUSH_ACTION);
        } else {
            return null;
        }
    }

    /**
     * Only the first key present is used, in the order checked below. The section passed on is
     * that extra's string value, not the key name.
     */
    public String getPushSection() {
        String section = null;
        if (getIntent() == null) {
            return section;
        }

        if (getIntent().hasExtra(PARAM_PUSH_MAP))
        {
            section = getIntent().getStringExtra(PARAM_PUSH_MAP);
        } else if (getIntent().hasExtra(PARAM_PUSH_EVENTS))
        {
            section = getIntent().getStringExtra(PARAM_PUSH_EVENTS);
        } else if (getIntent().hasExtra(PARAM_PUSH_FAVORITES))
        {
            section = getIntent().getStringExtra(PARAM_PUSH_FAVORITES);
        } else if (getIntent().hasExtra(PARAM_PUSH_WEBCAMS))
        {
            section = getIntent().getStringExtra(PARAM_PUSH_WEBCAMS);
        } else if (getIntent().hasExtra(PARAM_PUSH_PROFILE))
        {
            section = getIntent().getStringExtra(PARAM_PUSH_PROFILE);
        }

        return section;
    }


    /**
     * Returns null when there is no intent or no such extra, and onStart treats that as no target.
     */
    public String getPushCategory()
    {
        if (getIntent() != null && getIntent().hasExtra(PARAM_PUSH_CATEGORY))
        {
            return getIntent().getStringExtra(PARAM_PUSH_CATEGORY);
        } else
        {
            return null;
        }
    }

    public String getPushObject()
    {
        if (getIntent() != null && getIntent().hasExtra(PARAM_PUSH_OBJECT))
        {
            return getIntent().getStringExtra(PARAM_PUSH_OBJECT);
        } else
        {
            return null;
        }
    }

    public String getPushService()
    {
        if (getIntent() != null && getIntent().hasExtra(PARAM_PUSH_SERVICE))
        {
            return getIntent().getStringExtra(PARAM_PUSH_SERVICE);
        } else
        {
            return null;
        }
    }
    /**
     * Keeps only the language of the default locale, so a default such as en_GB becomes plain en.
     * It sets that as the JVM default and writes it into the base context's resource
     * configuration.
     */
    private void setLocale() {
        Locale locale = new Locale(Locale.getDefault().getLanguage());
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
