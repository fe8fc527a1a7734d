/*
 * Drives the app's chat screens under Robolectric against the shared StubServer, which plays both
 * the chat REST API and the per-chat message store. Each test signs in anonymously and opens the
 * user's support chat on the server. It then reaches ChatActivity through Home's chat toolbar item
 * and checks the list, the messages, sending and attachments. Helpers act as the operator or the
 * shop by calling the server over HTTP. Most checks poll with waitFor, because the screens fill in
 * asynchronously from server and listener callbacks.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static today.traveler.guide.app.AppStartTest.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Canvas;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import guide.server.StubServer;
import today.traveler.guide.R;
import today.traveler.guide.app.model.SettingModel;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.db.SettingDB;
import today.traveler.guide.app.rest.request.Attachment;
import today.traveler.guide.app.ui.activity.chat.ChatActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.photogallery.PhotoActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;

/**
 * The chat screens, opened from Home's toolbar item, on the stand-in server's chats and
 * the Firestore stand-in's documents. Every test signs in a new user, who has a support chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /**
     * Title and first message that the server gives a new user's support chat; the list and
     * message assertions compare against them verbatim.
     */
    private static final String SUPPORT = "Guide support";
    private static final String WELCOME = "Hello! Ask us anything about the city.";

    /**
     * Anonymous uid set in signIn; every request path and chat id such as "support-" + uid is
     * built from it.
     */
    private String mUid;
    /**
     * Set only by openChats, so any test that reads it must open the chats first.
     */
    private ChatActivity mActivity;

    @Before
    public void signIn() throws Exception {
        // a provider of the manifest, which Robolectric doesn't start by itself
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The shared server handle is taken before signing in, and the same instance serves every
        // request the tests make.
        StubServer.shared();
        FirebaseAuth.getInstance().signInAnonymously();
        mUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // the first visit to the server opens the user's support chat
        server("GET", "/api/chat?user_id=" + mUid, null);
    }

    @Test
    public void listsMyChats() throws Exception {
        // The signIn request already opened exactly one chat, so the list settles at one row.
        RecyclerView list = openChats();
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(SUPPORT, text(row, R.id.message_chat_title_tv));
        assertEquals(WELCOME, text(row, R.id.message_chat_author_tv));
        // The badge reads 1 for the single welcome message; theListRefreshesWhenAChatChanges sees
        // it go to 2 after one more operator message.
        assertEquals("1", text(row, R.id.seen_tv));
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading).getVisibility());
        // the up arrow leaves the chats
        Toolbar toolbar = mActivity.findViewById(R.id.chat_all_toolbar);
        // The up arrow has no id of its own, so every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorInsteadOfTheList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Home is opened while a network is still present, so only the chats screen starts
        // offline.
        HomeActivity home = home();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = openChats(home);
        // The toast text is compared with the resource string, not a literal, so the check holds
        // under any locale.
        waitFor(() -> app.getString(R.string.chat_error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // without chatConfig.visible in the stored settings, Home offers no chats
    @Test
    public void noChatItemWhenTheSettingsHideTheChats() throws Exception {
        // Splash runs first so the settings are stored; its next intent is kept to start Home
        // after they are changed.
        Intent next = AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get());
        SettingDB stored = new SettingModel().getByKey("geshProd");
        // The stored setting goes through a Gson JSON tree so that chatConfig.visible can be
        // flipped without relying on Setting's own accessors.
        JsonObject setting = new Gson().toJsonTree(stored.getSetting()).getAsJsonObject();
        setting.getAsJsonObject("chatConfig").addProperty("visible", false);
        stored.setSetting(new Gson().fromJson(setting, Setting.class));
        // The change must be stored before Home is built, because Home is expected to read the
        // settings when it starts.
        new SettingModel().replace(stored);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppStartTest.settle(300);
        assertNull(chatItem(home));
    }

    @Test
    public void theListRefreshesWhenAChatChanges() throws Exception {
        RecyclerView list = openChats();
        waitFor(() -> list.getChildCount() == 1);
        // The operator's message goes into the support chat's id, so the list's only row should
        // pick it up.
        operatorSays("support-" + mUid, "Your tour starts at ten");
        waitFor(() -> text(list.getChildAt(0), R.id.message_chat_author_tv).equals("Your tour starts at ten"));
        assertEquals("2", text(list.getChildAt(0), R.id.seen_tv));
    }

    @Test
    public void loadsMoreChatsAtTheEndOfTheList() throws Exception {
        // 21 order chats plus the support chat make 22 in all.
        for (int i = 0; i < 21; i++) {
            order();
        }
        RecyclerView list = openChats();
        // With pages of 10, scrolling to the end moves the count from 10 to 20 and then to 22,
        // where the last page holds only 2.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The pause lets the first snapshot's reload finish, so the first page is not counted
        // twice.
        settle(1000); // the first snapshot's reload
        for (int shown : new int[]{20, 22}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> list.getAdapter().getItemCount() == shown);
        }
    }

    @Test
    public void opensAChatWithItsMessagesAndAvatars() throws Exception {
        RecyclerView messages = openChat(SUPPORT);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.toolbar_info).getVisibility());
        assertEquals(SUPPORT, ((TextView) mActivity.findViewById(R.id.toolbar_chat_fullname)).getText().toString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.toolbar_chat_order_number).getVisibility());
        // Only the welcome message exists at first, so there is one row.
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals(WELCOME, text(messages.getChildAt(0), R.id.chat_user_message));
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading).getVisibility());
        // the operator's avatar, the server's picture for "operator"
        ImageView avatar = messages.getChildAt(0).findViewById(R.id.message_image_author);
        // The picture is decoded straight from the server, and the centre pixel becomes the colour
        // the avatar must show.
        Bitmap picture = BitmapFactory.decodeStream(new URL(StubServer.shared().url() + "/files/img/operator.png").openStream());
        int operator = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        waitFor(() -> shows(avatar, operator));

        operatorSays("support-" + mUid, "We are here");
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        // The pause and the second check show that the new message is added once and not repeated
        // by an extra listener.
        settle(1500);
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    @Test
    public void openingAChatMarksItRead() throws Exception {
        openChat(SUPPORT);
        // The listing is fetched again on each poll until the chat's unread count on the server
        // drops to 0.
        waitFor(() -> server("GET", "/api/chat?user_id=" + mUid + "&limit=10", null).getAsJsonArray()
                .get(0).getAsJsonObject().get("unread").getAsInt() == 0);
    }

    @Test
    public void sendsATextAndItArrives() throws Exception {
        RecyclerView messages = openChat(SUPPORT);
        waitFor(() -> messages.getChildCount() == 1);
        EditText input = mActivity.findViewById(R.id.chat_input_message);
        // Leading and trailing spaces are expected to be trimmed before sending.
        input.setText("  Is the museum open today?  ");
        mActivity.findViewById(R.id.chat_btn_send).performClick();
        // The field is cleared right after the click, before any answer from the server.
        assertEquals("", input.getText().toString());
        waitFor(() -> messages.getChildCount() == 2);
        View mine = messages.getChildAt(1);
        assertEquals("Is the museum open today?", text(mine, R.id.chat_user_message));
        // a tap on one's own text opens nothing
        mine.performClick();
        // No activity is started, unlike the image and file taps in the tests below.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    // an empty text is not sent
    @Test
    public void emptyTextIsNotSent() throws Exception {
        RecyclerView messages = openChat(SUPPORT);
        waitFor(() -> messages.getChildCount() == 1);
        ((EditText) mActivity.findViewById(R.id.chat_input_message)).setText("   ");
        mActivity.findViewById(R.id.chat_btn_send).performClick();
        settle(1500);
        // The count comes from the server's message store, not from the screen, so a send that
        // only shows up locally would still fail this check.
        assertEquals(1, messages("support-" + mUid).size());
    }

    @Test
    public void sendsAnImageFromTheGallery() throws Exception {
        addToGallery(true);
        RecyclerView messages = openChat(SUPPORT);
        RecyclerView grid = openGallery();
        // The grid holds the camera cell at position 0 and the one added photo at position 1.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        assertSentImage(messages);
    }

    // a picture that can't be read is not sent
    @Test
    public void aBrokenPictureIsNotSent() throws Exception {
        addToGallery(false);
        RecyclerView messages = openChat(SUPPORT);
        RecyclerView grid = openGallery();
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        // The toast appears as soon as the click is handled, and the progress view is hidden
        // again.
        assertEquals(mActivity.getString(R.string.chat_image_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mActivity.findViewById(R.id.load_message).getVisibility());
        settle(1000);
        // After the pause the chat still holds only the welcome message.
        assertEquals(1, messages.getAdapter().getItemCount());
    }

    @Test
    public void takesAPhotoAndSendsIt() throws Exception {
        RecyclerView messages = openChat(SUPPORT);
        RecyclerView grid = openGallery();
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // The camera cell starts an image-capture activity for a result rather than picking a
        // file.
        ShadowActivity.IntentForResult camera = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes its picture where it is told
        try (OutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            jpeg(out);
        }
        // The result intent is empty, because the picture is expected at the output path and not
        // in the result.
        shadowOf(mActivity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertSentImage(messages);
    }

    @Test
    public void opensAnImageFullScreen() throws Exception {
        String url = StubServer.shared().url() + "/files/img/museum.jpg";
        // The operator's attachment becomes the second message, after the welcome.
        operatorSends("support-" + mUid, url, "jpg");
        RecyclerView messages = openChat(SUPPORT);
        waitFor(() -> messages.getChildCount() == 2);
        messages.getChildAt(1).performClick();
        Intent photo = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The tapped image is passed in the list extra, and its URL is the one the operator sent.
        ArrayList<Attachment> images = photo.getParcelableArrayListExtra(PhotoActivity.PARAM_IMAGES_FROM_CHAT);
        assertEquals(url, images.get(0).getUrl());
    }

    /** A message sent yesterday at this very minute reads as yesterday's, not as just sent. */
    @Test
    public void messageFromYesterdayAtThisMinuteReadsAsYesterday() {
        Context context = RuntimeEnvironment.getApplication();
        // The time is now minus one day, so the hour and minute match the current ones.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertTrue(TimeFormatUtils.getTime(yesterday, context).startsWith(context.getString(R.string.yesterday_message_time)));
    }

    @Test
    public void opensAFileAttachment() throws Exception {
        String url = StubServer.shared().url() + "/files/upload/ticket.pdf";
        // A pdf attachment is expected to open in an outside viewer and not in PhotoActivity.
        operatorSends("support-" + mUid, url, "pdf");
        RecyclerView messages = openChat(SUPPORT);
        waitFor(() -> messages.getChildCount() == 2);
        messages.getChildAt(1).performClick();
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    // the chat keeps one message listener after coming back from the order
    @Test
    public void showsTheOrderInfo() throws Exception {
        // The order creates its own chat, which the list shows under the title "Hotels".
        String number = order();
        RecyclerView messages = openChat("Hotels");
        // The toolbar shows the order number for an order chat, while the support chat hides that
        // view.
        assertEquals("Order " + number, ((TextView) mActivity.findViewById(R.id.toolbar_chat_order_number)).getText().toString());
        waitFor(() -> messages.getChildCount() == 1);
        mActivity.findViewById(R.id.order_success_btn).performClick();
        settle(200);
        assertEquals("Order " + number, ((TextView) mActivity.findViewById(R.id.order_info)).getText().toString());

        // Going back from the order info returns to the chat, whose message list view is then
        // looked up again.
        mActivity.onBackPressed();
        settle(200);
        RecyclerView again = mActivity.findViewById(R.id.chat_recycle_view);
        waitFor(() -> again.getChildCount() == 1);
        operatorSays("order-" + number, "Your room is ready");
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        settle(1500);
        // Two items after the pause mean the returning chat did not add the operator's message a
        // second time.
        assertEquals(2, again.getAdapter().getItemCount());
    }

    // ---- helpers

    /** Home's toolbar item for the chats, if it shows one. */
    private static View chatItem(HomeActivity home) {
        // Returns null when the item is absent or hidden, so noChatItemWhenTheSettingsHideTheChats
        // can assert null and the open helpers fail on a missing item.
        View item = home.findViewById(R.id.menu_chat);
        return item != null && item.isShown() ? item : null;
    }

    private RecyclerView openChats() throws Exception {
        return openChats(home());
    }

    /** A tap on Home's chat item; the chat list. */
    private RecyclerView openChats(HomeActivity home) throws Exception {
        // The click only records the started intent under Robolectric; the activity is then built
        // from that very intent so it gets the same extras.
        chatItem(home).performClick();
        Intent chats = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chats.getComponent().getClassName());
        mActivity = Robolectric.buildActivity(ChatActivity.class, chats).setup().get();
        return mActivity.findViewById(R.id.rec_view_all_message);
    }

    /** Opens the chat of that title from the list; its messages. */
    private RecyclerView openChat(String title) throws Exception {
        RecyclerView list = openChats();
        // The click is made inside the polled condition, because the matching row may only appear
        // after some polls.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.message_chat_title_tv).equals(title)) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
        // The short pause lets the navigation to the chat fragment run before the destination is
        // checked.
        settle(100);
        NavController nav = Navigation.findNavController(mActivity, R.id.nav_host_fragment);
        assertEquals(R.id.nav_chat_fragment, nav.getCurrentDestination().getId());
        return mActivity.findViewById(R.id.chat_recycle_view);
    }

    /** The attach button's sheet, once the storage permission is granted; its grid. */
    private RecyclerView openGallery() throws Exception {
        mActivity.findViewById(R.id.chat_btn_send_file).performClick();
        settle(200);
        ShadowActivity.PermissionsRequest asked = shadowOf(mActivity).getLastRequestedPermission();
        // The attach button must first ask for the storage write permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(mActivity).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED, passed in by hand because granting on the shadow
        // does not call back into the activity.
        mActivity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        settle(200);
        // The activity's primary navigation fragment is the nav host, and its own primary
        // navigation fragment is the chat screen that shows the sheet.
        Fragment chat = mActivity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The sheet is found by its fragment tag "bs" among the chat fragment's children.
        DialogFragment sheet = (DialogFragment) chat.getChildFragmentManager().findFragmentByTag("bs");
        return sheet.getDialog().findViewById(R.id.rec_image_view);
    }

    private void assertSentImage(RecyclerView messages) throws Exception {
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        // Index 1 is the image just sent, after the welcome at index 0, read from the server's
        // message store.
        JsonObject attachment = messages("support-" + mUid).get(1).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("attachment");
        assertEquals("jpg", attachment.get("type").getAsString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.load_message).getVisibility());
        ImageView picture = messages.getChildAt(1).findViewById(R.id.file_icon);
        // The colour is the one jpeg() paints, so the icon must show the sent picture itself, not
        // a placeholder.
        waitFor(() -> picture.getVisibility() == View.VISIBLE && shows(picture, Color.rgb(30, 120, 200)));
    }

    /** A photo on the device (or a damaged one), in the file the media store gives it. */
    private static void addToGallery(boolean picture) throws Exception {
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_1.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // The media store gives the new row a file path, which is read back through the DATA
        // column and then filled.
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = media.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            // The parent folders may not exist yet, and the stream would fail without them.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                if (picture) {
                    jpeg(out);
                } else {
                    // Plain text under a .jpg name and image MIME type cannot be decoded as a
                    // picture.
                    out.write("not a picture".getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void jpeg(OutputStream out) {
        // A solid 320x240 colour at quality 100 keeps the decoded centre pixel close to the
        // painted colour.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }

    /** Whether the middle of the view, as drawn, shows about that colour (JPEG and 16-bit decoding shift it a little). */
    private static boolean shows(View view, int colour) {
        // An unmeasured view is treated as not showing the colour yet, because a bitmap cannot be
        // created with a zero width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The channel differences are summed; for example a pixel of (28, 122, 203) against (30,
        // 120, 200) gives 2 + 2 + 3 = 7, which is under 16 and passes.
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16;
    }

    private static void settle(long millis) throws InterruptedException {
        AppStartTest.settle(millis);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, () -> "");
    }

    private static void waitFor(Callable<Boolean> condition, Callable<String> what) throws Exception {
        // The condition is checked up to 100 times with a settle(100) after each miss, and is then
        // checked once more for the assertion.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            settle(100);
        }
        // The message comes from the second callable, so it can describe a state that exists only
        // when the check fails.
        assertTrue(what.call(), condition.call());
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---- the other side: the operator and the shop, as other clients of the server

    private static void operatorSays(String chatId, String text) throws Exception {
        JsonObject message = new JsonObject();
        // The userId "operator" marks the message as coming from the other side, and the avatar
        // test expects the server's operator picture for it.
        message.addProperty("userId", "operator");
        message.addProperty("chatId", chatId);
        message.addProperty("text", text);
        server("POST", "/api/chat", message);
    }

    private static void operatorSends(String chatId, String url, String type) throws Exception {
        JsonObject attachment = new JsonObject();
        attachment.addProperty("url", url);
        attachment.addProperty("type", type);
        // The size is sent as display text, not as a number.
        attachment.addProperty("size", "12 KB");
        JsonObject message = new JsonObject();
        message.addProperty("userId", "operator");
        message.addProperty("chatId", chatId);
        message.add("attachment", attachment);
        server("POST", "/api/chat", message);
    }

    /** A room request for the signed-in user, which opens an order chat; its number. */
    private String order() throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty("user_id", mUid);
        fields.addProperty("date", "2027-05-01");
        fields.addProperty("guests", "2");
        JsonObject request = new JsonObject();
        // The category "hotels" gives the order chat its title "Hotels".
        request.addProperty("category", "hotels");
        request.add("fields", fields);
        String message = server("POST", "/api/action/request", request).getAsJsonObject().get("message").getAsString();
        // Every run of non-digits becomes one space, and the first number is kept; for example
        // "Order 42 created" becomes " 42 " and yields "42".
        return message.replaceAll("\\D+", " ").trim().split(" ")[0];
    }

    private static JsonArray messages(String chatId) throws Exception {
        // The messages come straight from the server's store, independent of what the app shows.
        return server("GET", "/firestore/Chat/" + chatId + "/messages", null).getAsJsonArray();
    }

    private static JsonElement server(String method, String path, JsonObject body) throws Exception {
        // A new connection is opened for every call, with no retries.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.shared().url() + path).openConnection();
        connection.setRequestMethod(method);
        // A body is sent only when one is given, so the GET calls pass null.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The response must be JSON; an error status makes getInputStream throw, and the test
        // fails with that exception.
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
