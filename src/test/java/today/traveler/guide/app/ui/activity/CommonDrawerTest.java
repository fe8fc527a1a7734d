package today.traveler.guide.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import guide.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;

/**
 * The navigation drawer of the drawer screens: its rows and the section a screen is started for.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDrawerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.shared();
    }

    private static ActivityController<HomeActivity> openHome(Intent intent) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void eventsRowOpensEventsList() {
        HomeActivity activity = openHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).get();
        RecyclerView drawer = activity.findViewById(R.id.widget_drawer_list);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 1600);
        // Header, Events, Favorites, Map, Profile, then Home (no web cams in the settings).
        assertEquals(6, drawer.getAdapter().getItemCount());

        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("events", started.getStringExtra("param.section"));
    }

    @Test
    public void sectionOpensOnce() {
        // As SplashActivity.goToSection starts it for a push notification.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("param.section", "favorites");
        ActivityController<HomeActivity> controller = openHome(intent);

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("favorites", started.getStringExtra("param.section"));

        // Coming back to the home screen does not open the section again.
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
