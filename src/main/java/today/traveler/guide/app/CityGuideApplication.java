/*
 * Sets up the process-wide services in onCreate, hands them out through static getters, and builds
 * analytics events. The order in onCreate matters: the statics and the component are set before
 * anything can read them, inject(this) fills mLocaleChangeReceiver before registerReceiver uses
 * it, and the database getters depend on sContext. Most of the remaining static methods only build
 * an event as a Pair of name and Bundle, directly or through the two private helpers, and call no
 * logging. setFirebaseUserId is the only one that acts on an analytics instance, and
 * getPaymentBranchEvent builds a Branch purchase event instead.
 */
package today.traveler.guide.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.onesignal.OneSignal;

import java.util.Map;

import javax.inject.Inject;

import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;
import today.traveler.guide.R;
import today.traveler.guide.app.db.CupboardSQLiteHelper;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.di.component.DaggerApplicationComponent;
import today.traveler.guide.app.di.module.ApplicationModule;
import today.traveler.guide.app.receiver.OneSignalOpenedHandler;
import today.traveler.guide.app.service.LocaleChangeReceiver;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

/**
 * Builds the application graph, opens the database and registers the locale receiver and push
 * handler. The static getters serve the models, the components and the screens; they are valid
 * once onCreate has run.
 */
public class CityGuideApplication extends Application {

    /**
     * These statics stay null until onCreate runs, so any static getter called earlier returns
     * null.
     */
    private static Context sContext;
    private static Resources sResources;
    private static SharedPreferences sPreferences;
    private static ApplicationComponent sAppComponent;

    /**
     * Both fields are written by sAppComponent.inject(this) through
     * CityGuideApplication_MembersInjector, which sets them directly, so they cannot be private.
     */
    @Inject
    UtilsNavigation mNavigation;
    @Inject
    LocaleChangeReceiver mLocaleChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Also started by FirebaseInitProvider where the system runs it; a second call keeps the
        // app already made.
        FirebaseApp.initializeApp(this);
        // Kept in a static so code without a Context of its own can reach the application context.
        sContext = getApplicationContext();
        sResources = getResources();
        sPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The module is given this application, so the bindings it provides can use it.
        sAppComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // Must come before registerReceiver, since mLocaleChangeReceiver is null until this call.
        sAppComponent.inject(this);

        // Opening once creates or upgrades the tables of every registered entity.
        CupboardSQLiteHelper.getInstance(this).getWritableDatabase();

        // The receiver is called on ACTION_LOCALE_CHANGED, which the system sends when the device
        // language changes.
        registerReceiver(mLocaleChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        // OneSignal gets the context first, then the app id read from resources, then the handler
        // for opened notifications.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.onesignal_app_id));
        OneSignal.setNotificationOpenedHandler(new OneSignalOpenedHandler(this));

        // Creates Branch's shared instance with this context; the returned object is not kept
        // here.
        Branch.getAutoInstance(this);
    }

    public static ApplicationComponent getAppComponent() {
        return sAppComponent;
    }

    public static Context getsContext() {
        return sContext;
    }

    public static Resources getsResources() {
        return sResources;
    }

    public static SharedPreferences getApplicationPreferences() {
        return sPreferences;
    }

    /**
     * Both database getters go through the helper's single instance built from sContext, so they
     * need onCreate to have run.
     */
    public static SQLiteDatabase getReadableDatabase() {
        return CupboardSQLiteHelper.getInstance(sContext).getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDatabase() {
        return CupboardSQLiteHelper.getInstance(sContext).getWritableDatabase();
    }

    /**
     * Tags the analytics with the signed-in user's id; does nothing while nobody is signed in.
     */
    public static void setFirebaseUserId(FirebaseAnalytics firebaseAnalytics) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // If the analytics instance is null or nobody is signed in, nothing is changed.
        if (firebaseAnalytics != null && user != null) {
            firebaseAnalytics.setUserId(user.getUid());
        }
    }

    // Analytics events: the name goes in first, the parameters in second.

