/*
 * Runs the splash and home screens under Robolectric against the shared stub server and checks
 * which screen each route starts and with which extras. The splash helper builds the splash from a
 * launch Intent and waits, through AppStartTest, for the Intent it starts. The home helper feeds
 * that Intent into a HomeActivity, so home tests see the data the splash stored. next() polls the
 * shadow activity for the following started Intent, and the drawer and block helpers lay their
 * lists out so rows can be found by text. All tests share the app's database, which is why
 * dropSynced runs after each one.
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
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import guide.server.StubServer;
import io.branch.referral.Branch;
import today.traveler.guide.R;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.model.ObjectsModel;
import today.traveler.guide.app.model.ServicesListContainer;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.activity.profile.ProfileActivity;
import today.traveler.guide.app.ui.activity.splash.SplashActivity;

/**
 * The splash's routes (push extras, deep links, the sync on a later start) and the home
 * screen's jobs, from the launcher on the stand-in server's data. The cold start itself is
 * AppStartTest; the category tabs, web cams and the Events, Favorites, Profile and Web cams drawer
 * rows are driven by the list, video and profile tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Obtains the shared stub server once for the class, so it is there before the first
        // splash asks it for data.
        StubServer.shared();
    }

    /** The database outlives a test: the objects only the server has go again. */
    @After
    public void dropSynced() {
        // A new ObjectsModel for each delete. After the later-start test these two rows came from
        // the server, and leaving them would let other tests see server data without a sync.
        new ObjectsModel().deleteByKey("hotel");
        new ObjectsModel().deleteByKey("festival");
    }

    /** The launcher with these extras; returns the screen the splash starts. */
    private static Intent splash(Intent launch) throws Exception {
        // setup() takes the splash through create, start and resume. AppStartTest.waitForStart
        // then lets its work run until it starts the next screen, and returns that Intent.
        return AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
    }

    /**
     * One extra on the launch Intent, as a push would deliver it. For example,
     * push(PARAM_PUSH_OBJECT, "museum") should give Home an Intent with "param.object.path" set to
     * "museum".
     */
    private static Intent push(String key, String value) throws Exception {
        return splash(new Intent().putExtra(key, value));
    }

    private static HomeActivity home(Intent intent) throws Exception {
        // Home is built from whatever Intent it is given, so a test can hand it extras the splash
        // never produced.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // 500 ms lets the requests Home makes on start come back before the test looks at its
        // views.
        AppStartTest.settle(500);
        return home;
    }

    private static HomeActivity home() throws Exception {
        // A plain launcher start with no extras, then Home on the Intent the splash produced.
        return home(splash(null));
    }

    /** The next screen the activity started, after the requests it made came back. */
    private static Intent next(Activity from) throws Exception {
        // At most 30 rounds of 100 ms each. The result is null when nothing was started, which
        // tests use to assert that no navigation happened. getNextStartedActivity removes the
        // Intent it returns, so calls in a row each see only a screen started since the previous
        // call.
        for (int i = 0; i < 30; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            AppStartTest.settle(100);
        }
        return null;
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        // Compares the class names of the explicit component. An Intent without a component makes
        // this throw rather than fail the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Lays the drawer's list out and taps its row with this title. */
    private static void drawer(Activity screen, int title) {
        RecyclerView drawer = screen.findViewById(R.id.widget_drawer_list);
        // Exact 600 by 1600 measure specs, so the drawer creates its row views before click()
        // searches them for the title text.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 1600);
        // The title is resolved from the string resource, so the test follows the row's label
        // rather than its position.
        click(drawer, screen.getString(title));
    }

    /** Lays a horizontal block list out wide enough to show all its items. */
    private static View blocks(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.rv_list);
        // Children without a nested rv_objects row are skipped, for example block titles or form
        // rows. The outer list is returned so find() and click() search every block at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView row = list.getChildAt(i).findViewById(R.id.rv_objects);
            if (row == null) continue;
            // 4000 px wide gives a horizontal row room to bind all its items, so items past the
            // first screen width can be found.
            row.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 4000, 600);
        }
        return list;
    }

    /**
     * Setting the text fires the same text watchers typing would. The 1200 ms wait covers the
     * search delay with room to spare.
     */
    private static void search(HomeActivity home, String query) throws Exception {
        ((EditText) home.findViewById(R.id.edit_search)).setText(query);
        // the search waits 750 ms after the last change
        AppStartTest.settle(1200);
    }

    // ---- a later start syncs the objects from the server

    @Test
    public void laterStartSyncsTheObjectsFromTheServer() throws Exception {
        // Starts without the server-only objects, whatever ran before, so the first splash below
        // can be shown to import only the bundled ones.
        dropSynced();
        splash(null);
        // A component built with no activity and no listener, used here only to read the database.
        // The hotel is still missing after the first start.
        assertNull(new ObjectsComponent(null, null).getItem("hotel"));
        // the first start imported the bundled objects; the next one asks the server
        Intent next = splash(null);
        // The second start still lands on plain Home, and by then the server's objects are stored.
        assertScreen(HomeActivity.class, next);
        assertEquals("Harbour Hotel", new ObjectsComponent(null, null).getItem("hotel").getTitle());
    }

    // ---- push extras, then the ids Home is handed

    @Test
    public void pushedObjectAndServiceOpenTheirCards() throws Exception {
        // The splash passes only the id. Home looks it up and opens the card with the full object,
        // so the title is checked on the parcel that reaches CardActivity.
        Intent next = push(SplashActivity.PARAM_PUSH_OBJECT, "museum");
        assertEquals("museum", next.getStringExtra("param.object.path"));
        Intent card = next(home(next));
        assertScreen(CardActivity.class, card);
        assertEquals("City History Museum", ((Objects) card.getParcelableExtra("param.object")).getTitle());

        // Services follow the same route as objects, under "param.service.path" and
        // "param.service".
        next = push(SplashActivity.PARAM_PUSH_SERVICE, "festival-opening");
        assertEquals("festival-opening", next.getStringExtra("param.service.path"));
        card = next(home(next));
        assertScreen(CardActivity.class, card);
        assertEquals("Opening concert", ((Service) card.getParcelableExtra("param.service")).getTitle());
    }

    @Test
    public void pushedCategoryAndSectionOpenTheirScreens() throws Exception {
        // A known category goes straight to ListActivity, skipping Home, with the Category itself
        // as the parcel.
        Intent list = push(SplashActivity.PARAM_PUSH_CATEGORY, "food");
        assertScreen(ListActivity.class, list);
        assertEquals("food", ((Category) list.getParcelableExtra("param.category")).getId());

        // an unknown category falls through to the plain home screen
        Intent next = push(SplashActivity.PARAM_PUSH_CATEGORY, "nowhere");
        assertScreen(HomeActivity.class, next);
        // Not an empty bundle: no extras at all, so Home gets nothing left over from the failed
        // lookup.
        assertNull(next.getExtras());

        // The profile push becomes a "param.section" extra for Home, and Home turns that into the
        // ProfileActivity start.
        next = push(SplashActivity.PARAM_PUSH_PROFILE, "profile");
        assertEquals("profile", next.getStringExtra("param.section"));
        assertScreen(ProfileActivity.class, next(home(next)));
    }

    // ---- a deep link's data, as Branch hands it to the splash

    private static Intent link(String params) throws Exception {
        // An ACTION_VIEW link Intent makes the splash take the deep-link route.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://guide.app.link/x"))).setup().get();
        // Reflection on the private listener field: renaming that field makes getDeclaredField
        // throw NoSuchFieldException and breaks every deep-link test.
        Field listener = SplashActivity.class.getDeclaredField("branchReferralInitListener");
        listener.setAccessible(true);
        ((Branch.BranchReferralInitListener) listener.get(splash)).onInitFinished(new JSONObject(params), null);
        // The JSON goes in as the link's data with a null error, as the Branch callback would
        // receive it. The splash then navigates as it would for a real link.
        return AppStartTest.waitForStart(splash);
    }

    @Test
    public void deepLinkOpensItsObjectWithTheFormFields() throws Exception {
        // Keys outside path, path_id and action are handed on as form fields. Here "guests" with
        // "2" arrives as the single entry "guests;2".
        Intent next = link("{\"path\": \"object\", \"path_id\": \"museum\", \"action\": \"form\", \"guests\": \"2\"}");
        assertEquals("museum", next.getStringExtra("param.object.path"));
        assertEquals(Arrays.asList("guests;2"), next.getStringArrayListExtra("param.action.form"));
        Intent card = next(home(next));
        assertScreen(CardActivity.class, card);
        // Home passes the form fields on to the card unchanged.
        assertEquals(Arrays.asList("guests;2"), card.getStringArrayListExtra("param.action.form"));

        // Each link is a fresh splash. A category path opens its list, and a map path becomes the
        // "map" section for Home.
        assertScreen(ListActivity.class, link("{\"path\": \"category\", \"path_id\": \"sights\"}"));
        assertEquals("map", link("{\"path\": \"map\"}").getStringExtra("param.section"));
    }

    // ---- the home page's blocks and what their items open

    @Test
    public void homeShowsTheBlocksAndTheActionForm() throws Exception {
        HomeActivity home = home();
        View blocks = blocks(home);
        // Block titles and item titles are searched together in the laid-out list. The message
        // argument names the missing text when an assertion fails.
        for (String text : new String[]{"Must see", "Start here", "Stay", "Harbour Hotel", "Opening concert", "Harbour tours"}) {
            assertNotNull(text, find(blocks, text));
        }
        View form = home.findViewById(R.id.booking_layout);
        // The action form shows its required fields with an asterisk, and the search button takes
        // the form's name.
        assertEquals(View.VISIBLE, form.getVisibility());
        assertNotNull(find(form, "Arrival *"));
        assertNotNull(find(form, "Guests *"));
        assertEquals("Find a room", ((TextView) home.findViewById(R.id.button_search)).getText().toString());
    }

    @Test
    public void blockItemsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        // Each click is followed by next(), which takes that click's Intent off the queue, so the
        // following check sees only its own screen.
        click(blocks(home), "Must see");
        Intent card = next(home);
        assertScreen(CardActivity.class, card);
        assertEquals("museum", ((Objects) card.getParcelableExtra("param.object")).getId());

        click(blocks(home), "Opening concert");
        assertEquals("festival-opening", ((Service) next(home).getParcelableExtra("param.service")).getId());

        // A category item opens its list with the "map" action extra as well as the Category.
        click(blocks(home), "Hotels");
        Intent list = next(home);
        assertScreen(ListActivity.class, list);
        assertEquals("hotels", ((Category) list.getParcelableExtra("param.category")).getId());
        assertEquals("map", list.getStringExtra("param.action"));

        // An item with a web link leaves the app through an ACTION_VIEW Intent carrying its
        // address.
        click(blocks(home), "Harbour tours");
        Intent web = next(home);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://tours.example/harbour", web.getDataString());
    }

    // ---- the search by name, its filter and its results

    @Test
    public void searchFindsObjectsByNameAndOpensOne() throws Exception {
        HomeActivity home = home();
        search(home, "Museum");
        RecyclerView results = home.findViewById(R.id.widget_recycler_view);
        // While a query is active, the result list replaces the category tabs.
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rv_tabs).getVisibility());
        assertNotNull(find(results, "City History Museum"));

        click(results, "City History Museum");
        Intent card = next(home);
        assertScreen(CardActivity.class, card);
        assertEquals("museum", ((Objects) card.getParcelableExtra("param.object")).getId());

        search(home, "nothing like it");
        // A query with no match shows the empty container.
        assertEquals(View.VISIBLE, home.findViewById(R.id.widget_empty_container).getVisibility());

        // while a query is typed, the home button clears it and the tabs come back
        shadowOf(home).clickMenuItem(android.R.id.home);
        // Clearing the text restarts the search delay, so the same 1200 ms wait is needed before
        // the tabs come back.
        AppStartTest.settle(1200);
        assertEquals("", ((EditText) home.findViewById(R.id.edit_search)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_tabs).getVisibility());
    }

    @Test
    public void filterLimitsTheSearchToTitlesOrTexts() throws Exception {
        HomeActivity home = home();
        // "stone" finds Old Cathedral through something other than its title, which the filter
        // steps below show.
        search(home, "stone");
        View results = home.findViewById(R.id.widget_recycler_view);
        assertNotNull(find(results, "Old Cathedral"));

        // Flipping the title checkbox alone leaves no result for "stone".
        filter(home, R.id.checkbox_title);
        assertEquals(View.VISIBLE, home.findViewById(R.id.widget_empty_container).getVisibility());

        // The title checkbox is flipped back and the text checkbox flipped. Old Cathedral is found
        // again, so the match is in its text.
        filter(home, R.id.checkbox_title);
        filter(home, R.id.checkbox_text);
        assertEquals(View.GONE, home.findViewById(R.id.widget_empty_container).getVisibility());
        assertNotNull(find(results, "Old Cathedral"));
    }

    /** e.g. turned with the filter sheet open: the sheet comes back without its presenter and closes. */
    @Test
    public void recreatedHomeClosesItsFilterSheet() throws Exception {
        // The same splash and Home steps as home(), but keeping the controller so the activity can
        // be recreated.
        Intent next = AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        AppStartTest.settle(300);
        home.get().findViewById(R.id.ic_filter).performClick();
        AppStartTest.settle(100);
        // Recreation runs while the sheet tagged "filter" is still showing.
        home.recreate();
        AppStartTest.settle(300);
        // No fragment with that tag survives the recreation.
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("filter"));
    }

    /** Opens the filter sheet, flips the checkbox and submits. */
    private static void filter(HomeActivity home, int checkbox) throws Exception {
        // Each call opens a new sheet, so the checkbox states kept between calls are the
        // presenter's, not a view's.
        home.findViewById(R.id.ic_filter).performClick();
        AppStartTest.settle(100);
        // requireView throws if the sheet has no view yet, and the 100 ms wait above lets it
        // attach.
        View sheet = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("filter")).requireView();
        sheet.findViewById(checkbox).performClick();
        sheet.findViewById(R.id.submit).performClick();
        AppStartTest.settle(300);
    }

    // ---- the home action form

    @Test
    public void actionFormChecksRequiredFieldsAndShowsTheFoundServices() throws Exception {
        HomeActivity home = home();
        RecyclerView form = home.findViewById(R.id.booking_actions);
        // Submitting before the required fields are filled shows the error toast and starts
        // nothing.
        home.findViewById(R.id.button_search).performClick();
        assertEquals(home.getString(R.string.error_not_filled_required_fields), ShadowToast.getTextOfLatestToast());
        assertNull(next(home));

        // the date from its picker, the guests from the option list
        form.getChildAt(0).findViewById(R.id.sub_title).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tapping the guests row opens an AlertDialog with its options.
        click(form, "Guests *");
        AppStartTest.settle(100);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks position 1, the second option. The row then shows "2".
        options.getListView().performItemClick(null, 1, 1);
        AppStartTest.settle(100);
        assertNotNull(find(form, "2"));

        home.findViewById(R.id.button_search).performClick();
        Intent list = next(home);
        assertScreen(ListActivity.class, list);
        // A search result list is flagged by "param.is.search".
        assertTrue(list.getBooleanExtra("param.is.search", false));
        ArrayList<String> found = new ArrayList<>();
        // The found services are not in the Intent. They are read from the static
        // ServicesListContainer.services the search filled, in its order.
        for (Service service : ServicesListContainer.services) found.add(service.getTitle());
        assertEquals(Arrays.asList("Double room", "Family room"), found);
    }

    // ---- the drawer's Map and Home rows, a section handed to Home

    @Test
    public void drawerMapRowOpensTheMapAndHomeRowStays() throws Exception {
        HomeActivity home = home();
        // The Map row starts MapActivity, and next() takes that Intent off the queue.
        drawer(home, R.string.item_map);
        assertScreen(MapActivity.class, next(home));
        drawer(home, R.string.home);
        // The Home row starts nothing and does not finish Home.
        assertNull(next(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void sectionHandedToHomeOpensOnce() throws Exception {
        // Home is built directly with a section extra and no splash, as the splash's profile route
        // would hand it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("param.section", "favorites")).setup();
        Intent list = next(home.get());
        assertScreen(ListActivity.class, list);
        assertEquals("favorites", list.getStringExtra("param.section"));
        // back on Home: the section is not opened again
        home.pause().stop().restart().start().resume();
        // After a full pause-to-resume cycle no second ListActivity is started for the same extra.
        assertNull(next(home.get()));
    }

    // ---- the purchases cached from the profile

    @Test
    public void homeCachesThePurchasesOfTheProfile() throws Exception {
        // An old value stored first, so the assertion shows Home rewrote it.
        CityGuideApplication.getApplicationPreferences().edit().putString("payment.google", "[old]").apply();
        home();
        // Home stores the profile's purchases under "payment.google". Here they are an empty JSON
        // array.
        assertEquals("[]", CityGuideApplication.getApplicationPreferences().getString("payment.google", null));
    }
}
