/*
 * Runs a Mapbox map screen that shows places, events, videos or a route, depending on which intent
 * extras started it. Data loading, markers, zoom and routing go to MapPresenter, which calls back
 * through MapActivityView. onCreate passes the search, order and filter extras to the presenter,
 * binds the views and loads the map style. Only after the style loads does the callback set up the
 * location plugin and run the private onMapReady, which picks the content source and wires the
 * map, tab and route controls. With an "endLocation" extra the screen switches to a navigation
 * toolbar, builds a route after a delay, and offers to copy the destination or open the route in
 * Google Maps or Yandex Maps.
 */
package today.traveler.guide.app.ui.activity.map;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.plugin.LocationPuck2D;
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.gestures.GesturesUtils;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Coordinates;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.activity.card.CardActivity;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.offline_maps.OfflineMapsActivity;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity;

public class MapActivity extends AppCompatActivity implements MapActivityView {

    /**
     * Request code used by onStartActivity for every card screen opened from this map.
     */
    public static final int REQUEST_CARD_ACTIVITY = 100;

    /**
     * Intent extra keys read by the getters below; which ones are present decides what onMapReady
     * loads.
     */
    public static final String PARAM_OBJECT = "param.object";
    public static final String PARAM_SEARCH = "param.search";
    public static final String PARAM_CATEGORY = "param.category";
    public static final String PARAM_INIT_POINT = "param.init.point";
    public static final String PARAM_INIT_POINT_LIST = "param.init.point.list";
    public static final String PARAM_TITLE = "param.title";
    public static final String PARAM_EVENTS = "param.events";
    public static final String PARAM_ZOOM = "param.zoom";
    public static final String PARAM_IS_SEARCH = "param.is.search";

    /**
     * Keys for saved instance state; the size entry lets restore skip reading the category list
     * when none was written.
     */
    private static final String STATE_SETTING = "state.setting";
    private static final String STATE_CATEGORY = "state.category";
    private static final String STATE_CATEGORY_SIZE = "state.category.size";

    private MapPresenter mPresenter;

    Toolbar toolbar;

    Toolbar toolbarNavigation;

    MapView mMapView;

    FloatingActionButton fab3D;

    FloatingActionButton fabLayers;

    GesturesPlugin gesturesPlugin;

    FloatingActionButton fabTracking;

    FloatingActionButton fabZoomIn;

    ProgressBar mProgress;

    FloatingActionButton fabZoomOut;

    Button mStartNavigationButton;

    FloatingActionButton fabMyPos;

    /**
     * Picks the branch of build3DMap and is flipped at its end. While it is false the next call
     * flattens the camera; while it is true the next call tilts it.
     */
    private Boolean isTracking = false;
    private Boolean is3DMap = false;
    private MapboxMap mapboxMap;

    RadioGroup mModeGroup;

    private LocationComponentPlugin locationPlugin;

    private OnIndicatorPositionChangedListener listener;

    private LinearLayout containerFabOne;

    private LinearLayout containerFabTwo;

    private View bottomSheetView;

    private View routeShareSheetView;

    private TabLayout tabLayout;

    /**
     * Intermediate route stops built from the "waypoints" extra; null when that extra is absent,
     * so share links then go straight from the start to endLocation.
     */
    private List<Point> wayPoints;
    /**
     * Route destination from the "endLocation" extra; while it is null the copy and share actions
     * only close the sheet.
     */
    private LatLng endLocation;
    private List<LatLng> routePoints;
    private Objects objects;
    protected FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Base directions URL, followed by one "/lat,lng" segment per stop in travel order.
     */
    private final String GOOGLE_MAPS_URL = "https://www.google.com/maps/dir";
    private final String GOOGLE_MAPS_WAYPOINT = "/%s,%s";

    /**
     * The %s in rtext receives the whole joined stop string, with each stop written as "~lat,lng".
     */
    private final String YANDEX_MAPS_URL = "https://maps.yandex.ru/?rtext=%s&rtt=auto";
    private final String YANDEX_MAPS_WAYPOINT = "~%s,%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created and asked for settings before the style URL is read from
        // getSetting() further down.
        mPresenter = new MapPresenter(this);

        setContentView(R.layout.app_activity_map);

