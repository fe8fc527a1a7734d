package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import nl.qbusict.cupboard.CupboardFactory;
import today.traveler.guide.app.di.component.ApplicationComponent;
import today.traveler.guide.app.objects.db.ObjectsDB;

/**
 * The Application as the manifest starts it: graph built and injected, database open with every
 * registered entity, locale receiver registered.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void applicationStartsFromManifest() {
        CityGuideApplication app = (CityGuideApplication) RuntimeEnvironment.getApplication();
        ApplicationComponent component = CityGuideApplication.getAppComponent();
        assertNotNull(component);
        assertSame(component.getNavigationUtils(), app.mNavigation);
        assertSame(component.getLocaleChangeReceiver(), app.mLocaleChangeReceiver);
        assertNotNull(CityGuideApplication.getApplicationPreferences());

        // Every registered entity has its table in the open database.
        SQLiteDatabase db = CityGuideApplication.getReadableDatabase();
        assertTrue(db.isOpen());
        assertTrue(CupboardFactory.cupboard().isRegisteredEntity(ObjectsDB.class));
        for (Class<?> entity : CupboardFactory.cupboard().getRegisteredEntities()) {
            try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{CupboardFactory.cupboard().getTable(entity)})) {
                assertEquals(entity.getName(), 1, cursor.getCount());
            }
        }

        // A locale change reaches the listeners of the injected receiver.
        AtomicInteger calls = new AtomicInteger();
        app.mLocaleChangeReceiver.registerListener(calls::incrementAndGet);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.get());
    }
}
