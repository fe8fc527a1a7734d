package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import guide.server.StubServer;
import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;

/**
 * Issue 13: the web-cam list, a web-cam stream, web cams on the map and an object's YouTube video.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue13VideoTest {

    private static HomeActivity home() throws Exception {
        StubServer.shared();
        Intent next = AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppStartTest.settle(300);
        return home;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), text);
            if (found != null) return list.getChildAt(i);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void webCamTabOpensListAndRowOpensStream() throws Exception {
        HomeActivity home = home();
        RecyclerView tabs = home.findViewById(R.id.rv_tabs);
        tabs.measure(0, 0); tabs.layout(0, 0, 4000, 200);
        View tab = row(tabs, home.getString(R.string.item_web_cam));
        assertNotNull(tab);
        tab.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        AppStartTest.settle(500);
        AppStartTest.show(list);
        RecyclerView videos = list.findViewById(R.id.list);
        View cam = row(videos, "Main Square");
        assertNotNull(cam);
        cam.performClick();
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoCardActivity.class.getName(), card.getComponent().getClassName());
        VideoCardActivity video = Robolectric.buildActivity(VideoCardActivity.class, card).setup().get();
        AppStartTest.settle(500);
        AppStartTest.show(video);
    }
}
