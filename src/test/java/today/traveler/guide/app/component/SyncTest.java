/*
 * Calls the app's data components directly, against the shared stub server, and checks what they
 * store in the database, in preferences and in their static holders. The test class itself is the
 * listener for the objects, category, settings, home-page and review components, and the callbacks
 * it uses record their results in fields. await() then runs the main looper until a field or
 * stored value shows the asynchronous work is done. The STAMP preference is the last-update time
 * in milliseconds that decides whether a sync fetches everything or only newer rows.
 */
package today.traveler.guide.app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import guide.server.StubServer;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.model.MessageListModel;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.HomePage;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Review;
import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.request.ReviewBody;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;

/**
 * The app's components fetch from the stand-in server (stubs/server) into the database and their
 * holders, as the splash, reviews and chat screens run them, with guide.server set.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest implements ObjectsComponent.ObjectsComponentListener, CategoryComponent.CategoryComponentListener,
        SettingComponent.SettingComponentListener, HomePageComponent.HomePageComponentListener,
        ReviewComponent.ReviewComponentListener {

    /**
     * Preference key of the last-update stamp in milliseconds, shared by the objects and category
     * syncs.
     */
    private static final String STAMP = "settings.last.update.stamp.ten";

    /**
     * A plain AppCompatActivity, set up fresh before each test, that hosts every component.
     */
    private AppCompatActivity mActivity;
    /**
     * Set by the review callback. Tests reset it to null before each fetch so await can detect the
     * next result.
     */
    private List<Review> mReviews;
    private Review mCreated;
    private HomePage mHomePage;
    /**
     * Counts category sync successes, so a second sync can be awaited as the count reaching 2.
     */
    private int mCategoryUpdates;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.shared();
    }

    @Before
    public void setUp() {
        // Starts an anonymous sign-in. The review and chat tests later read the current user's
        // uid.
        FirebaseAuth.getInstance().signInAnonymously();
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Up to 500 rounds, each idling the main looper to run posted callbacks and then sleeping 20
     * ms, about 10 s in all. It ends with an assertion, so a condition that never holds fails the
     * test here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static long stamp() {
        // -1 when no stamp is stored.
        return CityGuideApplication.getApplicationPreferences().getLong(STAMP, -1);
    }

    @Test
    public void objectsSyncWithoutStampFetchesEveryObject() throws Exception {
        ObjectsComponent objects = new ObjectsComponent(mActivity, this);
        // With both rows gone and no stamp stored, the sync has to fetch every object, and the
        // rows come back.
        objects.getObjectsModel().deleteByKey("museum");
        objects.getObjectsModel().deleteByKey("hotel");
        objects.onStartUpdate();
        // The stamp becomes 1710000100000, the newest change the server reports, once the sync has
        // finished.
        await(() -> stamp() == 1710000100000L);
        assertEquals("City History Museum", objects.getItem("museum").getTitle());
        assertNotNull(objects.getItem("cafe"));
        assertNotNull(objects.getItem("hotel"));
    }

    @Test
    public void objectsSyncAfterFirstRunImportFetchesOnlyNewerOnes() throws Exception {
        ObjectsComponent objects = new ObjectsComponent(mActivity, this);
        // The bundled-JSON import alone stores the stamp 1700000200000.
        objects.onLoadFromJson();
        await(() -> objects.getItem("cafe") != null);
        assertEquals(1700000200000L, stamp());

        // Only objects changed after the stamp come: a row dropped locally that is older stays out.
        objects.getObjectsModel().deleteByKey("museum");
        objects.getObjectsModel().deleteByKey("hotel");
        objects.onStartUpdate();
        await(() -> stamp() == 1710000100000L);
        assertNotNull(objects.getItem("hotel"));
        assertNull(objects.getItem("museum"));
    }

    @Test
    public void settingsAndHomePageReachTheirHolders() throws Exception {
        SettingComponent settings = new SettingComponent(mActivity, this);
        settings.onStartUpdate();
        // Settings are stored before the holder is filled, so the component's getter is polled.
        await(() -> settings.getSetting() != null);
        assertEquals("pk.stand-in", settings.getSetting().getMapConfig().getAccessToken());

        // Clearing the static holder first shows that the request, not an earlier test, filled it.
        HomePageComponent.homePageModel = null;
        new RxRequestHandler(mActivity).getHomePage("en", this);
        await(() -> mHomePage != null);
        assertEquals(mHomePage, HomePageComponent.homePageModel);
        assertEquals("City History Museum", mHomePage.getBlocs().get(0).getContent().getTitle());

        HomePageComponent home = new HomePageComponent(mActivity, this);
        home.onStartUpdate();
        // getIsPageLoaded may return null before loading, hence Boolean.TRUE.equals rather than
        // unboxing.
        await(() -> Boolean.TRUE.equals(home.getIsPageLoaded()));
        assertEquals("Find a room", home.getHomePage().getActionForm().getName());
    }

    @Test
    public void incrementalCategorySyncKeepsUnchangedCategories() throws Exception {
        CategoryComponent categories = new CategoryComponent(mActivity, this);
        categories.onStartUpdate();
        // The first sync, with no stamp set, stores four categories.
        await(() -> mCategoryUpdates == 1);
        assertEquals(4, categories.getCategory().size());

        // After the objects' first-run import the stamp asks only for categories changed since.
        CityGuideApplication.getApplicationPreferences().edit().putLong(STAMP, 1700000200000L).commit();
        categories.onStartUpdate();
        await(() -> mCategoryUpdates == 2);
        // A sync limited by the stamp leaves the four stored categories in place and unchanged.
        assertEquals(4, categories.getCategory().size());
        assertEquals("Sights", categories.getCategory("sights").getTitle());
    }

    @Test
    public void reviewsPagePastTheFirstAndCreatedReviewIsReadBack() throws Exception {
        ReviewComponent reviews = new ReviewComponent(mActivity, this);
        // The first number is how many reviews to fetch. 10 gives exactly 10, and 20 gives more,
        // so the server has a second page.
        reviews.onStartUpdate(10, "museum");
        await(() -> mReviews != null);
        assertEquals(10, mReviews.size());

        mReviews = null;
        reviews.onStartUpdate(20, "museum");
        await(() -> mReviews != null);
        assertTrue(mReviews.size() > 10);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The review is created for the signed-in user, and its creation is awaited before reading
        // back.
        reviews.onCreateReview(new ReviewBody(uid, "cathedral", "Bells at noon", 4.0));
        await(() -> mCreated != null);
        mReviews = null;
        reviews.onStartUpdate(10, "cathedral");
        await(() -> mReviews != null);
        // The fresh review is the first one returned for the cathedral.
        assertEquals("Bells at noon", mReviews.get(0).getComment());
        assertEquals(4f, mReviews.get(0).getRating(), 0);
    }

    @Test
    public void chatListComesFromServerAndSentMessageReachesTheChat() throws Exception {
        List<List<ChatListModel>> chats = new ArrayList<>();
        ChatComponent chat = new ChatComponent(mActivity, new ChatComponent.ChatComponentListener() {
            @Override
            public void onFailure(Failure failure) {
            }

            @Override
            public void onSuccess(List<ChatListModel> object) {
                chats.add(object);
            }
        });
        // Fetches up to 10 chats. The first chat in the first result is the support chat.
        chat.onStartUpdate(10);
        await(() -> !chats.isEmpty());
        ChatListModel support = chats.get(0).get(0);
        assertEquals("Guide support", support.getTitle());

        List<MessageListModel> messages = new ArrayList<>();
        // A Firestore listener on the chat's messages, oldest first. Its first snapshot brings the
        // one existing message, and each later change adds one.
        ListenerRegistration registration = FirebaseFirestore.getInstance().collection("Chat").document(support.getId())
                .collection("messages").orderBy("createdAt", Query.Direction.ASCENDING)
                .addSnapshotListener((snapshot, e) -> {
                    for (DocumentChange change : snapshot.getDocumentChanges()) {
                        messages.add(change.getDocument().toObject(MessageListModel.class));
                    }
                });
        await(() -> messages.size() == 1);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The typed null makes the call pick the String[] parameter. The null second argument
        // means no listener for the send result.
        new RxRequestHandler(mActivity).sendMessage(new ChatPutBody(uid, support.getId(), "Where is the museum?", (String[]) null), null);
        await(() -> messages.size() == 2);
        // The listener is removed before asserting, so no later snapshot changes the list.
        registration.remove();
        assertEquals("Where is the museum?", messages.get(1).getText());
        assertEquals(uid, messages.get(1).getUserId());
    }

    @Override
    public void onSuccessObjectsUpdated() {
    }

    @Override
    public void onFailureObjectsUpdate(Failure failure) {
    }

    @Override
    public void onSuccessGetObjects(List<Objects> object) {
    }

    @Override
    public void onSuccessGetSingleObject(Objects object) {
    }

    @Override
    public void onFailureCategoryUpdate(Failure failure) {
    }

    @Override
    public void onSuccessCategoryUpdated() {
        // Each category sync success adds one, so a test can await a given count.
        mCategoryUpdates++;
    }

    @Override
    public void onSuccessSettingUpdated() {
    }

    @Override
    public void onFailureSettingUpdate(Failure failure) {
    }

    @Override
    public void onSuccessHomePageUpdated(HomePage object) {
        // Filled by the home-page request. Tests poll it for non-null.
        mHomePage = object;
    }

    @Override
    public void onFailureHomePageUpdate(Failure failure) {
    }

    @Override
    public void onSuccess(List<Review> review) {
        // Replaces the list on each success.
        mReviews = review;
    }

    @Override
    public void onCreateSuccess(Review review) {
        // The created review, non-null once creation succeeded.
        mCreated = review;
    }

    @Override
    public void onFailure(Failure failure) {
    }
}
