/*
 * Robolectric tests of how the application comes up from the manifest: the dependency graph
 * injected into the application, a database table for each registered Cupboard entity, and locale
 * broadcasts reaching the receiver's listeners. They also cover a tapped push reaching the splash
 * screen and stored purchases unlocking a card's audio guide. Several tests reach private state by
 * reflection: injected fields, OneSignal's static handler field, a private OSNotification
 * constructor and CardActivity's private getPaymentID. Renaming any of these breaks the tests
 * without touching production behaviour.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;


import nl.qbusict.cupboard.CupboardFactory;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.db.ObjectsDB;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;

/**
 * The Application as the manifest starts it: graph built and injected, database open with every
 * registered entity, locale receiver registered.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void applicationStartsFromManifest() {
        // RuntimeEnvironment returns the instance Robolectric built from the manifest, so this
        // cast holds only while the manifest names CityGuideApplication.
        CityGuideApplication app = (CityGuideApplication) RuntimeEnvironment.getApplication();
        ApplicationComponent component = CityGuideApplication.getAppComponent();
        assertNotNull(component);
        // assertSame rather than assertEquals: the application's fields must be the very instances
        // the component hands out. That shows the graph injected them and the application did not
        // build its own.
        assertSame(component.getNavigationUtils(), app.mNavigation);
        assertSame(component.getLocaleChangeReceiver(), app.mLocaleChangeReceiver);
        assertNotNull(CityGuideApplication.getApplicationPreferences());

        // Every registered entity has its table in the open database.
        SQLiteDatabase db = CityGuideApplication.getReadableDatabase();
        assertTrue(db.isOpen());
        assertTrue(CupboardFactory.cupboard().isRegisteredEntity(ObjectsDB.class));
        for (Class<?> entity : CupboardFactory.cupboard().getRegisteredEntities()) {
            // The table name is the one Cupboard maps the entity to, passed as a bound argument. A
            // count of 1 means the table exists, and try-with-resources closes each cursor before
            // the next query.
            try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{CupboardFactory.cupboard().getTable(entity)})) {
                // The entity's class name is the failure message, so a missing table names its
                // entity.
                assertEquals(entity.getName(), 1, cursor.getCount());
            }
        }

        // A locale change reaches the listeners of the injected receiver.
        AtomicInteger calls = new AtomicInteger();
        // The counter goes up once per callback, so the receiver must forward the broadcast to
        // listeners registered this way.
        app.mLocaleChangeReceiver.registerListener(calls::incrementAndGet);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Broadcast delivery is queued on the main looper; without idling it the count would still
        // be 0 at the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.get());
    }

    /**
     * A tapped push goes to the handler the Application registered, which opens the splash on the
     * push's path.
     */
    @Test
    public void tappedPushOpensTheSplashOnItsPath() throws Exception {
        // The application leaves its handler in OneSignal's private static field, which is why
        // get(null) below reads it with no instance.
        Field registered = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        registered.setAccessible(true);
        // The JSON-taking constructor is not public, hence setAccessible before newInstance.
        Constructor<OSNotification> payload = OSNotification.class.getDeclaredConstructor(JSONObject.class);
        payload.setAccessible(true);
        // The custom value is a JSON string, not a nested object, holding an id and an
        // additional-data object with path "object" and path_id "museum". The handler must carry
        // path_id into the splash extra.
        OSNotification push = payload.newInstance(new JSONObject().put("custom", new JSONObject().put("i", "n1")
                .put("a", new JSONObject().put("path", "object").put("path_id", "museum")).toString()));
        ((OneSignal.OSNotificationOpenedHandler) registered.get(null)).notificationOpened(
                new OSNotificationOpenedResult(push, new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));

        // The handler starts the activity from the application context, so the intent is read from
        // the application's shadow, not from an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("museum", started.getStringExtra(SplashActivity.PARAM_PUSH_OBJECT));
    }

    /**
     * The purchased guide ids of the profile, saved as the card saves them, each unlock their audio
     * guide, not only the first.
     */
    @Test
    public void everyStoredPurchaseUnlocksItsGuide() throws Exception {
        // The JSON is written with single quotes and turned to double quotes before parsing;
        // guide_2 is the audio payment id that a stored purchase has to match.
        Objects object = new Gson().fromJson("{'id':'o1','title':'Museum','category':{'id':'c1'},'images':[{'url':'u'}],"
                + "'audio':{'paymentId':'guide_2'}}".replace('\'', '"'), Objects.class);
        CardActivity card = Robolectric.buildActivity(CardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardActivity.class).putExtra("param.object", object)).setup().get();
        // A private Boolean check on the card; before any profile is saved it must report false.
        Method unlocked = CardActivity.class.getDeclaredMethod("getPaymentID");
        unlocked.setAccessible(true);
        assertFalse((Boolean) unlocked.invoke(card));

        ProfileModel profile = new ProfileModel(null);
        // guide_2 is deliberately second in the list, so a check that looked only at the first
        // stored id would still report false here.
        profile.googlePayments = new ArrayList<>(Arrays.asList("guide_1", "guide_2"));
        // Saves the ids as the card saves a loaded profile; the same card's check must then see
        // guide_2 and report true.
        card.saveProfile(profile);
        assertTrue((Boolean) unlocked.invoke(card));
    }
}