        mPresenter.setView(this);
        mPresenter.onLoadSetting();

        // Search text, sort order and filters go to the presenter only when present; an empty
        // filter list is ignored.
        String search = getIntent().getStringExtra(PARAM_SEARCH);
        String order = getIntent().getStringExtra("param.order_by");
        List filters = getIntent().getParcelableArrayListExtra("param.filter");
        if (search != null) {
            mPresenter.setSearch(search);
        }
        if (order != null) {
            mPresenter.setOrder(order);
        }
        if (filters != null && filters.size() > 0) {
            mPresenter.setFilters(filters);
        }

        toolbar = findViewById(R.id.widget_toolbar);
        toolbarNavigation = findViewById(R.id.toolbar_navigation);
        mMapView = findViewById(R.id.widget_map_view);
        fabTracking = findViewById(R.id.widget_fab_tracking);
        fab3D = findViewById(R.id.widget_3d);
        fabZoomIn = findViewById(R.id.zoom_in_fab);
        mProgress = findViewById(R.id.progress);
        fabZoomOut = findViewById(R.id.zoom_out_fab);
        mStartNavigationButton = findViewById(R.id.buttonStartNavigation);
        fabMyPos = findViewById(R.id.widget_fab);
        mModeGroup = findViewById(R.id.modeGroup);
        containerFabOne = findViewById(R.id.container_fab_1);
        containerFabTwo = findViewById(R.id.container_fab_2);
        routeShareSheetView = findViewById(R.id.navigation_bottom_sheet);
        tabLayout = findViewById(R.id.tab_category);

        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(R.string.map_activity);

        fabMyPos.setOnClickListener(v -> onClickFab());
        mapboxMap = mMapView.getMapboxMap();

        // Map-dependent setup happens only in this callback, in this order: the presenter receives
        // the style, map, start point and view; the location plugin is set up so onMapReady can
        // attach its position listener; then content is loaded and the spinner hidden.
        mapboxMap.loadStyleUri(mPresenter.getSetting().getMapConfig().getStyleURL(),
                style -> {
                    mPresenter.onMapReady(style, mapboxMap, getInitPoint(), mMapView);
                    setUpLocationPlugin();
                    onMapReady(style, mapboxMap);
                    hideLoader();
                });

        fabZoomIn.setOnClickListener(this::zoomInClicked);
        fabZoomOut.setOnClickListener(this::zoomOutClicked);

        fab3D.setOnClickListener(view -> build3DMap());