    public static Pair<String, Bundle> getReferralInstallEvent(String userId) {
        // Example: userId "u1" gives ("referral_install", {referrer_id: "u1"}).
        Bundle bundle = new Bundle();
        bundle.putString("referrer_id", userId);
        return new Pair<>("referral_install", bundle);
    }

    public static Pair<String, Bundle> getRatingViewEvent(String objectId) {
        // Rating view, rating write and audio play each carry only item_id set to objectId.
        return getObjectIdEvent("rating_view", objectId);
    }

    public static Pair<String, Bundle> getRatingWriteEvent(String objectId) {
        return getObjectIdEvent("rating_write", objectId);
    }

    public static Pair<String, Bundle> getAudioPlayEvent(String objectId) {
        return getObjectIdEvent("audio_play", objectId);
    }

    public static Pair<String, Bundle> getServiceEvent(String statisticId, String title) {
        // The statistic id goes in as item_id and the title as item_name.
        return getItemEvent("service_view", statisticId, title);
    }

    public static Pair<String, Bundle> getObjectEvent(String id, String title) {
        // Firebase's standard view_item event, with item_id and item_name.
        return getItemEvent(FirebaseAnalytics.Event.VIEW_ITEM, id, title);
    }

    public static Pair<String, Bundle> getCategoryEvent(String id, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, title);
        return new Pair<>(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    public static Pair<String, Bundle> getContactEvent(String content, String objectId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, objectId);
        return new Pair<>("contact_click", bundle);
    }

    public static Pair<String, Bundle> getEventsEvent() {
        // The events, map and webcams screen events carry no parameters.
        return new Pair<>("events_view", new Bundle());
    }

    public static Pair<String, Bundle> getMapEvent() {
        return new Pair<>("map_view", new Bundle());
    }

    public static Pair<String, Bundle> getWebCamsEvent() {
        return new Pair<>("webcams_view", new Bundle());
    }

    /**
     * Every search parameter goes in as its own entry, next to the payload as the search term.
     */
    public static Pair<String, Bundle> getSearchEvent(Map<String, String> params, String payload, String type) {
        // The params go in first, so a param with the same key as search_term or content_type is
        // overwritten. Example: {"region": "north"}, "museum", "object" gives region, search_term
        // and content_type entries.
        Bundle bundle = new Bundle();
        // A null map is allowed and adds no entries.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                bundle.putString(param.getKey(), param.getValue());
            }
        }
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, payload);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        return new Pair<>(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    public static Pair<String, Bundle> getContentBlockEvent(String path, String pathId, String redirectUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, path);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, pathId);
        bundle.putString("redirect_url", redirectUrl);
        return new Pair<>(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static Pair<String, Bundle> getPaymentEvent(String orderNumber, int sum) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderNumber);
        // The int sum is stored as a double, so 1500 becomes 1500.0. This bundle holds no
        // currency.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, sum);
        return new Pair<>(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    public static Pair<String, Bundle> getRequestEvent(String action, String payload) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, payload);
        return new Pair<>("action_request", bundle);
    }

    /**
     * A currency code that Branch does not know is left out of the event.
     */
    public static BranchEvent getPaymentBranchEvent(String currency, String orderId, double revenue) {
        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .setTransactionID(orderId)
                .setRevenue(revenue);
        // Matches the enum name exactly, so case counts: "USD" sets the currency, while "usd" or
        // null sets none.
        for (CurrencyType type : CurrencyType.values()) {
            if (type.name().equals(currency)) {
                event.setCurrency(type);
            }
        }
        return event;
    }

    /**
     * Helper for events whose only parameter is item_id.
     */
    private static Pair<String, Bundle> getObjectIdEvent(String name, String objectId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, objectId);
        return new Pair<>(name, bundle);
    }

    /**
     * Helper for item events, which carry item_id plus item_name.
     */
    private static Pair<String, Bundle> getItemEvent(String name, String id, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        return new Pair<>(name, bundle);
    }
}
