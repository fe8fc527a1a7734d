/*
 * Drives the web-cam list, a web-cam stream, web cams on the map and an object's YouTube player
 * under Robolectric, with settings coming from the stub server through a splash run. Each screen
 * is opened from the Intent the previous screen started, checked first by open() for its target
 * class. row() lays a RecyclerView out at phone size and returns the child whose subtree holds the
 * text; holds() does that subtree search and text() reads one TextView. Player errors, map taps
 * and orientation changes are simulated through Robolectric shadows and the activity controller.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static today.traveler.guide.app.AppStartTest.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import guide.server.StubServer;
import today.traveler.guide.R;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.model.SettingModel;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;
import today.traveler.guide.app.ui.video.activity.VideoYoutubePlayerActivity;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;

/**
 * The web-cam list (V1), a web-cam stream (V2), web cams on the map (V3) and an object's
 * YouTube video (V4), on the stand-in server's settings and the YouTube stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Fails at once if the previous screen started a different activity than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // 300 ms lets the screen's first loads and posted work finish before the test reads its
        // views.
        AppStartTest.settle(300);
        return activity;
    }

    /** The row of a list that shows the text, laid out first if the list is not on screen. */
    private static View row(RecyclerView list, String text) {
        // Exact 1080 by 1920 specs make the list bind rows even when it is not on screen. Only
        // rows that fit are searched, and a missing text returns null, so the caller's
        // performClick throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // Exact, whole-text match only, so "Main Square" does not match a longer label that
        // contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // Depth-first search through every ViewGroup child, stopping at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabAndDrawerRowOpenTheWebCamList() throws Exception {
        HomeActivity home = home();
        String webCams = home.getString(R.string.item_web_cam);
        // The tab row and the drawer row use the same label. Each getNextStartedActivity takes one
        // Intent off the queue, so the tab's Intent is kept and the drawer's is checked next.
        row(home.findViewById(R.id.rv_tabs), webCams).performClick();
        Intent fromTab = shadowOf(home).getNextStartedActivity();
        row(home.findViewById(R.id.widget_drawer_list), webCams).performClick();
        assertEquals(VideoListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The list is opened from the tab's Intent, so open() also checks that this Intent targets
        // VideoListActivity.
        VideoListActivity list = open(VideoListActivity.class, fromTab);
        assertTrue(list.findViewById(R.id.list).isShown());
        assertNotNull(row(list.findViewById(R.id.list), "Main Square"));
    }

    @Test
    public void emptyListShowsItsMessageAndRetryLoadsTheSettingsWebCams() throws Exception {
        // This class has no class-level setup, so the test obtains the shared server itself.
        StubServer.shared();
        // Before the splash has stored the settings there are no web cams.
        new SettingModel().deleteByKey("geshProd");
        VideoListActivity list = open(VideoListActivity.class, VideoListActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        assertTrue(list.findViewById(R.id.error).isShown());
        // The error view shows the default internal-error text.
        assertEquals(list.getString(R.string.failure_default_internal_error), text(list.getWindow().getDecorView(), R.id.error_description));

        // A splash run stores the settings again, and the retry button then reloads the list from
        // them.
        AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get());
        list.findViewById(R.id.action_retry).performClick();
        AppStartTest.settle(300);
        assertTrue(list.findViewById(R.id.list).isShown());
        assertNotNull(row(list.findViewById(R.id.list), "Main Square"));
    }

    @Test
    public void streamPlaysFullScreenTapTogglesToolbarAndPlayerErrorShowsDialog() throws Exception {
        // home() has already run the splash, so the settings with the web cams are stored before
        // the list opens.
        VideoListActivity list = open(VideoListActivity.class, VideoListActivity.getCallingIntent(home()));
        row(list.findViewById(R.id.list), "Main Square").performClick();
        VideoCardActivity card = open(VideoCardActivity.class, shadowOf(list).getNextStartedActivity());

        VideoView video = card.findViewById(R.id.video_view);
        // The stream address comes from the web cam's settings entry, so only its ending path is
        // checked.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/files/cam/square.m3u8"));
        assertTrue(holds(card.findViewById(R.id.header_layout), "Main Square"));

        View appBar = card.findViewById(R.id.header_layout);
        // A tap on the video slides the header up, leaving a negative translationY. A second tap
        // brings it back to 0. The 500 ms waits let each animation finish.
        video.performClick();
        AppStartTest.settle(500);
        assertTrue(appBar.getTranslationY() < 0);
        video.performClick();
        AppStartTest.settle(500);
        assertEquals(0, appBar.getTranslationY(), 0.01);

        // The player prepares the stream, then fails while playing.
        String stream = shadowOf(video).getVideoURIString();
        // Registers the stream with a 60000 ms duration and a 0 ms preparation delay, so the
        // shadow player's prepare() succeeds at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(stream);
        player.prepare();
        // The card's prepared listener is given this player. The error raised on the same player
        // next reaches the card and opens the dialog.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message view shows the video-play error title string.
        assertEquals(card.getString(R.string.error_video_play_title), text(dialog.getWindow().getDecorView(), android.R.id.message));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStartTest.settle(100);
        assertTrue(card.isFinishing());
    }

    @Test
    public void mapMenuShowsTheListsWebCamsAndAMarkerOpensTheStream() throws Exception {
        VideoListActivity list = open(VideoListActivity.class, VideoListActivity.getCallingIntent(home()));
        // The location menu item opens the map for the list's web cams.
        shadowOf(list).clickMenuItem(R.id.menu_location);
        MapActivity map = open(MapActivity.class, shadowOf(list).getNextStartedActivity());
        // 2000 ms for the map to load its style and place the web-cam markers.
        AppStartTest.settle(2000);

        MapView view = map.findViewById(R.id.widget_map_view);
        // Converts the web cam's longitude and latitude to a screen pixel. The tap lands 9 px
        // above it.
        ScreenCoordinate pixel = view.getMapboxMap().pixelForCoordinate(Point.fromLngLat(37.62, 55.753));
        long now = SystemClock.uptimeMillis();
        float x = (float) pixel.getX(), y = (float) pixel.getY() - 9;
        // A down and an up at the same point, 50 ms apart, form one tap on the map view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStartTest.settle(100);
        View cam = null;
        // Searches the map view's children for the annotation view the tap opened. The last match
        // wins, and none leaves cam null, so the next line throws.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).findViewById(R.id.annotation) != null) cam = view.getChildAt(i);
        }
        assertEquals("Main Square", text(cam, R.id.annotation));
        cam.performClick();
        // Clicking the annotation starts the stream card for that web cam.
        Intent stream = shadowOf(map).getNextStartedActivity();
        assertEquals(VideoCardActivity.class.getName(), stream.getComponent().getClassName());
    }

    @Test
    public void objectVideoGoesFullscreenInLandscapeAndBackLeavesFullscreenFirst() throws Exception {
        HomeActivity home = home();
        // The card gets the museum object read from the database the splash filled.
        Intent object = new Intent(home, CardActivity.class).putExtra("param.object", new ObjectsComponent(home, null).getItem("museum"));
        CardActivity card = open(CardActivity.class, object);
        // The video button starts the YouTube player activity instead of playing inside the card.
        card.findViewById(R.id.button_video).performClick();
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(VideoYoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoYoutubePlayerActivity> controller = Robolectric.buildActivity(VideoYoutubePlayerActivity.class, intent).setup();
        AppStartTest.settle(100);
        VideoYoutubePlayerActivity player = controller.get();
        assertEquals("Museum tour", text(player.getWindow().getDecorView(), R.id.text_title));
        // The player fragment's views hold the object's video id.
        assertTrue(holds(player.findViewById(R.id.youtube_player_fragment), "museumTour1"));

        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape configuration change makes the player request sensor landscape.
        controller.configurationChange(landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());

        // The first back press only returns to sensor portrait and keeps the activity. The second
        // back press finishes it.
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoWithoutIdClosesAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An Intent without the video extras makes the player finish during setup.
        VideoYoutubePlayerActivity player = Robolectric.buildActivity(VideoYoutubePlayerActivity.class,
                new Intent(context, VideoYoutubePlayerActivity.class)).setup().get();
        assertTrue(player.isFinishing());
    }
}