        // Selected context-menu item ids from the map view are forwarded to the presenter in
        // onContextItemSelected.
        registerForContextMenu(mMapView);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        CityGuideApplication.setFirebaseUserId(mFirebaseAnalytics);
        // The application class supplies the analytics event name and parameters; logging is
        // skipped when the analytics instance is null.
        Pair<String, Bundle> mapEvent = CityGuideApplication.getMapEvent();

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(mapEvent.first, mapEvent.second);
        }

        bottomSheetSelectedListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Switches between a flat and a tilted camera, keeping center, zoom and bearing, with a 1000
     * ms fly animation. The flat branch sets the presenter's exaggeration to 0 and tints the
     * button with the accent colour. The tilted branch rebuilds the style with the presenter's
     * exaggeration and pitches to 70 degrees. Trace from false: the first call flattens and sets
     * the flag to true; the next call tilts and sets it back to false.
     */
    private void build3DMap() {
        CameraState cameraState = mapboxMap.getCameraState();
        if (!is3DMap) {
            mPresenter.setExag(0);
            CameraOptions cameraOptions = new CameraOptions.Builder()
                    .center(cameraState.getCenter())
                    .pitch(0D)
                    .zoom(cameraState.getZoom())
                    .bearing(cameraState.getBearing())
                    .build();
            CameraAnimationsUtils.flyTo(mapboxMap, cameraOptions,
                    new MapAnimationOptions.Builder().duration(1000L).build());
            fab3D.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.global_color_accent)));
        } else {
            mPresenter.createStyle(mPresenter.getExaggeration());
            CameraOptions cameraOptions = new CameraOptions.Builder()
                    .center(cameraState.getCenter())
                    .pitch(70D)
                    .zoom(cameraState.getZoom())
                    .bearing(cameraState.getBearing())
                    .build();
            CameraAnimationsUtils.flyTo(mapboxMap, cameraOptions,
                    new MapAnimationOptions.Builder().duration(1000L).build());
            fab3D.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                    R.color.global_color_control_activated)));
        }

        is3DMap = !is3DMap;
    }

    /**
     * Wires the start-navigation button and the route share sheet. Every sheet action hides the
     * sheet afterwards, even when endLocation is null and the action did nothing else.
     */
    private void bottomSheetSelectedListener() {
        mStartNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectedBottomSheet();
            }
        });

        // Copies the destination as plain "lat,lng" text; a destination at latitude 1.5 and
        // longitude 2.5 gives "1.5,2.5".
        routeShareSheetView.findViewById(R.id.action_copy).setOnClickListener(view -> {
            if (endLocation != null) {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", endLocation.latitude + ","
                        + endLocation.longitude);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, R.string.copy_success, Toast.LENGTH_LONG).show();
            }
            hideSelectedBottomSheet();
        });

        routeShareSheetView.findViewById(R.id.action_google_maps).setOnClickListener(view -> {
            shareRouteGoogle();
            hideSelectedBottomSheet();
        });

        routeShareSheetView.findViewById(R.id.action_yandex_maps).setOnClickListener(view -> {
            shareRouteYandex();
            hideSelectedBottomSheet();
        });

        routeShareSheetView.findViewById(R.id.close)
                .setOnClickListener(view -> hideSelectedBottomSheet());
    }

    /**
     * Show and hide swap the button and the sheet, so one replaces the other on screen.
     */
    private void showSelectedBottomSheet() {
        mStartNavigationButton.setVisibility(View.GONE);
        routeShareSheetView.setVisibility(View.VISIBLE);
    }

    private void hideSelectedBottomSheet() {
        mStartNavigationButton.setVisibility(View.VISIBLE);
        routeShareSheetView.setVisibility(View.GONE);
    }

    /**
     * Builds the directions path from the presenter's current location (when it has one), then the
     * waypoints in reverse list order, then endLocation, and opens it with ACTION_VIEW. For
     * example, current location 1.5,2.5, no waypoints and destination 3.0,4.0 append
     * "/1.5,2.5/3.0,4.0" to the base URL. Nothing is launched when endLocation is null.
     */
    private void shareRouteGoogle() {
        String waypointsUrl = "";

        if (endLocation != null) {
            StringBuilder sb =  new StringBuilder();

            if (mPresenter.getCurrentLocation() != null) {
                Point waypoint = mPresenter.getCurrentLocation();
                sb.append(String.format(GOOGLE_MAPS_WAYPOINT, waypoint.latitude(), waypoint.longitude()));
            }

            if (wayPoints != null) {
                // Lists.reverse gives a reversed view of wayPoints, so the stops are written last
                // to first.
                List<Point> reversed = Lists.reverse(wayPoints);
                for (Point waypoint : reversed) {
                    sb.append(String.format(GOOGLE_MAPS_WAYPOINT, waypoint.latitude(), waypoint.longitude()));
                }
            }
            sb.append(String.format(GOOGLE_MAPS_WAYPOINT, endLocation.latitude, endLocation.longitude));
            waypointsUrl = sb.toString();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_MAPS_URL + waypointsUrl));
            // NEW_TASK lets the external maps app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Uses the same stop order as shareRouteGoogle, but joins the stops as "~lat,lng" inside
     * rtext. With the example stops the parameter becomes "~1.5,2.5~3.0,4.0", which starts with a
     * separator.
     */
    private void shareRouteYandex() {
        String waypointsUrl = "";

        if (endLocation != null) {
            StringBuilder sb =  new StringBuilder();

            if (mPresenter.getCurrentLocation() != null) {
                Point waypoint = mPresenter.getCurrentLocation();
                sb.append(String.format(YANDEX_MAPS_WAYPOINT, waypoint.latitude(), waypoint.longitude()));
            }

            if (wayPoints != null) {
                List<Point> reversed = Lists.reverse(wayPoints);
                for (Point waypoint : reversed) {
                    sb.append(String.format(YANDEX_MAPS_WAYPOINT, waypoint.latitude(), waypoint.longitude()));
                }
            }
            sb.append(String.format(YANDEX_MAPS_WAYPOINT, endLocation.latitude, endLocation.longitude));
            waypointsUrl = sb.toString();

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(YANDEX_MAPS_URL, waypointsUrl)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Mapbox points take longitude first, so the LatLng fields are passed in swapped order here.
     */
    private Point toPoint(LatLng latLng) {
        return Point.fromLngLat(latLng.longitude, latLng.latitude);
    }

    /**
     * Runs after the style has loaded. It first wires travel-mode switching, then loads content.
     * Events, search results and the video list each return early, so the tap, tab, route,
     * location and camera setup below runs only for the object, category or plain-map cases.
     */
    private void onMapReady(Style style, MapboxMap mapboxMap) {
        // Each travel-mode radio button maps to a Mapbox Directions profile, passed to the
        // presenter together with the loaded style.
        mModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.modeCar) {
                    mPresenter.setMode(DirectionsCriteria.PROFILE_DRIVING, style);
                } else if (group.getCheckedRadioButtonId() == R.id.modeBike) {
                    mPresenter.setMode(DirectionsCriteria.PROFILE_CYCLING, style);
                } else if (group.getCheckedRadioButtonId() == R.id.modeWalk) {
                    mPresenter.setMode(DirectionsCriteria.PROFILE_WALKING, style);
                }
            }
        });

        mPresenter.setDefaultZoom();

        // Events are checked before search results, and search results before videos; the first
        // one present wins.
        if (getServicesItems() != null) {
            mPresenter.onLoadObjects(getServicesItems());
            setAppbarTitle(getParamTitle());
            return;
        }

        if (getParamItems() != null) {
            mPresenter.onSuccessGetObjects(getParamItems());
            setAppbarTitle(getParamTitle());
            return;
        }

        ArrayList<Video> videos = getIntent().getParcelableArrayListExtra(MapActivity.PARAM_INIT_POINT_LIST);
        if (videos != null) {
            mPresenter.setLatLong(videos);
            return;
        }

        // A selected object and a category do not exclude each other. When both extras are
        // present, both blocks run and each starts its own GeoJsonLoader with its kind and id.
        Objects object = getSelectedObject();
        if (object != null) {
            mPresenter.onSuccessGetObjects(Collections.singletonList(object));
            setAppbarTitle(getParamTitle());
            new GeoJsonLoader(mPresenter).execute("object", object.getId());
        }

        // Each getCategory call also sets the presenter's category flag, so the repeated calls
        // here set it to the same value each time.
        Category category = getCategory();
        if (category != null) {
            mPresenter.onReloadMarkers(getCategory().getId(), true);
            setAppbarTitle(getCategory().getTitle());

            new GeoJsonLoader(mPresenter).execute("category", category.getId());
        }

        // Any tap on the map closes the presenter's info window; returning true marks the click as
        // handled.
        GesturesUtils.addOnMapClickListener(mapboxMap, point -> {
            mPresenter.removeInfoWindow();
            return true;
        });

        // A selected tab's position goes to the same presenter method that receives context-menu
        // item ids.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPresenter.onContextItemSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the first category directly when the layout already reports tab 0 as selected,
        // since no selection event arrives in that case.
        if (tabLayout.getSelectedTabPosition() == 0) {
            mPresenter.onContextItemSelected(0);
        }

        // Route mode swaps the main toolbar for the navigation toolbar and hides the fab columns
        // and tabs, leaving the map and route controls.
        if (getIntent().hasExtra("endLocation")) {
            toolbar.setVisibility(View.GONE);
            setSupportActionBar(toolbarNavigation);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            containerFabTwo.setVisibility(View.GONE);
            containerFabOne.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            toolbarNavigation.setVisibility(View.VISIBLE);
            endLocation = getIntent().getParcelableExtra("endLocation");
            // The "key_route_type" object is kept in the objects field alongside the destination.
            objects = getIntent().getParcelableExtra("key_route_type");

            final Point endPoint = toPoint(endLocation);
            routePoints = getIntent().getParcelableArrayListExtra("waypoints");

            // Waypoints are converted with toPoint so they share the longitude-first order of
            // endPoint.
            if (routePoints != null) {
                wayPoints = new ArrayList<>();
                for (LatLng latLng : routePoints) {
                    wayPoints.add(toPoint(latLng));
                }
            }

            // Route building runs on the main thread 2000 ms later. endPoint is fixed now, but
            // wayPoints is read from the field when the task runs.
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    mPresenter.buildRoutes(mapboxMap, endPoint, wayPoints), 2000);
        } else {
            // Outside route mode the spinner is hidden here, and the 3D state comes from the
            // presenter so the build3DMap call below starts from it.
            hideLoader();

            is3DMap = mPresenter.is3D();
        }

        // Feeds each indicator position into the presenter. It is registered only if
        // setUpLocationPlugin found the plugin, and it is removed in onDestroy.
        listener = point -> mPresenter.setMyLocation(point);

        if (locationPlugin != null) {
            locationPlugin.addOnIndicatorPositionChangedListener(listener);
        }

        // Sets the initial camera: a false flag (route mode, or the presenter reporting flat)
        // flattens it, and a true flag from the presenter tilts it to 70 degrees. Either way the
        // flag is inverted afterwards for the next fab3D press.
        build3DMap();
    }

    /**
     * Looks up the location component by its plugin id. When it is missing, locationPlugin stays
     * null and the my-position button only shows a toast.
     */
    private void setUpLocationPlugin() {
        locationPlugin = (LocationComponentPlugin) mMapView.getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID");
        if (locationPlugin != null) {
            locationPlugin.setLocationPuck(new LocationPuck2D(
                    AppCompatResources.getDrawable(this, R.drawable.mapbox_user_icon),
                    AppCompatResources.getDrawable(this, R.drawable.mapbox_user_bearing_icon)
            ));
            locationPlugin.setEnabled(true);
        }
    }

    /**
     * Zoom buttons step the presenter's zoom by one level in each direction.
     */
    private void zoomInClicked(View view) {
        mPresenter.changeZoom(1.0);
    }

    private void zoomOutClicked(View view) {
        mPresenter.changeZoom(-1.0);
    }

    /**
     * Centres on the user only when the GPS provider is on and the location plugin exists; both
     * failure cases show the same toast.
     */
    private void onClickFab() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (locationPlugin != null) {
                showLoader();
                setMyLocation();
            } else {
                Toast.makeText(this, R.string.user_location_access_needed, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(this, R.string.user_location_access_needed, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Eases the camera to the presenter's current location, then hides the spinner that onClickFab
     * showed.
     */
    private void setMyLocation() {
        CameraOptions cameraPosition = new CameraOptions.Builder().center(mPresenter.getCurrentLocation())
                .build();
        CameraAnimationsUtils.easeTo(mapboxMap, cameraPosition);

        if (gesturesPlugin != null) {
            GesturesUtils.getGestures(mMapView).setFocalPoint(mMapView.getMapboxMap().pixelForCoordinate(mPresenter.getCurrentLocation()));
        }
        hideLoader();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * The position listener is detached only when both the plugin and the listener were set during
     * onMapReady.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        if (locationPlugin != null && listener != null) {
            locationPlugin.removeOnIndicatorPositionChangedListener(listener);
        }
    }

    /**
     * initCategory runs on every start, but builds tabs only while the tab layout is empty, so
     * returning to the screen does not add duplicates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
        initCategory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    /**
     * Returns the PARAM_INIT_POINT extra or, failing that, the first coordinate of the selected
     * object; null when neither exists or the object has no points.
     */
    public LatLng getInitPoint() {
        if (getIntent() == null) {
            return null;
        }

        LatLng point = getIntent().getParcelableExtra(MapActivity.PARAM_INIT_POINT);
        if (point == null) {
            Objects object = getSelectedObject();
            if (object != null) {
                final List<Coordinates> latLngs = object.getPoints();
                if (!CollectionUtils.isEmpty(latLngs)) {
                    point = new LatLng(latLngs.get(0).getLat(), latLngs.get(0).getLon());
                }
            }
        }

        return point;
    }

    public Objects getSelectedObject() {
        if (getIntent() != null && getIntent().hasExtra(MapActivity.PARAM_OBJECT)) {
            return getIntent().getParcelableExtra(MapActivity.PARAM_OBJECT);
        }
        return null;
    }

    public String getParamTitle() {
        if (getIntent() != null && getIntent().hasExtra(MapActivity.PARAM_TITLE)) {
            return getIntent().getStringExtra(MapActivity.PARAM_TITLE);
        }
        return null;
    }

    /**
     * Returns null when the extra is absent, and 0 if it is present but not read as an int.
     */
    public Integer getParamZoom() {
        if (getIntent() != null && getIntent().hasExtra(MapActivity.PARAM_ZOOM)) {
            return getIntent().getIntExtra(MapActivity.PARAM_ZOOM, 0);
        }
        return null;
    }

    public List<Objects> getParamItems() {
        if (getIntent() != null && getIntent().hasExtra(MapActivity.PARAM_SEARCH)) {
            return getIntent().getParcelableArrayListExtra(MapActivity.PARAM_SEARCH);
        }
        return null;
    }

    public List<Service> getServicesItems() {
        if (getIntent() != null && getIntent().hasExtra(MapActivity.PARAM_EVENTS)) {
            return getIntent().getParcelableArrayListExtra(MapActivity.PARAM_EVENTS);
        }
        return null;
    }

    /**
     * Besides returning the category, sets the presenter's category flag to whether the extra
     * exists, so every call updates that flag.
     */
    public Category getCategory() {
        if (getIntent() != null && getIntent().hasExtra(MapActivity.PARAM_CATEGORY)) {
            mPresenter.setIsCategory(true);
            return getIntent().getParcelableExtra(MapActivity.PARAM_CATEGORY);
        }

        mPresenter.setIsCategory(false);
        return null;
    }

    /**
     * False when the extra is missing, so callers always get a non-null value.
     */
    private Boolean isSearch() {
        if (getIntent() != null && getIntent().hasExtra(MapActivity.PARAM_IS_SEARCH)) {
            return getIntent().getBooleanExtra(MapActivity.PARAM_IS_SEARCH, false);
        }
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Always saves the settings, plus the category count. The list itself is written only when it
     * is non-empty, matching the size check on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_SETTING, mPresenter.getSetting());
        outState.putInt(STATE_CATEGORY_SIZE, mPresenter.getCategory() == null ? 0 : mPresenter.getCategory().size());

        if (mPresenter.getCategory() != null && !mPresenter.getCategory().isEmpty()) {
            outState.putParcelableArrayList(STATE_CATEGORY, mPresenter.getCategory());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * A null setting leaves the presenter's current one in place; the category list is restored
     * only when the saved size is above 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        Setting setting = savedInstanceState.getParcelable(STATE_SETTING);
        if (setting != null) {
            mPresenter.setSetting(setting);
        }

        int size = savedInstanceState.getInt(STATE_CATEGORY_SIZE, 0);

        if (size > 0) {
            final ArrayList<Category> categories = savedInstanceState
                    .getParcelableArrayList(STATE_CATEGORY);
            mPresenter.setCategory(categories);
        }
    }

    /**
     * Hides the offline-maps item when the map config has no offline entries. It stays visible
     * when there are no settings or no map config.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map, menu);
        final MenuItem offlineMapMenuItem = menu.findItem(R.id.menu_action_offline_map);
        if (mPresenter.getSetting() != null) {
            final Setting.MapConfig mapConfig = mPresenter.getSetting().getMapConfig();
            if (offlineMapMenuItem != null && mapConfig != null) {
                if (mapConfig.getOfflineConfig() == null || mapConfig.getOfflineConfig().isEmpty()) {
                    offlineMapMenuItem.setVisible(false);
                }
            }
        }
        return true;
    }

    /**
     * Home triggers back navigation and then reports the item as not consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return false;
            case R.id.menu_action_offline_map:
                startActivity(OfflineMapsActivity.getCallerIntent(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Forwards the item id to the presenter before letting the superclass handle it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        mPresenter.onContextItemSelected(item.getItemId());
        return super.onContextItemSelected(item);
    }

    /**
     * Opens the object's card. For search launches that carry events, it also passes the services
     * whose object id equals this object's id, e.g. two of five services pointing at it.
     */
    @Override
    public void onClickObject(Objects objects) {
        Intent intent = new Intent(this, CardActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("param.object", objects);
        if (isSearch()
                && getServicesItems() != null
                && getServicesItems().isEmpty() == false) {
            List<Service> objectServices = new ArrayList<>();
            for (Service service : getServicesItems()) {
                if (service.getObject().equals(objects.getId())) {
                    objectServices.add(service);
                }
            }
            intent.putExtra("param.is.search", isSearch());
            intent.putParcelableArrayListExtra("param.other_service",
                    (ArrayList<Service>) objectServices);
        }
        onStartActivity(intent);
    }

    @Override
    public void onClickVideo(Video video) {
        Intent intent = VideoCardActivity.getCallingIntent(this, video);
        startActivity(intent);
    }

    /**
     * Opens a card by linked-object id only, passing along whether this map was launched from
     * search.
     */
    @Override
    public void onClickLinkedObject(String linkedObjectId) {
        Intent intent = new Intent(this, CardActivity.class)
                .putExtra("param.linked.object", linkedObjectId);
        intent.putExtra("param.is.search", isSearch());
        onStartActivity(intent);
    }

    @Override
    public void setAppbarTitle(String name) {
    }

    /**
     * Skipped when a single object is shown. The tabs are hidden for the category with id
     * "events", and one unselected tab is created per presenter category when the layout has none
     * yet.
     */
    @Override
    public void initCategory() {
        if (getSelectedObject() == null) {

            Category category = getCategory();
            if (category != null && category.getId().equals("events")) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }

            //create tabs here
            if (this.tabLayout != null && this.tabLayout.getTabCount() == 0) {
                for (int i = 0; i < mPresenter.getCategory().size(); i++) {
                    Category cat = mPresenter.getCategory().get(i);
                    TabLayout.Tab tab = this.tabLayout.newTab().setText(cat.getTitle());
                    this.tabLayout.addTab(tab, false);
                }
            }
        }
    }

    /**
     * Layer buttons are built only when the settings carry a map config.
     */
    @Override
    public void onLoadSetting(Setting setting) {
        if (setting.getMapConfig() != null) {
            initLayers(setting.getMapConfig().getLayers());
        }
    }

    @Override
    public void showLocationToast() {
        Toast.makeText(this, getString(R.string.turn_on_geolocation), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRoutesToast() {
        Toast.makeText(this, getString(R.string.routes_not_found),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader() {
        this.mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        this.mProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * A selected route reveals the button that opens the share sheet.
     */
    @Override
    public void onRouteSelected(DirectionsRoute directionsRoute) {
        mStartNavigationButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the layers button and fills the layers sheet with one entry per layer; nothing is set
     * up for a null or empty list.
     */
    private void initLayers(List<Setting.Layer> layers) {
        if (layers != null && layers.size() != 0) {
            fabLayers = findViewById(R.id.widget_layers);
            fabLayers.setVisibility(View.VISIBLE);

            this.bottomSheetView = findViewById(R.id.bottom_sheet);
            LinearLayout container = this.bottomSheetView.findViewById(R.id.container_list);

            for (Setting.Layer layer : layers) {
                View view =  getLayoutInflater().inflate(R.layout.item_map_layer_button, null, false);
                ((TextView) view.findViewById(R.id.title)).setText(layer.getName());
                // Each entry opens the list screen for the category that the presenter resolves
                // from the layer's category value.
                view.findViewById(R.id.card_view).setOnClickListener(identifier -> {
                    Category category = mPresenter.getCategory(layer.getCategory());
                    Intent intent = new Intent(this, ListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(PARAM_CATEGORY, category);
                    startActivity(intent);
                });
                container.addView(view);
            }

            fabLayers.setOnClickListener(view -> toggleLayers());
            this.bottomSheetView.findViewById(R.id.action_cancel).setOnClickListener(view -> toggleLayers());
        }
    }

    /**
     * The layers button and the cancel action both toggle the sheet between visible and gone.
     */
    private void toggleLayers() {
        if (this.bottomSheetView.getVisibility() == View.GONE) {
            this.bottomSheetView.setVisibility(View.VISIBLE);
        } else {
            this.bottomSheetView.setVisibility(View.GONE);
        }
    }

    /**
     * Every card launch goes through here, so all of them share the request code and the fade
     * transition.
     */
    private void onStartActivity(Intent intent) {
        startActivityForResult(intent, REQUEST_CARD_ACTIVITY);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
