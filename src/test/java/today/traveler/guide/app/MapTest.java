/*
 * Robolectric tests that drive MapActivity and OfflineMapsActivity through the intents the app's
 * own screens build: the object card, a category, the events and search lists, the web cam list
 * and the route dialog. Each map is reached by opening the calling screen, performing its click,
 * and passing the intent it started on to open, so the map receives exactly the extras the caller
 * put in. Pins are found by converting a latitude and longitude to a screen pixel, dispatching a
 * tap there, and looking for the info view the map adds as a child. The offline region tests
 * follow the download state through the drawable resource on the row's button.
 */
package today.traveler.guide.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static today.traveler.guide.app.AppStartTest.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import today.traveler.guide.R;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.model.CategoryModel;
import today.traveler.guide.app.model.SettingModel;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.db.CategoryDB;
import today.traveler.guide.app.objects.db.SettingDB;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.home.HomeActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.offline_maps.OfflineMapsActivity;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;

/**
 * The map (camera, controls, tabs, markers, routes, layers, state) and the offline map
 * regions, on the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Fails on the intent's target class before building, so a hand-off to the wrong screen is
     * reported here and not as a later missing view. getComponent() must be set: an implicit
     * intent throws a NullPointerException on this line. setup() runs the activity through create,
     * start and resume, and the caller picks how long AppStartTest.settle runs afterwards.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent, long settle) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppStartTest.settle(settle);
        return activity;
    }

    /** The map as CardActivity.onClickMapView opens it for the object. */
    private static MapActivity mapOfObject(Activity from, String id, long settle) throws Exception {
        // The object comes from ObjectsComponent by id and travels as the "param.object"
        // parcelable, the same extra the map's card click reads.
        Intent card = new Intent(from, CardActivity.class).putExtra("param.object", new ObjectsComponent(from, null).getItem(id));
        CardActivity activity = open(CardActivity.class, card, 300);
        // The card starts the map itself. The started intent is popped from the shadow below, so
        // if the click started nothing, getNextStartedActivity returns null and open fails on
        // getComponent().
        activity.findViewById(R.id.widget_map_view).performClick();
        return open(MapActivity.class, shadowOf(activity).getNextStartedActivity(), settle);
    }

    /**
     * Reads the camera state afresh on each call, so an assertion made after a click sees the
     * values that click produced.
     */
    private static CameraState camera(MapActivity map) {
        return ((MapView) map.findViewById(R.id.widget_map_view)).getMapboxMap().getCameraState();
    }

    /** Taps the pin at the point and returns the info view shown, or null. */
    private static View tap(MapActivity map, double lat, double lon) throws Exception {
        MapView view = map.findViewById(R.id.widget_map_view);
        // Point.fromLngLat takes longitude first, so the arguments are swapped relative to this
        // method's (lat, lon) order.
        ScreenCoordinate pixel = view.getMapboxMap().pixelForCoordinate(Point.fromLngLat(lon, lat));
        long now = SystemClock.uptimeMillis();
        // The touch lands 9 pixels above the coordinate's pixel. Screen y grows downward, so this
        // is just above the point itself.
        float x = (float) pixel.getX(), y = (float) pixel.getY() - 9;
        // Down and up at the same spot 50 ms apart form a tap, not a drag, so the map handles it
        // as a click on the pin.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStartTest.settle(100);
        // Only the MapView's direct children are searched. The first child that contains
        // R.id.annotation is returned as the container view, not the TextView inside it. Null
        // means no info view was shown.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).findViewById(R.id.annotation) != null) {
                return view.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Throws a NullPointerException when tap returned null, so a missed pin fails the test at this
     * point.
     */
    private static String info(View annotation) {
        return ((TextView) annotation.findViewById(R.id.annotation)).getText().toString();
    }

    /**
     * Builds a GPS fix stamped with the current time and hands it to the shadow LocationManager,
     * which delivers it as the device's position.
     */
    private static void location(Context context, double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void mapOpensWithSettingCameraAndControls() throws Exception {
        MapActivity map = mapOfObject(home(), "museum", 100);
        // The camera from the setting, centred on the object's first point.
        assertEquals(55.752, camera(map).getCenter().latitude(), 1e-6);
        // 55.752, 37.6175 is the museum's first point, the same spot tapped as "Entrance" in the
        // next test. The zoom of 13 comes from the setting.
        assertEquals(37.6175, camera(map).getCenter().longitude(), 1e-6);
        assertEquals(13, camera(map).getZoom(), 1e-6);

        // Each zoom button moves the zoom by exactly one level (13 to 14 and back), and each 3D
        // click toggles the pitch between 70 and 0.
        map.findViewById(R.id.zoom_in_fab).performClick();
        assertEquals(14, camera(map).getZoom(), 1e-6);
        map.findViewById(R.id.zoom_out_fab).performClick();
        assertEquals(13, camera(map).getZoom(), 1e-6);
        map.findViewById(R.id.widget_3d).performClick();
        assertEquals(70, camera(map).getPitch(), 1e-6);
        map.findViewById(R.id.widget_3d).performClick();
        assertEquals(0, camera(map).getPitch(), 1e-6);

        // My location: centred on the device's position; without the GPS provider, the message.
        location(map, 55.7450, 37.6000);
        // The fix is given time to arrive before the my-location button is pressed, which then
        // centres the camera on 55.745.
        AppStartTest.settle(100);
        map.findViewById(R.id.widget_fab).performClick();
        assertEquals(55.745, camera(map).getCenter().latitude(), 1e-6);
        // With the GPS provider turned off, the same button shows a toast instead of moving the
        // camera.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        map.findViewById(R.id.widget_fab).performClick();
        assertEquals(map.getString(R.string.user_location_access_needed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markerTapShowsInfoThenOpensObjectOrLinkedObject() throws Exception {
        // The long settle gives the pins time to be placed before any tap.
        MapActivity map = mapOfObject(home(), "museum", 2500);
        View entrance = tap(map, 55.7520, 37.6175);
        assertEquals("Entrance", info(entrance));
        entrance.performClick();
        // The info view of the object's own point opens a card for that same object, "museum".
        Intent card = shadowOf(map).getNextStartedActivity();
        assertEquals("museum", card.<today.traveler.guide.app.objects.Objects>getParcelableExtra("param.object").getId());

        View garden = tap(map, 55.7526, 37.6190);
        assertEquals("Garden", info(garden));
        // A tap on another pin removes the earlier info view from the map: a null parent means it
        // was detached.
        assertNull(entrance.getParent());
        // A second tap on the same pin keeps one info view.
        assertEquals("Garden", info(tap(map, 55.7526, 37.6190)));
        // The repeated tap also detaches the previous Garden view, so only one info view is
        // attached at a time.
        assertNull(garden.getParent());
        garden.performClick();
        // Garden opens the linked object by its id string in "param.linked.object", not the object
        // parcelable.
        assertEquals("cathedral", shadowOf(map).getNextStartedActivity().getStringExtra("param.linked.object"));
    }

    @Test
    public void categoryTabsShowOverlayMarkersAndWebCams() throws Exception {
        HomeActivity home = home();
        // Marking the museum as a favourite here is what puts it on the favourites tab checked at
        // the end.
        CardActivity card = open(CardActivity.class, new Intent(home, CardActivity.class)
                .putExtra("param.object", new ObjectsComponent(home, null).getItem("museum")), 300);
        card.findViewById(R.id.button_favourite).performClick();
        // As ListActivity's map button opens it for a category.
        MapActivity map = open(MapActivity.class, new Intent(home, MapActivity.class)
                .putExtra("param.category", new CategoryComponent(home, null).getCategory("sights")), 2500);
        MapView view = map.findViewById(R.id.widget_map_view);
        // Each category object gets its own style layer, named "layer-" followed by the object id.
        assertTrue(view.getMapboxMap().getStyle().styleLayerExists("layer-cathedral"));
        assertEquals("Old Cathedral", info(tap(map, 55.75, 37.623)));

        TabLayout tabs = map.findViewById(R.id.tab_category);
        tabs.getTabAt(3).select(); // Food
        AppStartTest.settle(1000);
        // Switching tabs swaps the layers: the Food tab adds the cafe's layer and removes the
        // cathedral's.
        assertTrue(view.getMapboxMap().getStyle().styleLayerExists("layer-cafe"));
        assertTrue(!view.getMapboxMap().getStyle().styleLayerExists("layer-cathedral"));
        assertEquals("Riverside Cafe", info(tap(map, 55.748, 37.61)));

        // Tab 1 holds the web cams. A cam's info view opens VideoCardActivity rather than an
        // object card.
        tabs.getTabAt(1).select(); // web cams
        AppStartTest.settle(300);
        View cam = tap(map, 55.7530, 37.6200);
        assertEquals("Main Square", info(cam));
        cam.performClick();
        assertEquals(VideoCardActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        tabs.getTabAt(0).select(); // favorites
        AppStartTest.settle(300);
        // On the favourites tab the cam pin is gone, so tap finds no info view, while the museum
        // favourited above shows.
        assertNull(tap(map, 55.7530, 37.6200));
        assertEquals("City History Museum", info(tap(map, 55.752, 37.6175)));
    }

    /** A category whose document leaves out onMap gets its tab, as the flag's default says. */
    @Test
    public void categoryWithoutTheOnMapFlagGetsATab() throws Exception {
        HomeActivity home = home();
        // Stores a category whose JSON has only id and title under key "parks". The map is then
        // opened with no extras, so its tabs come from the stored categories.
        CategoryDB parks = new CategoryDB();
        parks.setKey("parks");
        parks.setCategory(new Gson().fromJson("{\"id\":\"parks\",\"title\":\"Parks\"}", Category.class));
        new CategoryModel().replace(parks);
        TabLayout tabs = open(MapActivity.class, new Intent(home, MapActivity.class), 300).findViewById(R.id.tab_category);
        ArrayList<String> titles = new ArrayList<>();
        // Collects every tab title, so the assertion does not depend on where the new tab lands.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertTrue(titles.contains("Parks"));
    }

    @Test
    public void itemsHandedInByCallers() throws Exception {
        HomeActivity home = home();
        ObjectsComponent objects = new ObjectsComponent(home, null);
        // As ListPresenter.getMapExtras sends the events list: the events' objects, no tabs.
        MapActivity map = open(MapActivity.class, new Intent(home, MapActivity.class)
                .putExtra("param.category", new CategoryComponent(home, null).getCategory("events"))
                .putParcelableArrayListExtra("param.events", new ArrayList<>(objects.getItem("museum").getServices()))
                .putExtra("param.title", "Events"), 300);
        // An intent carrying "param.events" hides the category tabs entirely. The list is the
        // museum's services, and the pin at the museum's first point shows its title.
        assertEquals(View.GONE, map.findViewById(R.id.tab_category).getVisibility());
        assertEquals("City History Museum", info(tap(map, 55.752, 37.6175)));

        // ... and the search results.
        map = open(MapActivity.class, new Intent(home, MapActivity.class)
                .putParcelableArrayListExtra("param.search", new ArrayList<>(Arrays.asList(objects.getItem("cafe"), objects.getItem("cathedral"))))
                .putExtra("param.title", "Search"), 2500);
        // Both objects handed in through "param.search" get pins, each at its own coordinates.
        assertEquals("Riverside Cafe", info(tap(map, 55.748, 37.61)));
        assertEquals("Old Cathedral", info(tap(map, 55.75, 37.623)));

        // The web cams list's map button.
        VideoListActivity cams = open(VideoListActivity.class, VideoListActivity.getCallingIntent(home), 1000);
        // The web cam list's location menu item starts the map, and the map then shows the Main
        // Square cam.
        shadowOf(cams).clickMenuItem(R.id.menu_location);
        map = open(MapActivity.class, shadowOf(cams).getNextStartedActivity(), 300);
        assertEquals("Main Square", info(tap(map, 55.7530, 37.6200)));
    }

    @Test
    public void routeByCarBikeAndFootThenShared() throws Exception {
        HomeActivity home = home();
        // A position is simulated before the card opens and again on the map once it is open.
        location(home, 55.7450, 37.6000);
        Intent intent = new Intent(home, CardActivity.class).putExtra("param.object", new ObjectsComponent(home, null).getItem("museum"));
        CardActivity card = open(CardActivity.class, intent, 300);
        // The museum's route: from its first point (a waypoint) to its last.
        card.findViewById(R.id.button_walk).performClick();
        AppStartTest.settle(300);
        ViewGroup points = ((androidx.fragment.app.DialogFragment) card.getSupportFragmentManager().getFragments().get(0))
                .requireView().findViewById(R.id.points_layout);
        points.getChildAt(0).performClick();
        MapActivity map = open(MapActivity.class, shadowOf(card).getNextStartedActivity(), 100);
        location(map, 55.7450, 37.6000);
        // The long settle lets the route arrive and be drawn before the share button is checked.
        AppStartTest.settle(3500);
        // The server's route is drawn and the camera fits its ends.
        View share = map.findViewById(R.id.buttonStartNavigation);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The camera fits both ends of the route. The midpoint latitude is (55.745 + 55.7526) / 2
        // = 55.7488, checked within 0.01.
        assertEquals((55.745 + 55.7526) / 2, camera(map).getCenter().latitude(), 0.01);

        // The share button is hidden before each mode is chosen, so seeing it visible again proves
        // the route was redrawn for that mode.
        for (int mode : new int[]{R.id.modeBike, R.id.modeWalk}) {
            share.setVisibility(View.GONE);
            map.findViewById(mode).performClick();
            AppStartTest.settle(1000);
            assertEquals(View.VISIBLE, share.getVisibility());
        }

        // Every sheet action closes the sheet, so share is pressed again before each one.
        share.performClick();
        View sheet = map.findViewById(R.id.navigation_bottom_sheet);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        sheet.findViewById(R.id.action_google_maps).performClick();
        // The path runs through the user's position, then the museum's first point as a waypoint,
        // then its last point. The doubles print without trailing zeros, so 37.6000 appears as
        // 37.6.
        assertEquals("https://www.google.com/maps/dir/55.745,37.6/55.752,37.6175/55.7526,37.619",
                shadowOf(map).getNextStartedActivity().getDataString());
        share.performClick();
        sheet.findViewById(R.id.action_yandex_maps).performClick();
        // The same three points in the same order, joined by "~" in rtext, with rtt=auto for
        // driving.
        assertEquals("https://maps.yandex.ru/?rtext=~55.745,37.6~55.752,37.6175~55.7526,37.619&rtt=auto",
                shadowOf(map).getNextStartedActivity().getDataString());
        share.performClick();
        sheet.findViewById(R.id.action_copy).performClick();
        // Copy puts only the destination, the route's last point, on the clipboard.
        assertEquals("55.7526,37.619", ((ClipboardManager) map.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        share.performClick();
        // Close hides the sheet again.
        sheet.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, sheet.getVisibility());
    }

    @Test
    public void routeWithoutLocationSaysSo() throws Exception {
        HomeActivity home = home();
        // No location is simulated in this test, so building the route ends in the
        // turn_on_geolocation toast.
        Intent intent = new Intent(home, CardActivity.class).putExtra("param.object", new ObjectsComponent(home, null).getItem("cathedral"));
        CardActivity card = open(CardActivity.class, intent, 300);
        card.findViewById(R.id.button_walk).performClick();
        MapActivity map = open(MapActivity.class, shadowOf(card).getNextStartedActivity(), 2500);
        assertEquals(map.getString(R.string.turn_on_geolocation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void layersOpenTheirCategoryList() throws Exception {
        MapActivity map = mapOfObject(home(), "museum", 100);
        // The layers button shows the bottom sheet. Its card opens ListActivity for the "hotels"
        // category.
        map.findViewById(R.id.widget_layers).performClick();
        View sheet = map.findViewById(R.id.bottom_sheet);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        sheet.findViewById(R.id.card_view).performClick();
        Intent list = shadowOf(map).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("hotels", list.<today.traveler.guide.app.objects.Category>getParcelableExtra("param.category").getId());
    }

    @Test
    public void offlineMapsFromMenuAndHiddenWithoutOfflineConfig() throws Exception {
        HomeActivity home = home();
        MapActivity map = mapOfObject(home, "museum", 100);
        Toolbar toolbar = map.findViewById(R.id.widget_toolbar);
        // The offline maps menu item shows while the setting's mapConfig has an "offline" entry.
        assertTrue(toolbar.getMenu().findItem(R.id.menu_action_offline_map).isVisible());
        shadowOf(map).clickMenuItem(R.id.menu_action_offline_map);
        assertEquals(OfflineMapsActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // The same setting without offline regions.
        Gson gson = new Gson();
        // The stored setting is round-tripped through a Gson JsonObject to drop mapConfig.offline,
        // then stored back under the same key, so everything else stays the same.
        JsonObject json = gson.toJsonTree(new SettingModel().getByKey("geshProd").getSetting()).getAsJsonObject();
        json.getAsJsonObject("mapConfig").remove("offline");
        SettingDB settingDB = new SettingDB();
        settingDB.setKey("geshProd");
        settingDB.setSetting(gson.fromJson(json, Setting.class));
        new SettingModel().replace(settingDB);
        map = mapOfObject(home, "museum", 100);
        // A zoom of 13 shows the rest of mapConfig still applies after the edit, while the offline
        // menu item is now hidden.
        assertEquals(13, camera(map).getZoom(), 1e-6);
        toolbar = map.findViewById(R.id.widget_toolbar);
        assertTrue(!toolbar.getMenu().findItem(R.id.menu_action_offline_map).isVisible());
    }

    @Test
    public void stateKeptOnRecreation() throws Exception {
        HomeActivity home = home();
        // The controller is kept so the activity can be recreated in place.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent(home, MapActivity.class)
                .putExtra("param.category", new CategoryComponent(home, null).getCategory("sights"))).setup();
        AppStartTest.settle(2500);
        // Recreation destroys and rebuilds the activity. The five category tabs and the
        // cathedral's pin must come back.
        controller.recreate();
        AppStartTest.settle(2500);
        MapActivity map = controller.get();
        assertEquals(5, ((TabLayout) map.findViewById(R.id.tab_category)).getTabCount());
        assertEquals("Old Cathedral", info(tap(map, 55.75, 37.623)));
    }

    /**
     * Only the first row is read, which is enough because the list is asserted to hold a single
     * region.
     */
    private static ImageView button(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.btn_download);
    }

    private static int icon(RecyclerView list) {
        // The resource id the drawable was created from tells which of the download, pause or
        // delete icons is shown.
        return shadowOf(button(list).getDrawable()).getCreatedFromResId();
    }

    private static void await(RecyclerView list, int icon) throws Exception {
        // Polls at most 100 times with a 50 ms settle each, so up to 5000 ms in all, and stops as
        // soon as the icon matches. The assertion after the loop reports the last icon on a
        // timeout.
        for (int i = 0; i < 100 && icon(list) != icon; i++) {
            AppStartTest.settle(50);
        }
        assertEquals(icon, icon(list));
    }

    @Test
    public void offlineRegionDownloadPauseResumeAndDelete() throws Exception {
        MapActivity map = mapOfObject(home(), "museum", 100);
        shadowOf(map).clickMenuItem(R.id.menu_action_offline_map);
        OfflineMapsActivity offline = open(OfflineMapsActivity.class, shadowOf(map).getNextStartedActivity(), 500);
        RecyclerView list = offline.findViewById(R.id.offline_maps_list);
        // The setting configures one region, titled "City center", which starts out not
        // downloaded.
        assertEquals(1, list.getChildCount());
        assertEquals("City center", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.ic_download, icon(list));

        // Download with progress, then pause: the load stops.
        button(list).performClick();
        // The first click starts the download and shows the pause icon. The second click pauses
        // it, and the cancel button appears.
        await(list, R.drawable.ic_pause);
        button(list).performClick();
        await(list, R.drawable.ic_download);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_cancel).getVisibility());
        // After another 500 ms the icon is still download, so the paused load has not gone on to
        // finish.
        AppStartTest.settle(500);
        assertEquals(R.drawable.ic_download, icon(list));

        // Resume to the end: the region covers the configured area (more than a tile a zoom level).
        button(list).performClick();
        // The delete icon marks a finished download.
        await(list, R.drawable.ic_action_delete);
        com.github.rahatarmanahmed.cpv.CircularProgressView progress = list.getChildAt(0).findViewById(R.id.progress_view);
        // A maximum progress above 5 means more than five tiles in total, so more than one tile
        // per zoom level.
        assertTrue(progress.getMaxProgress() > 5);
        TextView size = list.getChildAt(0).findViewById(R.id.subtitle);
        assertTrue(size.getText().toString().endsWith(offline.getString(R.string.unit_mb)));

        // Listed as downloaded when the screen opens again; then deleted.
        offline = open(OfflineMapsActivity.class, OfflineMapsActivity.getCallerIntent(map), 500);
        // The reopened screen reads the stored region state, so the delete icon proves the
        // download was kept.
        list = offline.findViewById(R.id.offline_maps_list);
        assertEquals(R.drawable.ic_action_delete, icon(list));
        button(list).performClick();
        // Deleting brings back the download icon, and a freshly opened screen shows it too, so the
        // deletion was stored.
        await(list, R.drawable.ic_download);
        offline = open(OfflineMapsActivity.class, OfflineMapsActivity.getCallerIntent(map), 500);
        assertEquals(R.drawable.ic_download, icon(offline.findViewById(R.id.offline_maps_list)));
    }

    @Test
    public void pausedDownloadIsCanceled() throws Exception {
        MapActivity map = mapOfObject(home(), "museum", 100);
        OfflineMapsActivity offline = open(OfflineMapsActivity.class, OfflineMapsActivity.getCallerIntent(map), 500);
        RecyclerView list = offline.findViewById(R.id.offline_maps_list);
        button(list).performClick();
        await(list, R.drawable.ic_pause);
        button(list).performClick();
        await(list, R.drawable.ic_download);
        // Cancelling a paused download hides the cancel button, and the region shows as not
        // downloaded when the screen is opened again.
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        AppStartTest.settle(300);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_cancel).getVisibility());
        offline = open(OfflineMapsActivity.class, OfflineMapsActivity.getCallerIntent(map), 500);
        assertEquals(R.drawable.ic_download, icon(offline.findViewById(R.id.offline_maps_list)));
    }
}
