/*
 * Robolectric tests of the entry points the system calls: opening a OneSignal push, a
 * locale-change broadcast, and location updates. openPush uses reflection to call the opened
 * handler that the Application registered. push then runs the resulting splash through
 * AppStartTest.waitForStart, and the tests check the target Intent and its extras. Two shadow
 * classes replace Play services' client and fused location API, so fixes come from Robolectric's
 * LocationManager. StubServer starts once per class, and after each test the default locale is
 * restored and the German "museum-de" object is deleted.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import guide.server.StubServer;
import today.traveler.guide.R;
import today.traveler.guide.app.model.ObjectsModel;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;

/**
 * The parts the host calls: a tapped push, a change of the device language and the
 * device's location, each reaching the screens the way the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Captured when each test instance is created, before the test changes the default, so restore
     * can put it back.
     */
    private final Locale mLocale = Locale.getDefault();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so the splash and list screens that push opens have the
        // server available.
        StubServer.shared();
    }

    /** The database outlives a test: the object fetched in German goes again. */
    @After
    public void restore() {
        // Locale.setDefault is JVM-wide, so a German default would carry into the next test.
        Locale.setDefault(mLocale);
        new ObjectsModel().deleteByKey("museum-de");
    }

    /**
     * The push example: does OneSignal's part for a tapped notification whose additional data is
     * this, handing the opened-notification result to the handler the Application registered, and
     * returns the Intent the handler started.
     */
    static Intent openPush(JSONObject data) throws Exception {
        // The handler is read from OneSignal's private static field; get(null) below works because
        // the field is static.
        Field registered = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        registered.setAccessible(true);
        // OneSignal builds the notification from the payload FCM delivers; "a" is the additional data.
        Constructor<OSNotification> payload = OSNotification.class.getDeclaredConstructor(JSONObject.class);
        payload.setAccessible(true);
        // The "custom" entry is itself a JSON string, holding the notification id "n1" and the
        // given data.
        OSNotification push = payload.newInstance(new JSONObject().put("custom",
                new JSONObject().put("i", "n1").put("a", data).toString()));
        ((OneSignal.OSNotificationOpenedHandler) registered.get(null)).notificationOpened(
                new OSNotificationOpenedResult(push, new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        // The Intent is looked for on the application's shadow, which is where a start from the
        // application context is recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A push on this path (and id), opened; returns the screen the splash then starts. */
    private static Intent push(String path, String id) throws Exception {
        // "path" and "path_id" are the data keys the handler routes on; for these pushes it must
        // first start SplashActivity, as asserted next.
        Intent splash = openPush(new JSONObject().put("path", path).put("path_id", id));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is built with the push Intent so its extras reach the routing; the return
        // value is the screen the splash picks.
        return AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The list's titles, sorted, laid out tall enough to show every row. */
    private static List<String> titles(ListActivity list) {
        RecyclerView recycler = list.findViewById(R.id.widget_recycler_view);
        // Measured at exactly 600 by 4000 px so the RecyclerView lays out rows; without a layout
        // pass it has no children to read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 600, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each row view holds both item layouts, and only a visible one contributes its title.
            for (int id : new int[]{R.id.widget_item_list_objects_list, R.id.widget_item_list_objects}) {
                View row = recycler.getChildAt(i).findViewById(id);
                if (row != null && row.getVisibility() == View.VISIBLE) {
                    titles.add(((TextView) row.findViewById(R.id.widget_title)).getText().toString());
                }
            }
        }
        // Sorted so the assertions do not depend on the list's own order.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void pushOpensTheScreenOfItsPath() throws Exception {
        Intent next = push("service", "festival-opening");
        assertScreen(HomeActivity.class, next);
        assertEquals("festival-opening", next.getStringExtra("param.service.path"));
        next = push("object", "museum");
        assertEquals("museum", next.getStringExtra("param.object.path"));
        next = push("category", "food");
        assertScreen(ListActivity.class, next);
        // The extra is a whole Parcelable Category, whose id matches the pushed path_id.
        assertEquals("food", ((Category) next.getParcelableExtra("param.category")).getId());
        // the sections take no id: the path itself is the section Home opens
        for (String section : new String[]{"map", "events", "favorites", "webcams", "profile"}) {
            next = push(section, "");
            assertScreen(HomeActivity.class, next);
            assertEquals(section, next.getStringExtra("param.section"));
        }
        // a path the app doesn't know opens the plain home screen
        next = push("nowhere", "x");
        assertScreen(HomeActivity.class, next);
        // There are no extras at all, not just missing keys: getExtras is null.
        assertNull(next.getExtras());
        // launchURL opens its page instead of the app
        Intent page = openPush(new JSONObject().put("path", "launchURL").put("url", "https://guide.example/news"));
        // launchURL yields an ACTION_VIEW Intent straight from the handler, with no splash, which
        // is why openPush is called directly.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://guide.example/news", page.getDataString());
    }

    @Test
    public void languageChangeReloadsTheListInTheNewLanguage() throws Exception {
        // The list is opened the way a push opens it, so its Intent carries the "sights" category.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, push("category", "sights")).setup().get();
        AppStartTest.settle(400);
        assertEquals(Arrays.asList("City History Museum", "Old Cathedral"), titles(list));

        Locale.setDefault(Locale.GERMAN);
        // Sent from the activity; the reload it triggers gets 1500 ms of settle.
        list.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        AppStartTest.settle(1500);
        // In sorted order the German title comes last; restore deletes this object again
        // afterwards.
        assertEquals(Arrays.asList("City History Museum", "Old Cathedral", "Stadtgeschichtliches Museum"), titles(list));
    }

    /**
     * Google Play services, which the device runs and Robolectric has not: a client connects at
     * once, and the fused provider hands on to the device's LocationManager (Robolectric's shadow).
     */
    @Implements(className = "com.google.android.gms.common.api.internal.zabe")
    public static class ShadowPlayServicesClient {
        /**
         * The connection callbacks given at construction; connect reports to each one.
         */
        private List<GoogleApiClient.ConnectionCallbacks> mCallbacks;
        private boolean mConnected;

        @Implementation
        protected void __constructor__(Context context, Lock lock, Looper looper, ClientSettings settings,
                GoogleApiAvailability availability, Api.AbstractClientBuilder signIn, Map apis, List callbacks,
                List failedListeners, Map clients, int autoManageId, int signInMode, ArrayList apiCallbacks) {
            // Of the many constructor arguments, only the callbacks list is kept; this shadow
            // ignores the rest.
            mCallbacks = callbacks;
        }

        @Implementation
        protected void connect() {
            // The connected state is set at once, but onConnected is posted to the main looper, so
            // it arrives only when the looper runs, as in settle.
            mConnected = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                // onConnected gets null, meaning no connection hint.
                for (GoogleApiClient.ConnectionCallbacks callbacks : mCallbacks) callbacks.onConnected(null);
            });
        }

        @Implementation
        protected void reconnect() {
            // Connects again, posting the callbacks once more.
            connect();
        }

        @Implementation
        protected void disconnect() {
            mConnected = false;
        }

        @Implementation
        protected boolean isConnected() {
            return mConnected;
        }
    }

    /**
     * Routes fused location calls to Robolectric's LocationManager on GPS_PROVIDER. Each Play
     * services listener is wrapped in a platform LocationListener, and the map keeps the pairs so
     * that removal finds the wrapper.
     */
    @Implements(className = "com.google.android.gms.internal.location.zzz")
    public static class ShadowFusedLocationApi {
        /**
         * Keyed by the Play services listener, so removeLocationUpdates can find the wrapper that
         * was registered for it.
         */
        private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

        private static LocationManager device() {
            return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        }

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            // Null while Robolectric has no GPS fix, which is why the list first shows no
            // distances.
            return device().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // The method reference adapts the Play services callback to the platform interface;
            // the map entry below is the only way back to this lambda.
            android.location.LocationListener updates = listener::onLocationChanged;
            mListeners.put(listener, updates);
            // The request interval becomes the minimum time and the minimum distance is 0;
            // callbacks run on the main looper, so they arrive during settle.
            device().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, updates, Looper.getMainLooper());
            return null;
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            // Removing both the map entry and the device registration leaves getLocationRequests
            // empty, which the last assertion checks.
            device().removeUpdates(mListeners.remove(listener));
            return null;
        }
    }

    /** The distances the list's rows show (titles lays the rows out). */
    private static List<String> distances(ListActivity list) {
        // Called for its measure and layout, so the rows exist before they are read; its result is
        // dropped.
        titles(list);
        RecyclerView recycler = list.findViewById(R.id.widget_recycler_view);
        List<String> distances = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            for (int id : new int[]{R.id.widget_item_list_objects_list, R.id.widget_item_list_objects}) {
                View row = recycler.getChildAt(i).findViewById(id);
                // A row counts only when the row and its distance container are both visible.
                if (row.getVisibility() == View.VISIBLE && row.findViewById(R.id.widget_distance_container).getVisibility() == View.VISIBLE) {
                    distances.add(((TextView) row.findViewById(R.id.widget_distance)).getText().toString());
                }
            }
        }
        return distances;
    }

    /** With no fix cached, the list's location service subscribes, and the device's next fix reaches the rows. */
    @Test
    @Config(shadows = {ShadowPlayServicesClient.class, ShadowFusedLocationApi.class})
    public void deviceLocationReachesTheList() throws Exception {
        // Granted to the application before the list is built, so the list's location service may
        // subscribe.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ListActivity list = Robolectric.buildActivity(ListActivity.class, push("category", "sights")).setup().get();
        AppStartTest.settle(400);
        // There is no fix yet, so no row shows a distance.
        assertEquals(Collections.emptyList(), distances(list));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.7521);
        fix.setLongitude(37.6176);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to listeners on GPS_PROVIDER, here the wrapper made in
        // requestLocationUpdates.
        shadowOf((LocationManager) list.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppStartTest.settle(200);
        // Both rows of the "sights" list now show a distance, matching the two titles seen
        // earlier.
        assertEquals(2, distances(list).size());
        // one fix a subscription: the service stops listening once it has one
        assertTrue(shadowOf((LocationManager) list.getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
