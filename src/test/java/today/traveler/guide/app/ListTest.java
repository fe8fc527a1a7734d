/*
 * Robolectric tests that drive the list screen the way a user reaches it: through the home
 * screen's tabs and drawer, the home search form, or direct intents. The data comes from
 * StubServer plus objects written straight into the database. Helpers open a screen and wait with
 * AppStartTest.settle, read visible row titles, tap sheet options, hand a location fix to the
 * presenter, and store generated objects. The database persists between tests in this class, so
 * every id store writes is kept in sStored and removed in dropStored, together with the museum
 * favorite. A new test that writes data outside store must clean up after itself, or later tests
 * see extra rows.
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
import static today.traveler.guide.app.AppStartTest.home;

import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import guide.server.StubServer;
import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.FavoriteComponent;
import today.traveler.guide.app.component.HomePageComponent;
import today.traveler.guide.app.model.ObjectsModel;
import today.traveler.guide.app.model.ServiceModel;
import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.rest.loader.ObjectsLoaderFactory;
import today.traveler.guide.app.service.LocaleChangeReceiver;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.list.ListPresenter;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;

/**
 * The list screen (category lists, events, favorites, online search results, sort and
 * filter), reached from the launcher and the home screen on the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    /**
     * Ids of each object store wrote during the current test; dropStored deletes them and then
     * empties the list.
     */
    private static final List<String> sStored = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server once for the whole class, before any screen loads its data.
        StubServer.shared();
    }

    /** The database outlives a test here: objects and favorites a test added go again. */
    @After
    public void dropStored() {
        for (String id : sStored) {
            // The object's services are deleted along with the object, because store can write
            // services inside an object, as the events test does.
            new ObjectsModel().deleteByKey(id);
            new ServiceModel().deleteByObject(id);
        }
        sStored.clear();
        // The favorites test marks museum; clearing it here keeps favorites empty for whichever
        // test runs next.
        new FavoriteComponent(null).onUnsetFavorite("museum");
    }

    private static ListActivity open(Intent intent) throws Exception {
        // setup runs the activity through create, start, resume and visible. settle(400) then lets
        // the loads the screen started finish before the caller reads any row.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        AppStartTest.settle(400);
        return list;
    }

    /** Taps the home screen's category tab with this title and opens the list it starts. */
    private static ListActivity tab(String title) throws Exception {
        HomeActivity home = home();
        // click finds the tab by its text. The tap only records the started intent on home's
        // shadow, so the list activity is built here from that intent.
        click(home.findViewById(R.id.rv_tabs), title);
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** The titles of the list's rows, in order. */
    private static List<String> titles(ListActivity list) {
        // Only attached children are read, so rows scrolled off screen are not in the result.
        RecyclerView recycler = list.findViewById(R.id.widget_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each row carries both row layouts, the list style and the card style; only the one
            // that is visible contributes a title.
            for (int id : new int[]{R.id.widget_item_list_objects_list, R.id.widget_item_list_objects}) {
                View row = recycler.getChildAt(i).findViewById(id);
                if (row != null && row.getVisibility() == View.VISIBLE) {
                    titles.add(((TextView) row.findViewById(R.id.widget_title)).getText().toString());
                }
            }
        }
        return titles;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a bottom sheet of the list by its button and taps one of its options. */
    private static void sheet(ListActivity list, int button, String tag, int option) throws Exception {
        list.findViewById(button).performClick();
        AppStartTest.settle(100);
        // The list shows its bottom sheets under fixed fragment tags, such as sort and filter.
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag(tag);
        // isShown checks that the option is really visible before tapping it; the events screen
        // hides some sort options.
        assertTrue(sheet.requireView().findViewById(option).isShown());
        sheet.requireView().findViewById(option).performClick();
        AppStartTest.settle(400);
    }

    private static ListPresenter presenter(ListActivity list) throws Exception {
        // mPresenter is private in ListActivity, and the tests need it for the sort order and for
        // location fixes.
        Field field = ListActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        return (ListPresenter) field.get(list);
    }

    /** The fix the location service hands to its listener. */
    private static void locate(ListActivity list, double lat, double lon) throws Exception {
        // Only latitude and longitude are set; the provider name is not checked by the presenter's
        // path tested here.
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Calls the presenter's callback directly, so no real location service is involved.
        presenter(list).onLocationReceived(location);
        AppStartTest.settle(100);
    }

    /** Opens the drawer's row with this title. */
    private static void drawer(android.app.Activity screen, String title) {
        RecyclerView drawer = screen.findViewById(R.id.widget_drawer_list);
        // The closed drawer's list has no laid-out rows, so it is measured and laid out at a fixed
        // 600 by 1600 pixels before click looks for the title.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 1600);
        click(drawer, title);
    }

    /** Objects of a category as the sync stores them, titled "name 00", "name 01"... by falling index. */
    private static void store(String category, String name, int count, int index, String extra) {
        Objects[] objects = new Objects[count];
        for (int i = 0; i < count; i++) {
            // Each object gets id name-NN, title "name NN" and index minus i. For example,
            // store("food", "page", 25, 100, "") gives page-00 index 100 down to page-24 index 76,
            // so "page 00" comes first. extra is spliced inside the JSON object and must begin
            // with a comma when not empty.
            objects[i] = new Gson().fromJson(String.format("{\"id\": \"%s-%02d\", \"lang\": \"english\", \"published\": true, "
                    + "\"archived\": false, \"index\": %d, \"title\": \"%s %02d\", \"category\": {\"id\": \"%s\"}%s}",
                    name, i, index - i, name, i, category, extra), Objects.class);
            sStored.add(objects[i].getId());
        }
        // Saved through the loader factory's save, so the rows match what a sync writes.
        ObjectsLoaderFactory.onSaveDatabase(Arrays.asList(objects), false);
    }

    @Test
    public void categoryTabShowsItsObjectsInItsRowStyle() throws Exception {
        ListActivity sights = tab("Sights");
        assertEquals("Sights", text(sights, R.id.toolbar_title));
        // Sights is a "list" category: the list rows, by index.
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(sights));

        ListActivity food = tab("Food");
        RecyclerView recycler = food.findViewById(R.id.widget_recycler_view);
        // Food uses the card-style row: in the first row the card layout is the visible one.
        assertEquals(View.VISIBLE, recycler.getChildAt(0).findViewById(R.id.widget_item_list_objects).getVisibility());
        assertEquals(Arrays.asList("Riverside Cafe"), titles(food));
    }

    @Test
    public void pullToRefreshShowsNewObjects() throws Exception {
        ListActivity list = tab("Food");
        // Index 100 is above the category's own rows, so after the reload the new object must come
        // first.
        store("food", "new", 1, 100, "");
        SwipeRefreshLayout refresh = list.findViewById(R.id.widget_swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        AppStartTest.settle(400);
        assertEquals(Arrays.asList("new 00", "Riverside Cafe"), titles(list));
        // The spinner must stop once the reload has finished.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        HomeActivity home = home();
        store("food", "page", 25, 100, "");
        click(home.findViewById(R.id.rv_tabs), "Food");
        ListActivity list = open(shadowOf(home).getNextStartedActivity());
        RecyclerView recycler = list.findViewById(R.id.widget_recycler_view);
        // 25 stored objects plus the server's Riverside Cafe make 26 food objects, and the first
        // page holds 20 of them.
        assertEquals(20, recycler.getAdapter().getItemCount());

        // Jumping to the last loaded row and then scrolling far past it reaches the end of the
        // list, which triggers the next page load.
        recycler.scrollToPosition(19);
        AppStartTest.settle(400);
        recycler.scrollBy(0, 10000);
        AppStartTest.settle(400);
        // The first page stays, the rest of the category follows it.
        assertEquals(26, recycler.getAdapter().getItemCount());
        recycler.scrollToPosition(0);
        AppStartTest.settle(200);
        // page 00 has the highest index, so it must still head the list after the page is
        // appended.
        assertEquals("page 00", titles(list).get(0));
    }

    @Test
    public void searchInsideTheCategoryAndEmptyQueryResets() throws Exception {
        ListActivity list = tab("Sights");
        SearchView search = list.findViewById(R.id.search_view);
        search.setQuery("cathedral", false);
        // A longer wait than elsewhere, so the typed query has time to be applied before the rows
        // are read.
        AppStartTest.settle(1200);
        assertEquals(Arrays.asList("Old Cathedral"), titles(list));
        // While a query is active, the toolbar shows the search string formatted with the query
        // instead of the category title.
        assertEquals(list.getString(R.string.search, "cathedral"), text(list, R.id.toolbar_title));

        // An empty query must restore both the full list and the category title.
        search.setQuery("", false);
        AppStartTest.settle(400);
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(list));
        assertEquals("Sights", text(list, R.id.toolbar_title));

        // Back clears a query before it leaves the screen.
        search.setQuery("museum", false);
        list.onBackPressed();
        assertEquals("", search.getQuery().toString());
        // The screen must stay open: this back press only cleared the query.
        assertFalse(list.isFinishing());
    }

    @Test
    public void sortByNameDistanceRatingAndBackToNone() throws Exception {
        ListActivity list = tab("Sights");
        // Alphabetical order reports 0. The asserts in this class give -1 for none, 1 for
        // distance, 2 for rating and 3 for date.
        sheet(list, R.id.btn_sort, "sort", R.id.tv_by_alphabet);
        assertEquals(Arrays.asList("City History Museum", "Old Cathedral"), titles(list));
        assertEquals(0, (int) presenter(list).getOrder());

        // Tapping the active option again goes back to no order.
        sheet(list, R.id.btn_sort, "sort", R.id.tv_by_alphabet);
        assertEquals(-1, (int) presenter(list).getOrder());
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(list));

        // Standing at the museum's door, it is the nearest.
        Settings.Secure.putInt(list.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        locate(list, 55.7521, 37.6176);
        sheet(list, R.id.btn_sort, "sort", R.id.tv_by_distance);
        assertEquals(1, (int) presenter(list).getOrder());
        assertEquals(Arrays.asList("City History Museum", "Old Cathedral"), titles(list));

        // Rating order puts the cathedral first for the server's data.
        sheet(list, R.id.btn_sort, "sort", R.id.tv_by_rating);
        assertEquals(2, (int) presenter(list).getOrder());
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(list));
    }

    @Test
    public void sortByDistanceWithoutALocationAsksForIt() throws Exception {
        ListActivity list = tab("Sights");
        // No fix has reached the presenter, so choosing distance only shows the GPS toast; the
        // order stays -1 and the rows are unchanged.
        sheet(list, R.id.btn_sort, "sort", R.id.tv_by_distance);
        assertEquals(list.getString(R.string.gps_dialog_text), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, (int) presenter(list).getOrder());
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(list));
    }

    @Test
    public void filterBySelectAndSwitchThenClear() throws Exception {
        ListActivity list = tab("Sights");
        list.findViewById(R.id.btn_filter).performClick();
        AppStartTest.settle(100);
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("filter");
        // Selecting Center alone and submitting leaves only the museum.
        click(sheet.requireView(), "Center");
        sheet.requireView().findViewById(R.id.submit).performClick();
        AppStartTest.settle(400);
        assertEquals(Arrays.asList("City History Museum"), titles(list));

        list.findViewById(R.id.btn_filter).performClick();
        AppStartTest.settle(100);
        sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("filter");
        // Center is tapped again and the switch is turned on; together they leave only the
        // cathedral.
        click(sheet.requireView(), "Center");
        ((android.widget.CompoundButton) sheet.requireView().findViewById(R.id.switch_view)).setChecked(true);
        sheet.requireView().findViewById(R.id.submit).performClick();
        AppStartTest.settle(400);
        assertEquals(Arrays.asList("Old Cathedral"), titles(list));

        // clear_filter drops every filter and both rows come back.
        sheet(list, R.id.btn_filter, "filter", R.id.clear_filter);
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(list));
    }

    @Test
    public void switchTurnedOffAfterItsRowIsBoundAgainFiltersNothing() throws Exception {
        ListActivity list = tab("Sights");
        list.findViewById(R.id.btn_filter).performClick();
        AppStartTest.settle(100);
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("filter");
        ((android.widget.CompoundButton) sheet.requireView().findViewById(R.id.switch_view)).setChecked(true);
        // e.g. scrolled away and back: the rows are bound again
        ((RecyclerView) sheet.requireView().findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
        AppStartTest.settle(100);
        android.widget.CompoundButton free = sheet.requireView().findViewById(R.id.switch_view);
        // The switch keeps its checked state across rebinding. Turning it off afterwards must also
        // remove it from the filter, so submitting shows both rows.
        assertTrue(free.isChecked());
        free.setChecked(false);
        sheet.requireView().findViewById(R.id.submit).performClick();
        AppStartTest.settle(400);
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(list));
    }

    /** e.g. turned with a sheet open: the sheet comes back without its presenter and closes. */
    @Test
    public void recreatedListClosesItsSheetsAndLeavesOneLocaleListener() throws Exception {
        // The listener count on the application's shared receiver is read first, so the later
        // checks are relative to registrations made elsewhere.
        Field field = LocaleChangeReceiver.class.getDeclaredField("mListeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(CityGuideApplication.getAppComponent().getLocaleChangeReceiver());
        int before = listeners.size();
        HomeActivity home = home();
        click(home.findViewById(R.id.rv_tabs), "Sights");
        ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AppStartTest.settle(400);
        String[] tags = {"sort", "filter"};
        int[] buttons = {R.id.btn_sort, R.id.btn_filter};
        for (int i = 0; i < tags.length; i++) {
            list.get().findViewById(buttons[i]).performClick();
            AppStartTest.settle(100);
            // recreate destroys the activity and builds a new one in which the open sheet's
            // fragment is restored without a presenter. The sheet must close itself, so no
            // fragment with that tag is left.
            list.recreate();
            AppStartTest.settle(400);
            assertNull(list.get().getSupportFragmentManager().findFragmentByTag(tags[i]));
        }
        assertEquals(Arrays.asList("Old Cathedral", "City History Museum"), titles(list.get()));
        // After two recreations only one listener from this screen remains, so each destroyed
        // instance must have unregistered its own.
        assertEquals(before + 1, listeners.size());
        list.pause().stop().destroy();
        // Destroying the last instance brings the count back to where it started.
        assertEquals(before, listeners.size());
    }

    @Test
    public void recycledRowsShowTheImagesOfTheirItems() throws Exception {
        HomeActivity home = home();
        // Twelve objects with an image at indexes 100 down to 89. bare has index 0 and no image,
        // so it sorts after them, near the bottom of the list.
        store("food", "pic", 12, 100, ", \"images\": [{\"url\": \"https://guide.example/files/img/cafe-1.png\"}]");
        store("food", "bare", 1, 0, "");
        click(home.findViewById(R.id.rv_tabs), "Food");
        ListActivity list = open(shadowOf(home).getNextStartedActivity());
        RecyclerView recycler = list.findViewById(R.id.widget_recycler_view);
        // Starts near the bottom, so the upward steps below make rows leaving at the bottom be
        // rebound at the top.
        recycler.scrollToPosition(13);
        AppStartTest.settle(200);
        // Scrolling back up, the rows leaving at the bottom are reused at the top.
        for (int step = 0; step < 12; step++) {
            // Each 140-pixel step rebinds some rows; every row on screen must keep its icon view
            // visible whatever item the recycled view showed before.
            recycler.scrollBy(0, -140);
            for (String title : titles(list)) {
                View row = find(recycler, title);
                while (row.getId() != R.id.widget_item_list_objects) row = (View) row.getParent();
                assertEquals(title, View.VISIBLE, row.findViewById(R.id.widget_material_icon).getVisibility());
            }
        }
    }

    @Test
    public void mapButtonShowsTheCategoryOnTheMap() throws Exception {
        ListActivity list = tab("Sights");
        list.findViewById(R.id.btn_map).performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map receives the list's category, id sights, and a start point.
        assertEquals("sights", ((today.traveler.guide.app.objects.Category) map.getParcelableExtra("param.category")).getId());
        assertNotNull(map.getParcelableExtra("param.init.point"));
    }

    @Test
    public void categoryActionOpensBooking() throws Exception {
        ListActivity list = tab("Hotels");
        // Hotels carries an action template, shown as a button with its label above the list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.widget_action_template).getVisibility());
        assertEquals("Find a room", text(list, R.id.text_widget_action_template));
        list.findViewById(R.id.widget_action_template).performClick();
        Intent booking = shadowOf(list).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());

        // A home block's action opens the booking or the map at once, as HomeActivity passes it.
        Intent block = new Intent(list, ListActivity.class)
                .putExtra("param.category", new CategoryComponent(list, null).getCategory("hotels"));
        // The same category intent with param.action set to form opens booking as soon as the
        // screen starts, and map opens the map.
        ListActivity form = open(new Intent(block).putExtra("param.action", "form"));
        assertEquals(BookingActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        ListActivity map = open(new Intent(block).putExtra("param.action", "map"));
        assertEquals(MapActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsFromTheDrawerSortByNameAndDate() throws Exception {
        // The first start takes the bundled objects; the next one brings the server's events.
        home();
        HomeActivity home = home();
        // The event object's only service, fair-parade, has its event start after the server's
        // Opening concert, so date order puts it second; its display dates must cover the test
        // clock for it to be listed.
        store("events", "fair", 1, 0, ", \"services\": [{\"id\": \"fair-parade\", \"title\": \"Closing parade\", "
                + "\"object\": \"fair-00\", \"archived\": false, \"promoted\": true, \"eventConfigs\": [{\"displayStartDate\": "
                + "1700000000000, \"displayEndDate\": 2000000000000, \"eventStartDate\": 1799000000000}]}]");
        drawer(home, home.getString(R.string.item_events));
        ListActivity list = open(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.item_events), text(list, R.id.toolbar_title));
        assertEquals(Arrays.asList("Opening concert", "Closing parade"), titles(list));
        // The events list has no filter button.
        assertEquals(View.GONE, list.findViewById(R.id.btn_filter).getVisibility());
        // Distance and rating order by object columns that event rows lack: the sheet hides them.
        list.findViewById(R.id.btn_sort).performClick();
        AppStartTest.settle(100);
        View sheet = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("sort")).requireView();
        assertFalse(sheet.findViewById(R.id.tv_by_distance).isShown());
        assertFalse(sheet.findViewById(R.id.tv_by_rating).isShown());
        sheet.findViewById(R.id.tv_by_alphabet).performClick();
        AppStartTest.settle(400);
        // By name, Closing parade sorts before Opening concert.
        assertEquals(Arrays.asList("Closing parade", "Opening concert"), titles(list));
        sheet(list, R.id.btn_sort, "sort", R.id.tv_by_date);
        // Date is order 3, and it restores start-date order.
        assertEquals(3, (int) presenter(list).getOrder());
        assertEquals(Arrays.asList("Opening concert", "Closing parade"), titles(list));
    }

    @Test
    public void noUpcomingEventsShowTheEventsText() throws Exception {
        HomeActivity home = home();
        // With festival-opening deleted the events list has nothing to show, so the helper text
        // appears.
        new ServiceModel().deleteByKey("festival-opening");
        drawer(home, home.getString(R.string.item_events));
        ListActivity list = open(shadowOf(home).getNextStartedActivity());
        assertTrue(list.findViewById(R.id.events_helper_text).isShown());
    }

    @Test
    public void favoritesFromTheDrawerAndTheirEmptyText() throws Exception {
        ListActivity list = tab("Sights");
        // Favorites load into the same screen: the title and helper text of this list change
        // without starting another activity.
        drawer(list, list.getString(R.string.item_favorite));
        AppStartTest.settle(300);
        assertTrue(list.findViewById(R.id.favorites_helper_text).isShown());
        assertEquals(list.getString(R.string.item_favorite), text(list, R.id.toolbar_title));

        // The card's heart stores the object; the favorites list then shows it.
        new FavoriteComponent(null).onSetFavorite("museum");
        drawer(list, list.getString(R.string.item_favorite));
        AppStartTest.settle(300);
        // After the favorite is set, reopening favorites from the drawer shows the museum and
        // hides the empty text.
        assertEquals(Arrays.asList("City History Museum"), titles(list));
        assertFalse(list.findViewById(R.id.favorites_helper_text).isShown());
    }

    @Test
    public void onlineSearchFromHomeShowsTheFoundServices() throws Exception {
        HomeActivity home = home();
        for (ActionTemplate.Field field : HomePageComponent.homePageModel.getActionForm().getFields()) {
            // Every field of the home search form is filled: guests gets 2, every other field the
            // date string.
            field.setValue(field.getId().equals("guests") ? "2" : "10.01.2027");
        }
        home.findViewById(R.id.button_search).performClick();
        Intent started = null;
        // Polls up to 40 times at 100 ms for the search to finish and start the list; if it never
        // does, started stays null and open fails.
        for (int i = 0; i < 40 && started == null; i++) {
            AppStartTest.settle(100);
            started = shadowOf(home).getNextStartedActivity();
        }
        ListActivity list = open(started);
        assertEquals(Arrays.asList("Double room", "Family room"), titles(list));
        assertTrue(list.findViewById(R.id.btn_map).isShown());
        list.findViewById(R.id.btn_map).performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("param.is.search", false));
        // Both found services go to the map as its events, with the search flag set.
        assertEquals(2, map.getParcelableArrayListExtra("param.events").size());

        // A found service opens its card with the other services of its object.
        click(list.findViewById(R.id.widget_recycler_view), "Family room");
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), card.getComponent().getClassName());
        // The tapped service is kept in the static listService, and the card receives a list of
        // two services from the same object.
        assertEquals("hotel-family", ListActivity.listService.getId());
        assertEquals(2, card.getParcelableArrayListExtra("param.other_service").size());
    }

    @Test
    public void openingARowOpensItsCardOrItsRedirect() throws Exception {
        HomeActivity home = home();
        // The redirect url has no scheme; opening the row must add https.
        store("food", "menu", 1, 100, ", \"redirect\": {\"url\": \"guide.example/menu\"}");
        click(home.findViewById(R.id.rv_tabs), "Sights");
        ListActivity list = open(shadowOf(home).getNextStartedActivity());
        click(list.findViewById(R.id.widget_recycler_view), "City History Museum");
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), card.getComponent().getClassName());
        // isList is 1 for a card opened from a list, and the tapped object is also left in
        // ListActivity.listObject.
        assertEquals(1, card.getIntExtra("isList", 0));
        assertEquals("museum", ListActivity.listObject.getId());

        click(home.findViewById(R.id.rv_tabs), "Food");
        list = open(shadowOf(home).getNextStartedActivity());
        click(list.findViewById(R.id.widget_recycler_view), "menu 00");
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // https is prefixed to the stored redirect, and the url is opened with ACTION_VIEW instead
        // of a card.
        assertEquals("https://guide.example/menu", web.getDataString());
    }

    @Test
    public void distancesShowWithinTheConfiguredRadius() throws Exception {
        ListActivity list = tab("Sights");
        // From this fix the museum is inside the radius, so its distance is shown.
        locate(list, 55.7521, 37.6176);
        assertEquals(View.VISIBLE, distanceOf(list, "City History Museum").getVisibility());

        // 50 km is the radius: from farther away no distance is shown.
        locate(list, 59.9, 30.3);
        // The second fix is farther than the 50 km radius, so the distance container is hidden.
        assertEquals(View.GONE, distanceOf(list, "City History Museum").getVisibility());
    }

    private static View distanceOf(ListActivity list, String title) {
        View row = find(list.findViewById(R.id.widget_recycler_view), title);
        while (row.getId() != R.id.widget_item_list_objects_list) row = (View) row.getParent();
        return row.findViewById(R.id.widget_distance_container);
    }

    @Test
    public void drawerHomeGoesBackHome() throws Exception {
        ListActivity list = tab("Sights");
        drawer(list, list.getString(R.string.home));
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes the start return to an existing home screen rather than stacking another
        // one on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
