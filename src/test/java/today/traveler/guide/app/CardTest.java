/*
 * Exercises the object card and the screens it leads to under Robolectric against the shared
 * StubServer: photo viewer, map, service dialog, booking, reviews, audio player and downloaded
 * guides. One HomeActivity per test is built lazily by home() and reused by object() and card().
 * Each started screen is read from the shadow's started-Intent queue through next() and then built
 * with open(). Player checks reach CardActivity's private mPresenter by reflection. dropStored
 * runs after each test to clear the museum's favorite and downloaded guide, which would otherwise
 * carry over into the next test.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static today.traveler.guide.app.AppStartTest.click;
import static today.traveler.guide.app.AppStartTest.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import guide.server.StubServer;
import today.traveler.guide.R;
import today.traveler.guide.app.component.DownloadedGuideComponent;
import today.traveler.guide.app.component.FavoriteComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.rest.request.Attachment;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.card.CardPresenter;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.activity.photogallery.PhotoActivity;
import today.traveler.guide.app.ui.activity.reviews.ReviewCreateActivity;
import today.traveler.guide.app.ui.activity.reviews.ReviewListActivity;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;

/**
 * The object card (texts, favorite, share, photos, map, route, contacts, reviews, services,
 * audio guide, purchase, download), the service dialog, the photo viewer and the review
 * screens, opened as their callers open them, on the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Built on first use by home(); homeWith sets it to null to force a fresh launcher start.
     */
    private HomeActivity mHome;

    @After
    public void dropStored() {
        // Favorite and downloaded-guide state for museum is stored beyond the activity, so leaving
        // it would make later tests depend on test order.
        new FavoriteComponent(null).onUnsetFavorite("museum");
        new DownloadedGuideComponent().onUnsetDownloadedGuide("museum");
    }

    private HomeActivity home() throws Exception {
        // Reused within one test so every card and list shares the same Home as its caller.
        if (mHome == null) {
            mHome = AppStartTest.home();
        }
        return mHome;
    }

    /** The launcher's start again until the server's update brought the object (as BookingTest). */
    private HomeActivity homeWith(String id) throws Exception {
        // Up to three starts. Each sets mHome to null so object() builds a new Home through
        // home(), then polls up to 60 × 50 ms; an object only the server has arrives with a later
        // start's update.
        for (int run = 0; run < 3 && object(id) == null; run++) {
            mHome = null;
            for (int i = 0; i < 60 && object(id) == null; i++) {
                AppStartTest.settle(50);
            }
        }
        assertNotNull(object(id));
        // The last Home built, the one whose start stored the object.
        return mHome;
    }

    /** Taps a block or row of Home's content list; the screen it starts. */
    private static Intent tapOnHome(HomeActivity home, String title) throws Exception {
        View blocks = home.findViewById(R.id.rv_list);
        // The list has to be laid out before click can find a row by its text.
        measure(blocks);
        click(blocks, title);
        Intent next = null;
        // Polls up to about three seconds for the Intent the tap starts; returns null when nothing
        // was started.
        for (int i = 0; i < 60 && next == null; i++) {
            AppStartTest.settle(50);
            next = next(home);
        }
        return next;
    }

    private Objects object(String id) throws Exception {
        // A new ObjectsComponent per call reads the stored object, or null when it is not stored
        // yet.
        return new ObjectsComponent(home(), null).getItem(id);
    }

    /** The card as HomeActivity.goToCard opens it. */
    private CardActivity card(String id) throws Exception {
        return open(CardActivity.class, new Intent(home(), CardActivity.class).putExtra("param.object", object(id)));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Checking the target class first makes a wrong screen fail here with both names; the 300
        // ms settle lets the screen load its data.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppStartTest.settle(300);
        return activity;
    }

    private static Intent next(Activity from) {
        // Consumes one entry: each call returns the next started Intent, or null when the queue is
        // empty.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a card block (address, work hours...). */
    private static String block(Activity card, int id) {
        // Card blocks share an inner R.id.widget_text, so the block's own id selects which one is
        // read.
        return text(card.findViewById(id), R.id.widget_text);
    }

    private static void grant(Activity activity, int code) throws Exception {
        // Answers the last permission request as if the user allowed it, after checking its
        // request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, asked.requestCode);
        shadowOf(activity).grantPermissions(asked.requestedPermissions);
        // A new int array is filled with zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppStartTest.settle(300);
    }

    private static CardPresenter presenter(CardActivity card) throws Exception {
        // The card keeps its presenter in the private mPresenter field, so reflection reads it;
        // renaming the field breaks these tests.
        Field field = CardActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        return (CardPresenter) field.get(card);
    }

    private static int playbackThreads() {
        int count = 0;
        // Counts live threads named ExoPlayer:Playback; the count lets a test see whether a closed
        // sheet's player thread has ended.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ExoPlayer:Playback")) count++;
        }
        return count;
    }

    private static int icon(View image) {
        // The resource id the drawable was created from tells the play icon from the pause icon.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void measure(View view) {
        // Exact width 1080 and at most 1920 high, then a layout at the measured height, so the
        // children exist to be found and clicked.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Home's "Must see" block: the object as the server has it, in its card. */
    @Test
    public void cardShowsTheObjectsTextsHoursPhotosRatingAndServices() throws Exception {
        // The card opens from the Intent the Must see block starts, not from the card helper.
        CardActivity card = open(CardActivity.class, tapOnHome(home(), "Must see"));
        assertEquals("City History Museum", text(card.getWindow().getDecorView(), R.id.text_title));
        assertNotNull(find(card.getWindow().getDecorView(), "Ten centuries of the city in one house"));
        assertEquals("1 Main Square", block(card, R.id.widget_address));
        assertEquals("museum@guide.example", block(card, R.id.widget_email));
        // Work hours as the card formats them.
        assertEquals("с 10:00 до 18:00", block(card, R.id.widget_work_hours));
        assertEquals("+10000000001", text(((ViewGroup) card.findViewById(R.id.widget_phones)).getChildAt(0), R.id.widget_text));
        // The image count matches the two photos the viewer test pages between.
        assertEquals("2", text(card.getWindow().getDecorView(), R.id.text_image_count));
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_reviews).getVisibility());
        assertTrue(((RatingBar) card.findViewById(R.id.rating_bar)).getRating() > 0);
        // The services list is laid out before its row text can be found.
        measure(card.findViewById(R.id.rv_services));
        assertNotNull(find(card.findViewById(R.id.rv_services), "Guided tour"));
        // the static map image from the server
        AppStartTest.settle(1000);
        assertNotNull(((ImageView) card.findViewById(R.id.widget_map_view)).getDrawable());
    }

    @Test
    public void favoriteGoesOnAndOff() throws Exception {
        CardActivity card = card("museum");
        FavoriteComponent favorites = new FavoriteComponent(null);
        // Each click toggles both the button's selected state and the stored favorite, which a
        // separate FavoriteComponent reads.
        card.findViewById(R.id.button_favourite).performClick();
        assertTrue(card.findViewById(R.id.button_favourite).isSelected());
        assertTrue(favorites.isFavorite("museum"));
        card.findViewById(R.id.button_favourite).performClick();
        assertFalse(card.findViewById(R.id.button_favourite).isSelected());
        assertFalse(favorites.isFavorite("museum"));
    }

    /** Branch has no key here and makes no link: nothing is shared; a link Branch makes is. */
    @Test
    public void shareSendsTheLinkBranchMakes() throws Exception {
        CardActivity card = card("museum");
        // Pressing share starts nothing until the presenter's onLinkCreate callback gets a link.
        card.findViewById(R.id.button_share).performClick();
        AppStartTest.settle(500);
        assertNull(next(card));
        // Calling onLinkCreate with a link and a null error follows the created-link path, which
        // starts ACTION_SEND with the link as EXTRA_TEXT.
        presenter(card).onLinkCreate("https://guide.app.link/museum", null);
        Intent share = next(card);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://guide.app.link/museum", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappedPhotoOpensTheViewerAtItWithItsCaption() throws Exception {
        CardActivity card = card("museum");
        ViewPager pager = card.findViewById(R.id.view_pager);
        // Moving to the second photo makes its page view exist, so the click comes from position
        // 1.
        pager.setCurrentItem(1);
        AppStartTest.settle(100);
        pager.getChildAt(1).findViewById(R.id.imageView).performClick();
        Intent intent = next(card);
        // The viewer gets the tapped index under param.position.
        assertEquals(1, intent.getIntExtra("param.position", -1));
        PhotoActivity photos = open(PhotoActivity.class, intent);
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.widget_view_pager)).getCurrentItem());
        assertEquals("Map room", text(photos.getWindow().getDecorView(), R.id.widget_image_description));
        ((ViewPager) photos.findViewById(R.id.widget_view_pager)).setCurrentItem(0);
        assertEquals("Main hall", text(photos.getWindow().getDecorView(), R.id.widget_image_description));
    }

    /** A chat's photo (ChatFragment's Intent): the picture without a caption. */
    @Test
    public void chatPhotoOpensWithoutCaption() throws Exception {
        // Built as a chat passes it: one image attachment under param.images.chat instead of the
        // card's photo list.
        Attachment attachment = new Attachment();
        attachment.setUrl(StubServer.shared().url() + "/files/img/chat-1.png");
        attachment.setType("image");
        ArrayList<Attachment> photos = new ArrayList<>();
        photos.add(attachment);
        PhotoActivity viewer = open(PhotoActivity.class, new Intent(home(), PhotoActivity.class)
                .putExtra("param.position", 0).putParcelableArrayListExtra("param.images.chat", photos));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.widget_view_pager)).getAdapter().getCount());
        // Chat images carry no caption, so the caption view is gone.
        assertEquals(View.GONE, viewer.findViewById(R.id.widget_image_description).getVisibility());
    }

    @Test
    public void mapAndRouteOpenTheMap() throws Exception {
        CardActivity card = card("museum");
        // The map image starts MapActivity with the whole object under param.object.
        card.findViewById(R.id.widget_map_view).performClick();
        Intent map = next(card);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("museum", ((Objects) map.getParcelableExtra("param.object")).getId());

        // Two points: the sheet to pick one; its row opens the route to it.
        card.findViewById(R.id.button_walk).performClick();
        AppStartTest.settle(200);
        // The points sheet is found by its fragment tag.
        DialogFragment points = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("PointsBottomSheetFragment");
        // Choosing a point starts MapActivity with an endLocation.
        click(points.requireView(), "Garden");
        Intent route = next(card);
        assertEquals(MapActivity.class.getName(), route.getComponent().getClassName());
        assertNotNull(route.getParcelableExtra("endLocation"));

        // One point: straight to the route.
        CardActivity cathedral = card("cathedral");
        cathedral.findViewById(R.id.button_walk).performClick();
        assertNotNull(next(cathedral).getParcelableExtra("endLocation"));
    }

    /** Opened from a list with the place the person stands at (ListPresenter's param.location). */
    @Test
    public void contactsDistanceMailLinkAndCallAfterThePermission() throws Exception {
        // A fixed location; only that a distance text appears is checked, not its value.
        Location here = new Location("fused");
        here.setLatitude(55.7500);
        here.setLongitude(37.6175);
        CardActivity card = open(CardActivity.class, new Intent(home(), CardActivity.class)
                .putExtra("param.object", object("museum")).putExtra("param.location", here));
        assertEquals(View.VISIBLE, card.findViewById(R.id.widget_location).getVisibility());
        assertFalse(block(card, R.id.widget_location).isEmpty());

        card.findViewById(R.id.widget_email).performClick();
        // The email block opens a mailto: URI.
        assertEquals("mailto:museum@guide.example", next(card).getDataString());
        card.findViewById(R.id.widget_link).performClick();
        Intent link = next(card);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link block opens the object's site with ACTION_VIEW.
        assertEquals("https://guide.example/museum", link.getDataString());

        ((ViewGroup) card.findViewById(R.id.widget_phones)).getChildAt(0).performClick();
        // Tapping a phone first asks for the call permission; Robolectric records that request as
        // a started Intent, which next() consumes.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(card).getAction());
        // Only after the grant does the card start ACTION_CALL with a tel: URI.
        grant(card, CardActivity.MY_PERMISSIONS_REQUEST_CALL_PHONE);
        Intent call = next(card);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+10000000001", call.getDataString());
    }

    @Test
    public void reviewsOpenAndWritingNeedsAConnection() throws Exception {
        CardActivity card = card("museum");
        card.findViewById(R.id.layout_reviews).performClick();
        Intent list = next(card);
        assertEquals(ReviewListActivity.class.getName(), list.getComponent().getClassName());
        // The review list gets the whole object under param.object.
        assertEquals("museum", ((Objects) list.getParcelableExtra("param.object")).getId());

        card.findViewById(R.id.give_feedback).performClick();
        assertEquals(ReviewCreateActivity.class.getName(), next(card).getComponent().getClassName());

        // With no active network the card refuses to open the review form and shows the chat error
        // message instead.
        shadowOf((ConnectivityManager) card.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        card.findViewById(R.id.give_feedback).performClick();
        assertNull(next(card));
        assertEquals(card.getString(R.string.chat_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceOpensItsDialogThatBooksAndCloses() throws Exception {
        CardActivity card = card("museum");
        RecyclerView services = card.findViewById(R.id.rv_services);
        measure(services);
        // Clicking the service row shows its dialog fragment under the tag service.
        click(services, "Guided tour");
        AppStartTest.settle(200);
        DialogFragment dialog = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("service");
        assertEquals("Guided tour", text(dialog.requireView(), R.id.widget_title));

        ViewPager photos = dialog.requireView().findViewById(R.id.view_pager);
        // The service's own photo opens the viewer with a one-image list.
        photos.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent photo = next(card);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getParcelableArrayListExtra("param.images").size());
        AppStartTest.settle(100);

        // The dialog's action button starts BookingActivity with the service id under
        // param.type.id.
        dialog.requireView().findViewById(R.id.widget_action_template).performClick();
        Intent booking = next(card);
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("museum-tour", booking.getStringExtra("param.type.id"));
        AppStartTest.settle(100);

        // Close removes the dialog fragment.
        dialog.requireView().findViewById(R.id.widget_close).performClick();
        AppStartTest.settle(100);
        assertNull(card.getSupportFragmentManager().findFragmentByTag("service"));
    }

    /** Home's service row: the card of the service's object. */
    @Test
    public void serviceFromHomeOpensItsObjectsCard() throws Exception {
        // The festival object comes only with the server's update, hence homeWith.
        CardActivity card = open(CardActivity.class, tapOnHome(homeWith("festival"), "Opening concert"));
        assertEquals("Winter Festival", text(card.getWindow().getDecorView(), R.id.text_title));
    }

    @Test
    public void audioGuideStreamsPausesSeeksAndChangesSpeed() throws Exception {
        CardActivity card = card("museum");
        CardPresenter player = presenter(card);
        card.findViewById(R.id.play_or_pause).performClick();
        // Streaming is asynchronous: waits up to ten seconds until the player is both playing and
        // reports a duration.
        for (int i = 0; i < 100 && !(player.isPlayWhenReady() && player.getDuration() > 0); i++) {
            AppStartTest.settle(100);
        }
        assertTrue(player.isPlayWhenReady());
        // The duration is 90 s, within 100 ms.
        assertEquals(90000, player.getDuration(), 100);
        card.findViewById(R.id.play_or_pause).performClick();
        assertFalse(player.isPlayWhenReady());

        // Taken while paused so the position does not drift between the seeks.
        float at = player.getPlayerPosition();
        card.findViewById(R.id.seek_back).performClick();
        AppStartTest.settle(100);
        // A back seek moves 30 s and a forward seek the same, so the pair returns to the first
        // position.
        assertEquals(at - 30000, player.getPlayerPosition(), 100);
        card.findViewById(R.id.seek_forward).performClick();
        AppStartTest.settle(100);
        assertEquals(at, player.getPlayerPosition(), 100);

        // Each click cycles the speed 1x, 1.5x, 2x and back to 1x.
        assertEquals("1x", text(card.getWindow().getDecorView(), R.id.speed_btn));
        card.findViewById(R.id.speed_btn).performClick();
        assertEquals("1.5x", text(card.getWindow().getDecorView(), R.id.speed_btn));
        card.findViewById(R.id.speed_btn).performClick();
        assertEquals("2x", text(card.getWindow().getDecorView(), R.id.speed_btn));
        card.findViewById(R.id.speed_btn).performClick();
        assertEquals("1x", text(card.getWindow().getDecorView(), R.id.speed_btn));
    }

    @Test
    public void closedCardStopsUpdatingItsSeekBar() throws Exception {
        // The controller is kept so the card can be taken through pause, stop and destroy.
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class,
                new Intent(home(), CardActivity.class).putExtra("param.object", object("museum"))).setup();
        CardActivity card = controller.get();
        AppStartTest.settle(300);
        // play, pause and play again: each play starts the once-a-second updater
        card.findViewById(R.id.play_or_pause).performClick();
        for (int i = 0; i < 100 && !(presenter(card).isPlayWhenReady() && presenter(card).getDuration() > 0); i++) {
            AppStartTest.settle(100);
        }
        card.findViewById(R.id.play_or_pause).performClick();
        card.findViewById(R.id.play_or_pause).performClick();
        // Seeking forward makes the progress greater than zero.
        card.findViewById(R.id.seek_forward).performClick();
        AppStartTest.settle(1500);
        android.widget.SeekBar seekBar = card.findViewById(R.id.seekBar_player);
        assertTrue(seekBar.getProgress() > 0);
        // After destroy, two more seconds of settling give any updater still running time to write
        // the bar; the assertion expects 0 there.
        controller.pause().stop().destroy();
        AppStartTest.settle(2000);
        assertEquals(0, seekBar.getProgress());
    }

    /** Play Billing is absent: the paid guide stays locked; a receipt the server refuses unlocks nothing. */
    @Test
    public void paidGuideStaysLockedWithoutAVerifiedPurchase() throws Exception {
        // The cathedral's guide is paid.
        CardActivity card = card("cathedral");
        // Play on a locked guide does not start, and an error toast is shown.
        card.findViewById(R.id.play_or_pause).performClick();
        AppStartTest.settle(500);
        assertFalse(presenter(card).isPlayWhenReady());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(card.getString(R.string.error_title)));

        // successPayment hands a purchase token to the card; the server refuses it, so the invalid
        // status toast follows and playback stays off.
        card.successPayment("token-1");
        AppStartTest.settle(1000);
        assertEquals(card.getString(R.string.payment_status_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(presenter(card).isPlayWhenReady());
    }

    @Test
    public void downloadedGuidePlaysFromItsSheetAndIsDeleted() throws Exception {
        CardActivity card = card("museum");
        card.findViewById(R.id.download_guide).performClick();
        // Download asks for a permission with request code 3; granting it lets the download run.
        grant(card, 3);
        AppStartTest.settle(1500);
        assertEquals(card.getString(R.string.downloaded), text(card.getWindow().getDecorView(), R.id.download_or_delete_text));
        // The guide is stored under the object's id.
        assertNotNull(new DownloadedGuideComponent().getDownloadedGuideByKey("museum"));
        // The card's player takes the downloaded file.
        card.findViewById(R.id.play_or_pause).performClick();
        AppStartTest.settle(500);
        assertTrue(presenter(card).isPlayWhenReady());
        assertEquals(90000, presenter(card).getDuration(), 100);
        card.findViewById(R.id.play_or_pause).performClick();

        // Counted before the sheet plays anything, so the count after closing can be compared.
        int players = playbackThreads();
        card.findViewById(R.id.download_guide).performClick();
        AppStartTest.settle(200);
        // The downloaded-guides sheet, found by its fragment tag.
        DialogFragment sheet = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("tafbz");
        RecyclerView rows = sheet.requireView().findViewById(R.id.rec_downloaded_audio);
        measure(rows);
        rows.getChildAt(0).findViewById(R.id.play_or_pause).performClick();
        AppStartTest.settle(300);
        // Measured again after each click so the row's rebound icon can be read.
        measure(rows);
        // The pause icon shows while the row plays, and the play icon after it is stopped.
        assertEquals(R.drawable.ic_media_pause_light, icon(rows.getChildAt(0).findViewById(R.id.play_or_pause)));
        rows.getChildAt(0).findViewById(R.id.play_or_pause).performClick();
        measure(rows);
        assertEquals(R.drawable.ic_media_play_light, icon(rows.getChildAt(0).findViewById(R.id.play_or_pause)));
        // Delete asks for confirmation; the positive button removes the stored guide.
        rows.getChildAt(0).findViewById(R.id.delete_file).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartTest.settle(200);
        assertNull(new DownloadedGuideComponent().getDownloadedGuideByKey("museum"));
        // With the guide deleted, the card's download button text returns to its download label.
        assertEquals(card.getString(R.string.guide_download), text(card.getWindow().getDecorView(), R.id.download_or_delete_text));

        // Closed, the sheet frees its player, whose playback thread ends.
        sheet.requireView().findViewById(R.id.close).performClick();
        // Thread shutdown is asynchronous, so this waits up to two seconds.
        for (int i = 0; i < 40 && playbackThreads() > players; i++) {
            AppStartTest.settle(50);
        }
        assertEquals(players, playbackThreads());
    }

    /** e.g. turned with the points sheet open: the card keeps the object the list handed it, and the sheet closes. */
    @Test
    public void cardFromTheListRecreatedKeepsItsObjectAndClosesThePointsSheet() throws Exception {
        // The Sights tab opens a ListActivity, and the museum row there opens the card as the list
        // does.
        click(home().findViewById(R.id.rv_tabs), "Sights");
        ListActivity list = open(ListActivity.class, next(home()));
        click(list.findViewById(R.id.widget_recycler_view), "City History Museum");
        ActivityController<CardActivity> card = Robolectric.buildActivity(CardActivity.class, next(list)).setup();
        AppStartTest.settle(300);
        card.get().findViewById(R.id.button_walk).performClick();
        AppStartTest.settle(200);
        // recreate saves and restores the card as a configuration change does.
        card.recreate();
        AppStartTest.settle(300);
        assertNull(card.get().getSupportFragmentManager().findFragmentByTag("PointsBottomSheetFragment"));
        assertEquals("City History Museum", text(card.get().getWindow().getDecorView(), R.id.text_title));
    }

    @Test
    public void backGivesTheCallerCanceledAndFavoritesGiveOk() throws Exception {
        CardActivity card = card("museum");
        // Back returns RESULT_CANCELED and finishes.
        card.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());
        assertTrue(card.isFinishing());

        CardActivity other = card("cathedral");
        // onClickFavoriteItem returns RESULT_OK with favorite under PARAM_CATEGORY to the caller.
        other.onClickFavoriteItem();
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertEquals("favorite", shadowOf(other).getResultIntent().getStringExtra(CardActivity.PARAM_CATEGORY));
    }

    @Test
    public void reviewListLoadsMoreAtTheEndAndOpensWriting() throws Exception {
        ReviewListActivity reviews = open(ReviewListActivity.class, new Intent(home(), ReviewListActivity.class).putExtra("param.object", object("museum")));
        AppStartTest.settle(500);
        RecyclerView list = reviews.findViewById(R.id.recycler_view);
        // The first load shows 10 reviews.
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Each pass scrolls to the last row and lays the list out so the end row is bound;
            // after three passes the list holds 22.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            measure(list);
            AppStartTest.settle(500);
        }
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("City History Museum", text(reviews.getWindow().getDecorView(), R.id.tv_title));

        reviews.findViewById(R.id.give_feedback).performClick();
        assertEquals(ReviewCreateActivity.class.getName(), next(reviews).getComponent().getClassName());
        // Without a network, writing a review is refused here too, with the chat error message.
        shadowOf((ConnectivityManager) reviews.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reviews.findViewById(R.id.give_feedback).performClick();
        assertNull(next(reviews));
        assertEquals(reviews.getString(R.string.chat_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewNeedsRatingAndCommentThenShowsSuccess() throws Exception {
        ReviewCreateActivity create = open(ReviewCreateActivity.class, new Intent(home(), ReviewCreateActivity.class).putExtra("param.object", object("cafe")));
        // Rating is checked before comment: an empty form gets the rating message.
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.rating_is_empty), ShadowToast.getTextOfLatestToast());
        ((RatingBar) create.findViewById(R.id.rating_bar)).setRating(4);
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.comment_is_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_comment)).setText("Warm soup");
        create.findViewById(R.id.btn_submit).performClick();
        AppStartTest.settle(800);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // The success dialog's OK closes the review screen.
        success.findViewById(R.id.btn_ok).performClick();
        assertTrue(create.isFinishing());
    }

    /** A second tap while the review is being sent stores no second review. */
    @Test
    public void doubleTapSendsTheReviewOnce() throws Exception {
        ReviewCreateActivity create = open(ReviewCreateActivity.class, new Intent(home(), ReviewCreateActivity.class).putExtra("param.object", object("cafe")));
        // The server's count before the taps; the test expects exactly one more after them.
        int before = reviewCount("cafe");
        ((RatingBar) create.findViewById(R.id.rating_bar)).setRating(5);
        ((EditText) create.findViewById(R.id.et_comment)).setText("Quick service");
        View submit = create.findViewById(R.id.btn_submit);
        for (int i = 0; i < 2; i++) {
            // Each tap is a real down and up touch pair, and the main looper runs between taps, so
            // the second tap arrives after the first has been handled.
            long now = SystemClock.uptimeMillis();
            submit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            submit.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppStartTest.settle(800);
        assertEquals(before + 1, reviewCount("cafe"));
    }

    private static int reviewCount(String objectId) throws Exception {
        // Reads the object's reviews from the server and counts the elements of the returned JSON
        // array.
        try (Scanner in = new Scanner(new URL(StubServer.shared().url() + "/api/review/" + objectId).openStream(), "UTF-8")) {
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonArray().size();
        }
    }

    /** The server refuses a review of an object it no longer has: no success is shown. */
    @Test
    public void refusedReviewShowsNoSuccess() throws Exception {
        // An object with an id the server does not have; single quotes are swapped for double so
        // the JSON can be written inline.
        Objects gone = new Gson().fromJson("{'id':'gone','title':'Closed hall','contact':{},'images':[]}".replace('\'', '"'), Objects.class);
        ReviewCreateActivity create = open(ReviewCreateActivity.class, new Intent(home(), ReviewCreateActivity.class).putExtra("param.object", gone));
        ((RatingBar) create.findViewById(R.id.rating_bar)).setRating(5);
        ((EditText) create.findViewById(R.id.et_comment)).setText("Nice lights");
        create.findViewById(R.id.btn_submit).performClick();
        AppStartTest.settle(800);
        // No dialog at all: only the chat error toast, and the form stays open.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(create.getString(R.string.chat_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }
}
