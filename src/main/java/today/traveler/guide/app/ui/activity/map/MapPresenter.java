/*
 * Runs a Mapbox map screen. It loads settings and categories through its components, draws
 * objects, their points or webcams as point annotations, and keeps maps keyed by annotation id so
 * a tap on an info view reaches the right object, linked object or video. onMapReady must run
 * before the marker, style and route methods, because it stores the map, style, map view and
 * annotation manager that they use. Picking a category draws favorites or webcams directly, or
 * starts a GeoJSON load whose features become styled sources and layers, tracked for removal.
 * Routing stores a destination and waypoints, asks the Directions API for a route from the stored
 * location, and draws the first route's line.
 */
package today.traveler.guide.app.ui.activity.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.DirectionsWaypoint;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CoordinateBounds;
import com.mapbox.maps.EdgeInsets;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.ViewAnnotationOptions;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.SkyLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;
import com.mapbox.maps.extension.style.terrain.generated.TerrainUtils;
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.AnnotationConfig;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.annotation.AnnotationType;
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import today.traveler.guide.R;
import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.FavoriteComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.SettingComponent;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Coordinates;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.db.CategoryDB;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.databinding.AnnotationViewBinding;

/**
 * Receives callbacks from the setting, category and objects components and from the GeoJSON
 * loader, and forwards results to the activity view held by the Presenter base class as mView.
 */
public class MapPresenter extends Presenter<MapActivityView> implements SettingComponent.SettingComponentListener,
        CategoryComponent.CategoryComponentListener,
        ObjectsComponent.ObjectsComponentListener, OnGeoJsonLoaded {

    private final Context mContext;
    private SettingComponent mSettingComponent;
    private CategoryComponent mCategoryComponent;
    private FavoriteComponent mFavoriteComponent;
    private ObjectsComponent mObjectsComponent;
    private Setting mSetting;
    private ArrayList<Category> mCategories;
    /**
     * Annotation id to the object it stands for, filled by onSuccessGetObjects; a point with a
     * linked object goes into mMarkerLinkedObjects instead.
     */
    private Map<Long, Objects> mMarkerObjects;
    /**
     * Annotation id to the text shown in the info view opened by addWindow.
     */
    private HashMap<Long, String> windowTitle;
    /**
     * Annotation id to webcam video, filled by setLatLong.
     */
    private Map<Long, Video> mMarkerVideo;
    /**
     * Annotation id to linked object id; onInfoWindowClick checks this map before the other two.
     */
    private Map<Long, String> mMarkerLinkedObjects;
    /**
     * Set once any marker set has been drawn; after that onSuccessGetObjects no longer fits the
     * camera or hides the loader.
     */
    private boolean isInitialize = false;
    /**
     * Chooses how onSuccessGetObjects places markers: one per object from its coordinates when
     * true, otherwise one per entry of the object's point list.
     */
    private boolean isCategory = false;
    private List<ObjectFilter> mFilters;
    private String mSearchQuery;
    private String mOrderQuery = null;
    private ViewAnnotationManager annotationManager;
    private AnnotationPlugin annotationPlugin;
    private PointAnnotationManager manager;
    /**
     * The info view currently on the map and the annotation it belongs to; both are set by
     * addWindow and used to remove the view before a new one opens.
     */
    private View annotationView;
    private PointAnnotation lastPointAnnotation;
    /**
     * Kept so onMarkerClick can remove the old listener before adding a new one, leaving one
     * listener on the manager.
     */
    private OnPointAnnotationClickListener markerClickListener;
    /**
     * Route origin and destination; myLocation comes from setMyLocation and dest from buildRoutes.
     */
    private Point myLocation;
    private Point dest;
    private Style style;
    /**
     * Intermediate stops passed to the Directions request and drawn as extra pin layers; may be
     * null.
     */
    private List<Point> wayPoints;
    private MapView mMapView;
    private static final String ROUTE_LAYER_ID = "route-layer-id";
    private static final String ICON_LAYER_ID = "icon-layer-id";
    private static final String ROUTE_LINE_SOURCE_ID = "route-source-id";
    private static final String ICON_SOURCE_ID = "icon-source-id";
    private static final String ORIGIN_ICON_ID = "origin-icon-id";
    private static final String DESTINATION_ICON_ID = "destination-icon-id";
    /**
     * Directions profile sent with each route request; setMode changes it and requests again.
     */
    private String lastSelectedDirectionsProfile = "driving";
    /**
     * Waypoints returned with the last successful route response, read by showRouteLine.
     */
    private List<DirectionsWaypoint> wps;
    private MapboxMap mMap;
    /**
     * GeoJSON-driven source id to layer id, so cleanDataDrivenStyle can remove every pair added by
     * replaceSourceAndLayer.
     */
    private Map<String, String> dataDriven = new HashMap<>();
    /**
     * First route of the last response; showRouteLine reads its encoded geometry.
     */
    private DirectionsRoute currentRoute;

    /**
     * Each component gets this presenter as its listener, so their results come back through the
     * callback methods below.
     */
    @Inject
    public MapPresenter(Context context) {
        this.mContext = context;
        // Init components
        mSettingComponent = new SettingComponent(context, this);
        mCategoryComponent = new CategoryComponent(context, this);
        mFavoriteComponent = new FavoriteComponent(null);
        mObjectsComponent = new ObjectsComponent(context, this);
        // mSetting must be read before onInitCategory runs, since that method checks the webcam
        // config through getSetting.
        mSetting = mSettingComponent.getSetting();
        mMarkerObjects = new HashMap<>();
        windowTitle = new HashMap<>();
        mMarkerVideo = new HashMap<>();
        mMarkerLinkedObjects = new HashMap<>();

        // Init default categories
        onInitCategory();
    }

    /**
     * Builds the list whose indexes onContextItemSelected receives. Favorite always sits at index
     * 0, camera follows only when the webcam config is non-empty, then come stored categories
     * marked as shown on the map. Example: two webcams and three stored categories, two of them on
     * the map, give four entries, with camera at index 1.
     */
    private void onInitCategory() {
        mCategories = new ArrayList<>();
        List<CategoryDB> categories = mCategoryComponent.getCategory();

        // Adding favorite category
        mCategories.add(new Category("favorite", mContext.getString(R.string.item_favorite)));

        // Adding webcam category
        if (getSetting() != null && getSetting().getWebCamConfig() != null &&
                !getSetting().getWebCamConfig().isEmpty()) {
            mCategories.add(new Category("camera", mContext.getString(R.string.activity_list_video)));
        }

        // Adding categories
        for (CategoryDB category : categories) {
            if (category.getCategory().isOnMap()) {
                mCategories.add(category.getCategory());
            }
        }
    }

    public Setting getSetting() {
        return mSetting;
    }

    public void setSetting(Setting setting) {
        mSetting = setting;
    }

    public ArrayList<Category> getCategory() {
        return mCategories;
    }

    /**
     * Replaces the list that onContextItemSelected indexes into, so the indexes the view sends
     * must match this new list.
     */
    public void setCategory(ArrayList<Category> categories) {
        mCategories = categories;
    }

    public void setIsCategory(Boolean flag) {
        isCategory = flag;
    }

    /**
     * Looks the id up through the category component, not in the local list built by
     * onInitCategory.
     */
    public Category getCategory(String categoryId) {
        return mCategoryComponent.getCategory(categoryId);
    }

    public MapboxMap getMap() {
        return mMap;
    }

    /**
     * Order, filters and search are only stored here; they take effect on the next onReloadMarkers
     * call.
     */
    public void setOrder(String order) {
        mOrderQuery = order;
    }

    public void setFilters(List<ObjectFilter> filters) {
        mFilters = filters;
    }

    public void setSearch(String query) {
        mSearchQuery = query;
    }

    /**
     * Reads the setting again from the component rather than using the cached mSetting.
     */
    public void onLoadSetting() {
        mView.onLoadSetting(mSettingComponent.getSetting());
    }

    @Override
    public void onSuccessSettingUpdated() {

    }

    @Override
    public void onFailureSettingUpdate(Failure failure) {

    }

    /**
     * Returns null when the cached setting or its map config is missing; otherwise reads the token
     * from the component's current setting, and requireNonNull throws if the component returns
     * null. buildRoute sends this value as the Directions access token.
     */
    public String getMapKey() {
        if (mSetting != null && mSetting.getMapConfig() != null) {
            final Setting mSetting = mSettingComponent.getSetting();
            java.util.Objects.requireNonNull(mSetting);
            String mapKey = mSetting.getMapConfig().getAccessToken();
            return mapKey;
        }

        return null;
    }

    /**
     * Stores the map objects every later call depends on. When the annotation plugin is missing,
     * manager stays null and createMarker returns null, which the requireNonNull checks in the
     * marker loops then turn into an exception.
     */
    public void onMapReady(Style mapStyle, MapboxMap map, LatLng latLng, MapView mapView) {
        mMap = map;
        style = mapStyle;
        mMapView = mapView;
        annotationPlugin = (AnnotationPlugin) mapView.getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID");
        manager = annotationPlugin != null ?
                (PointAnnotationManager) annotationPlugin.createAnnotationManager(AnnotationType.PointAnnotation, new AnnotationConfig()) :
                null;
        onInitMap(latLng);
    }

    /**
     * Adds the blue route line layer over ROUTE_LINE_SOURCE_ID and pin layers over the icon
     * sources. An existing layer with the same id is removed first, so repeated buildRoutes calls
     * replace layers instead of adding duplicates. Each waypoint layer id appends the point's
     * coordinate list, matching the source ids made in initSource.
     */
    private void initLayer() {
        // Add the route line layer to the map
        LineLayer routeLayer = new LineLayer(ROUTE_LAYER_ID, ROUTE_LINE_SOURCE_ID);
        routeLayer.lineCap(LineCap.ROUND);
        routeLayer.lineJoin(LineJoin.ROUND);
        routeLayer.lineWidth(5.0);
        routeLayer.lineColor(Color.parseColor("#006eff"));
        if (style.styleLayerExists(routeLayer.getLayerId())) {
            style.removeStyleLayer(routeLayer.getLayerId());
        }
        LayerUtils.addLayer(style, routeLayer);
        // The same pin bitmap is registered once under ORIGIN_ICON_ID and used for the destination
        // and every waypoint icon.
        Bitmap originIcon = BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.ic_pin_blue_36);
        style.addImage(ORIGIN_ICON_ID, originIcon);
        SymbolLayer iconLayer = new SymbolLayer(ICON_LAYER_ID, ICON_SOURCE_ID);
        iconLayer.iconImage(ORIGIN_ICON_ID);
        iconLayer.iconIgnorePlacement(true);
        iconLayer.iconAllowOverlap(true);
        // The -9 vertical offset lifts the pin image, the same offset createMarker gives to
        // annotations.
        iconLayer.iconOffset(new ArrayList<>(Arrays.asList(0.0, -9.0)));
        if (style.styleLayerExists(iconLayer.getLayerId())) {
            style.removeStyleLayer(iconLayer.getLayerId());
        }
        if (wayPoints != null) {
            for (Point w: wayPoints
            ) {
                SymbolLayer iconwayPointLayer = new SymbolLayer(ICON_LAYER_ID + w.coordinates(), ICON_SOURCE_ID + w.coordinates());
                iconwayPointLayer.iconImage(ORIGIN_ICON_ID);
                iconwayPointLayer.iconIgnorePlacement(true);
                iconwayPointLayer.iconAllowOverlap(true);
                iconwayPointLayer.iconOffset(new ArrayList<>(Arrays.asList(0.0, -9.0)));
                if (style.styleLayerExists(iconwayPointLayer.getLayerId())) {
                    style.removeStyleLayer(iconwayPointLayer.getLayerId());
                }

                LayerUtils.addLayer(style, iconwayPointLayer);

            }
        }
        // The destination icon layer is added after the waypoint layers, so it is drawn above
        // them.
        LayerUtils.addLayer(style, iconLayer);

    }

    /**
     * Adds a 512-pixel DEM source, an atmosphere sky layer and terrain with the given
     * exaggeration. Existing source and sky layer are removed first so the method can run again on
     * the same style. The source must exist before setTerrain, because the terrain refers to it by
     * the id "TERRAIN_SOURCE".
     */
    public void createStyle(int exagerationValue){
        RasterDemSource rasterDemSource = new RasterDemSource(new RasterDemSource.Builder("TERRAIN_SOURCE").tileSize(512L));
        rasterDemSource.url("mapbox://mapbox.mapbox-terrain-dem-v1");
        SkyLayer skyLayer = new SkyLayer("sky-layer");
        skyLayer.skyType(SkyType.ATMOSPHERE);
        skyLayer.skyAtmosphereSun(Arrays.asList(0.0, 0.0));
        skyLayer.skyAtmosphereSunIntensity(15.0);
        Terrain terrain = new Terrain("TERRAIN_SOURCE");
        terrain.exaggeration(exagerationValue);
        if (SourceUtils.getSource(style, rasterDemSource.getSourceId()) != null) {
            style.removeStyleSource(rasterDemSource.getSourceId());
        }
        SourceUtils.addSource(style, rasterDemSource);
        if (LayerUtils.getLayer(style, skyLayer.getLayerId()) != null) {
            style.removeStyleLayer(skyLayer.getLayerId());
        }
        LayerUtils.addLayer(style, skyLayer);
        TerrainUtils.setTerrain(style, terrain);
    }


    /**
     * Only replaces the terrain, so it relies on the DEM source that createStyle added under the
     * same id.
     */
    public void setExag(int exagerationValue) {
        Terrain terrain = new Terrain("TERRAIN_SOURCE");
        terrain.exaggeration(exagerationValue);
        TerrainUtils.setTerrain(style, terrain);
    }


    /**
     * Creates the route source empty; showRouteLine fills it after a response arrives. The icon
     * source and the waypoint sources are created only when the icon source is absent; an existing
     * icon source keeps the feature it already holds.
     */
    private void initSource() {

        if(!style.styleSourceExists(ROUTE_LINE_SOURCE_ID)){
            SourceUtils.addSource(style, new GeoJsonSource.Builder(ROUTE_LINE_SOURCE_ID).build()
            );
        }

        if (!style.styleSourceExists(ICON_SOURCE_ID)) {
                // dest must already be set, which buildRoutes does before calling this.
                GeoJsonSource iconGeoJsonSource = new GeoJsonSource.Builder(ICON_SOURCE_ID).feature(Feature.fromGeometry(Point.fromLngLat(dest.longitude(), dest.latitude()))).build();

            if (wayPoints != null) {
                for (Point w: wayPoints
                ) {
                    SourceUtils.addSource(style, new GeoJsonSource.Builder(ICON_SOURCE_ID + w.coordinates()).
                            feature(Feature.fromGeometry(Point.fromLngLat(w.longitude(), w.latitude()))).build()
                    );
                }
            }
            SourceUtils.addSource(style, iconGeoJsonSource);
        }
    }



    /**
     * Moves the camera only when the setting has initial coordinates. A non-null latLng replaces
     * the configured center, while zoom, bearing and pitch always come from the map config.
     * Without initial coordinates the camera is left unchanged.
     */
    private void onInitMap(LatLng latLng) {
        if (mSetting != null && mSetting.getMapConfig() != null &&
                mSetting.getMapConfig().getInitCoordinates() != null) {
            double latitude = mSetting.getMapConfig().getInitCoordinates().getLat();
            double longitude = mSetting.getMapConfig().getInitCoordinates().getLon();
            int defaultZoom = mSetting.getMapConfig().getInitZoom();

            CameraOptions position = null;
            if (latLng == null) {
                position = new CameraOptions.Builder()
                        .center(Point.fromLngLat(longitude, latitude))
                        .zoom(Double.valueOf(defaultZoom))
                        .bearing(Double.valueOf(mSetting.getMapConfig().getInitBearing()))
                        .pitch(Double.valueOf(mSetting.getMapConfig().getInitPitch()))
                        .build();
            } else {
                position = new CameraOptions.Builder()
                        .center(Point.fromLngLat(latLng.longitude, latLng.latitude))
                        .zoom(Double.valueOf(defaultZoom))
                        .bearing(Double.valueOf(mSetting.getMapConfig().getInitBearing()))
                        .pitch(Double.valueOf(mSetting.getMapConfig().getInitPitch()))
                        .build();
            }
            mMap.setCamera(position);

            // Only logs how many offline entries the config holds; nothing here downloads or
            // applies them.
            if (mSetting != null && mSetting.getMapConfig() != null &&
                    mSetting.getMapConfig().getOfflineConfig() != null) {
                Log.d("OfflineMap", String.valueOf(mSetting.getMapConfig().getOfflineConfig().size()));
            }
        }

    }

    @Override
    public void onSuccessCategoryUpdated() {

    }

    @Override
    public void onFailureCategoryUpdate(Failure failure) {

    }

    /**
     * id is an index into mCategories. Favorite draws stored favorites, camera turns the webcam
     * config into videos, and any other category starts an asynchronous GeoJSON load plus a marker
     * reload whose results arrive through onGeoJsonLoaded and onSuccessGetObjects.
     */
    public void onContextItemSelected(int id) {

        Category category = mCategories.get(id);

        mView.setAppbarTitle(category.getTitle());
        String mQuery = category.getId();
        if (category.getId().equals("favorite")) {
            // Layers from an earlier GeoJSON load are removed because the favorite view draws no
            // GeoJSON.
            cleanDataDrivenStyle();
            List<String> favorites = mFavoriteComponent.getFavorites();
            // With no favorites, the marker maps and annotations are cleared directly instead of
            // going through onSuccessGetObjects.
            if (favorites == null || favorites.isEmpty()) {
                mMarkerObjects.clear();
                mMarkerLinkedObjects.clear();
                if (mMap != null) {
                    deleteMarkers();
                }
            } else {
                // Get objects
                List<Objects> listItems = mObjectsComponent.getListItems(favorites);
                onSuccessGetObjects(listItems);
            }
        } else if (category.getId().equals("camera")) {
            // Each webcam becomes a Video whose id is its position in the config list.
            final ArrayList<Video> videos = new ArrayList<>();
            final List<Setting.WebCam> items = getSetting().getWebCamConfig();
            for (int i = 0; i < items.size(); i++) {
                videos.add(
                        new Video(
                                i,
                                items.get(i).getTitle(),
                                items.get(i).getUrl(),
                                items.get(i).getPreviewUrl(),
                                items.get(i).getCoordinates()
                        )
                );
            }
            setLatLong(videos);
        } else {
            GeoJsonLoader geoJsonLoader = new GeoJsonLoader(this);
            geoJsonLoader.execute("category", category.getId());
            Log.e("ololo", "onContextItemSelected: category");
            onReloadMarkers(mQuery, false);
        }
    }

    /**
     * query is the category id, and -1 plus the stored order, search and filters go to the objects
     * component. The result comes back asynchronously through onSuccessGetObjects.
     */
    public void onReloadMarkers(String query, boolean reset) {
        mObjectsComponent.onGetListItems(query, -1, mOrderQuery, mSearchQuery, mFilters);
    }

    @Override
    public void onSuccessObjectsUpdated() {

    }

    @Override
    public void onFailureObjectsUpdate(Failure failure) {
    }

    @Override
    public void onSuccessGetSingleObject(Objects object) {

    }

    /**
     * Collects object ids in first-seen order without duplicates, e.g. services for A, B, A give
     * [A, B], then draws those objects. A null or empty list leaves the map unchanged.
     */
    public void onLoadObjects(List<Service> services) {

        List<String> objectIds = new ArrayList<>();

        if (services != null && !services.isEmpty()) {
            // Collect unique object ids
            for (Service service : services) {
                if (!objectIds.contains(service.getObject())) {
                    objectIds.add(service.getObject());
                }
            }

            // Get objects
            List<Objects> listItems = mObjectsComponent.getListItems(objectIds);

            onSuccessGetObjects(listItems);
        }
    }

    /**
     * Replaces every marker with the given objects. When the map is not ready yet, the maps are
     * cleared but nothing is drawn and the loader stays visible.
     */
    @Override
    public void onSuccessGetObjects(List<Objects> items) {
        mMarkerObjects.clear();
        windowTitle.clear();
        mMarkerLinkedObjects.clear();
        if (mMap != null) {

            deleteMarkers();
            List<LatLng> latLngs = new LinkedList<>();

            for (Objects objects : items) {
                // In category mode an object without coordinates gets no marker; otherwise each
                // point becomes a marker titled by its own title, or by the object's title when it
                // has none.
                if (isCategory) {
                    if (objects.getCoordinates() != null) {
                        final LatLng latLng = new LatLng(objects.getCoordinates().getLat(), objects.getCoordinates().getLon());


                        latLngs.add(latLng);

                        PointAnnotation pointAnnotation = createMarker(Point.fromLngLat(objects.getCoordinates().getLon(), objects.getCoordinates().getLat()));
                        java.util.Objects.requireNonNull(pointAnnotation);
                        long j = pointAnnotation.getId();
                        windowTitle.put(j, objects.getTitle());
                        mMarkerObjects.put(j, objects);

                    }
                } else {
                    List<Coordinates> points = objects.getPoints();
                    Log.e("ololo", "isNotCategory: " + objects);
                    if (points != null) {
                        for (Coordinates coordinate : points) {
                            String title = coordinate.getTitle() != null ? coordinate.getTitle() : objects.getTitle();

                            final LatLng latLng = new LatLng(coordinate.getLat(), coordinate.getLon());

                            latLngs.add(latLng);

                            PointAnnotation pointAnnotation = createMarker(Point.fromLngLat(latLng.longitude, latLng.latitude));
                            java.util.Objects.requireNonNull(pointAnnotation);
                            long j = pointAnnotation.getId();
                            windowTitle.put(j, title);
                            // A point with a non-empty linked object is stored only in
                            // mMarkerLinkedObjects, so a tap opens the linked object rather than
                            // the parent.
                            if (coordinate.getLinkedObject() != null && !coordinate.getLinkedObject().isEmpty()) {
                                mMarkerLinkedObjects.put(j, coordinate.getLinkedObject());
                            } else {
                                mMarkerObjects.put(j, objects);
                            }
                        }
                    }
                }
            }

            // After the first draw, later results keep the current camera position.
            if (isInitialize) {
                return;
            }

            // One marker leaves the camera alone; two or more fit the camera to a polygon made
            // from all points with 100-pixel padding.
            if (!latLngs.isEmpty() && latLngs.size() > 1) { // если больше чем 1 маркер
                List<List<Point>> se = new ArrayList<>();
                ArrayList<Point> s = new ArrayList<>();
                // Each pass adds the point to the shared list s and adds s to se, so s ends up
                // holding every marker point.
                for (LatLng latLng : latLngs){
                    Point point = Point.fromLngLat(latLng.longitude, latLng.latitude);
                    s.add(point);
                    se.add(s);
                }
                // The fit runs 2000 ms later on the main thread, using the map stored when it
                // runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    Polygon polygon = Polygon.fromLngLats(se);
                    CameraOptions cameraOptions = mMap.cameraForGeometry(polygon,
                            new EdgeInsets(100.0, 100.0, 100.0, 100.0),
                            null, null);
                    mMap.setCamera(cameraOptions);
                }, 2000);
            }

            isInitialize = true;

            mView.hideLoader();
        }
    }

    /**
     * Same drawing steps as onSuccessGetObjects, for webcam videos: markers are titled by
     * description and the camera fit runs at once, with no delay and no isInitialize check.
     */
    public void setLatLong(ArrayList<Video> videos) {

        mMarkerVideo.clear();
        windowTitle.clear();
        if (mMap != null) {

            deleteMarkers();
            List<LatLng> latLngs = new LinkedList<>();

            for (Video video : videos) {


                // Each video must have coordinates; a null value throws here.
                latLngs.add(new LatLng(video.getCoordinates().getLat(), video.getCoordinates().getLon()));

                PointAnnotation pointAnnotation = createMarker(Point.fromLngLat(video.getCoordinates().getLon(), video.getCoordinates().getLat()));
                java.util.Objects.requireNonNull(pointAnnotation);
                long i = pointAnnotation.getId();
                windowTitle.put(i, video.getDescription());
                mMarkerVideo.put(i, video);
            }

            if (!latLngs.isEmpty() && latLngs.size() > 1) { // если больше чем 1 маркер


                List<List<Point>> se = new ArrayList<>();
                ArrayList<Point> s = new ArrayList<>();
                for (LatLng latLng : latLngs){
                    Point point = Point.fromLngLat(latLng.longitude, latLng.latitude);
                    s.add(point);
                    se.add(s);
                }
                Polygon polygon = Polygon.fromLngLats(se);
                CameraOptions cameraOptions = mMap.cameraForGeometry(polygon,
                        new EdgeInsets(100.0, 100.0, 100.0, 100.0),
                        null, null);
                mMap.setCamera(cameraOptions);

            }

            isInitialize = true;
        }


    }

    /**
     * Adds one source and one layer per feature, with ids "source-" and "layer-" followed by the
     * feature id. A point needs five circle properties, a polygon needs fill color, fill opacity
     * and an id, and a line needs color, width and opacity; features missing any of these, or of
     * another geometry type, are skipped. mMap must be set, since it is read before anything else.
     */
    @Override
    public void onGeoJsonLoaded(String geoJson) {
        if (geoJson == null || mMap.getStyle() == null) {
            return;
        }
        // Earlier GeoJSON layers are removed before parsing, so a parse failure leaves no GeoJSON
        // layers at all.
        cleanDataDrivenStyle();
        FeatureCollection featureCollection = null;
        try {
            featureCollection = FeatureCollection.fromJson(geoJson);
        } catch (Exception e) {
            Log.e("log", String.valueOf(e.getMessage()), e);
        }
        if (featureCollection != null) {
            List<Feature> featureList = featureCollection.features();
            if (featureList != null) {
                for (Feature feature : featureList) {
                    // The catch around each feature means one bad feature, such as an invalid
                    // color, is logged and the rest are still drawn.
                    try {
                        if (feature.geometry() != null && feature.properties() != null) {
                            JsonObject properties = feature.properties();
                            switch (feature.geometry().type()) {
                                case "Point":
                                    if (properties.get("circle-color") != null && properties.get("circle-radius") != null &&
                                            properties.get("circle-opacity") != null && properties.get("circle-stroke-color") != null &&
                                            properties.get("circle-stroke-width") != null) {
                                        GeoJsonSource geoJsonSource = new GeoJsonSource.Builder("source-" + feature.id())
                                                .feature(feature)
                                                .build();
                                        CircleLayer cLayer = new CircleLayer("layer-" + feature.id(), geoJsonSource.getSourceId())
                                                .circleColor(properties.get("circle-color").getAsString())
                                                .circleRadius(properties.get("circle-radius").getAsFloat())
                                                .circleOpacity(properties.get("circle-opacity").getAsFloat())
                                                .circleStrokeColor(properties.get("circle-stroke-color").getAsString())
                                                .circleStrokeWidth(properties.get("circle-stroke-width").getAsFloat());
                                        replaceSourceAndLayer(geoJsonSource, cLayer);
                                    }
                                    break;
                                case "Polygon":
                                    if (properties.get("fill-color") != null && properties.get("fill-opacity") != null
                                            && feature.id() != null) {
                                        GeoJsonSource geoJsonSource = new GeoJsonSource.Builder("source-" + feature.id())
                                                .feature(feature)
                                                .build();
                                        FillLayer fLayer = new FillLayer("layer-" + feature.id(), geoJsonSource.getSourceId())
                                                .fillColor(Color.parseColor(properties.get("fill-color").getAsString()))
                                                .fillOpacity(properties.get("fill-opacity").getAsFloat());
                                        replaceSourceAndLayer(geoJsonSource, fLayer);
                                    }
                                    break;
                                case "LineString":
                                    if (properties.get("line-color") != null && properties.get("line-width") != null &&
                                            properties.get("line-opacity") != null) {
                                        GeoJsonSource geoJsonSource = new GeoJsonSource.Builder("source-" + feature.id())
                                                .feature(feature)
                                                .build();
                                        LineLayer lLayer = new LineLayer("layer-" + feature.id(), geoJsonSource.getSourceId())
                                                .lineColor(properties.get("line-color").getAsString())
                                                .lineOpacity(properties.get("line-opacity").getAsFloat())
                                                .lineWidth(properties.get("line-width").getAsFloat());
                                        replaceSourceAndLayer(geoJsonSource, lLayer);
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("log", e.getLocalizedMessage());
                    }
                }
            }
        }
    }

    /**
     * Removes every source and layer pair recorded by replaceSourceAndLayer, then empties the
     * record so later calls start fresh.
     */
    private void cleanDataDrivenStyle() {
        if (mMap.getStyle() == null) {
            return;
        }
        for (Map.Entry<String, String> entry : dataDriven.entrySet()) {
            mMap.getStyle().removeStyleSource(entry.getKey());
            mMap.getStyle().removeStyleLayer(entry.getValue());
        }
        dataDriven.clear();
    }

    /**
     * Adds the source before the layer, because the layer refers to the source id. An existing
     * source or layer with the same id is removed first, so reloading a feature replaces it. The
     * pair is recorded for cleanDataDrivenStyle.
     */
    private void replaceSourceAndLayer(Source source, Layer layer) {
        if (mMap.getStyle() == null) {
            return;
        }
        if (SourceUtils.getSource(mMap.getStyle(), source.getSourceId()) != null) {
            mMap.getStyle().removeStyleSource(source.getSourceId());
        }
        SourceUtils.addSource(mMap.getStyle(), source);
        if (LayerUtils.getLayer(mMap.getStyle(), layer.getLayerId()) != null) {
            mMap.getStyle().removeStyleLayer(layer.getLayerId());
        }
        LayerUtils.addLayer(mMap.getStyle(), layer);
        dataDriven.put(source.getSourceId(), layer.getLayerId());
    }


    /**
     * Lookup order is linked object, then object, then video; an id found in none of the maps does
     * nothing.
     */
    public void onInfoWindowClick(long i) {
        if (mMarkerLinkedObjects != null && mMarkerLinkedObjects.containsKey(i)) {
            mView.onClickLinkedObject(mMarkerLinkedObjects.get(i));
        } else if (mMarkerObjects != null && mMarkerObjects.containsKey(i)) {
            mView.onClickObject(mMarkerObjects.get(i));
        } else if (mMarkerVideo != null && mMarkerVideo.containsKey(i)) {
            mView.onClickVideo(mMarkerVideo.get(i));
        }
    }

    /**
     * Every call decodes the pin bitmap and replaces the single click listener through
     * onMarkerClick. Returns null when there is no annotation manager.
     */
    private PointAnnotation createMarker(Point latLng) {
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_pin_blue_36);
        PointAnnotationOptions marker = new PointAnnotationOptions()
                .withPoint(latLng)

                .withIconImage(icon);
        marker.setIconOffset(new ArrayList<Double>(Arrays.asList(0.0, -9.0)));
        if (manager != null) {
            onMarkerClick(icon);
            return manager.create(marker);
        } else {
            return null;
        }
    }

    /**
     * Asynchronous Directions request from myLocation to dest through the given waypoints, with
     * full overview geometry. Alternatives are requested but only the first route is kept. The
     * token comes from getMapKey.
     */
    private void buildRoute(List<Point> wayPoints) {

        // Origin of route
        Point origin = myLocation;
        // Destination of route
        Point destination = dest;

        // Initialize the directions client
        MapboxDirections.Builder directionsBuilder = MapboxDirections.builder()
                .baseUrl(GuideServer.url("https://api.mapbox.com"))
                .origin(origin)
                .destination(destination)
                .overview("full")
                .profile(lastSelectedDirectionsProfile)
                .accessToken(getMapKey())
                .alternatives(true);
        if (wayPoints != null) {
            for (Point w : wayPoints
            ) {
                directionsBuilder.addWaypoint(w);
            }
        }
        MapboxDirections client = directionsBuilder.build();

        client.enqueueCall(new Callback<DirectionsResponse>() {
            @Override
            public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {

                // A null body or an empty route list shows the toast and leaves the current route
                // line unchanged.
                if (response.body() == null) {
                    mView.showRoutesToast();
                    Log.e("ololo", "No routes found, make sure you set the right user and access token.");
                    return;
                } else if (response.body().routes().size() < 1) {
                    mView.showRoutesToast();
                    return;
                }

                currentRoute = response.body().routes().get(0);

                wps = response.body().waypoints();

                List<List<Point>> se = new ArrayList<>();
                ArrayList<Point> s = new ArrayList<>();

                s.add(myLocation);
                s.add(dest);
                se.add(s);

                // The camera eases to the box spanned by origin and destination, with padding of
                // 350, 380, 350 and 300 pixels.
                CoordinateBounds bounds = new CoordinateBounds(
                        myLocation,
                        dest,
                        false
                );
                CameraOptions cameraOptions = mMap.cameraForCoordinateBounds(bounds, new EdgeInsets(350.0, 380.0, 350.0, 300.0), null, null);
                CameraAnimationsUtils.easeTo(mMap, cameraOptions);
                showRouteLine();
            }

            @Override
            public void onFailure(Call<DirectionsResponse> call, Throwable throwable) {
                Log.e("ololo", "Error: " + throwable.getMessage());
            }
        });
    }

    /**
     * Decodes the route geometry with precision 6, which must match how the response encodes it,
     * and writes it into the route source. Waypoint JSON is written first, but the line string is
     * written last, so the source ends up holding the line. currentRoute must be set, which the
     * Directions callback does before calling this.
     */
    public void showRouteLine() {
        GeoJsonSource geoJsonSource = (GeoJsonSource) SourceUtils.getSource(style, ROUTE_LINE_SOURCE_ID);
        String geom = currentRoute.geometry();
        String geometry = java.util.Objects.requireNonNull(geom);
        LineString lineString = LineString.fromPolyline(geometry, 6);
        if (wps != null) {
            for (DirectionsWaypoint w : wps
            ) {
                if (geoJsonSource != null) {
                    geoJsonSource.data(w.toJson());
                }
            }
        }
        if (geoJsonSource != null) {
            geoJsonSource.data(lineString.toJson());
            mView.onRouteSelected(currentRoute);
        }
    }

    /**
     * Removes every annotation and the open info view; with no manager, nothing is removed.
     */
    private void deleteMarkers() {

        if (manager != null) {
            manager.deleteAll();
            if (annotationView != null) {
                mMapView.getViewAnnotationManager().removeViewAnnotation(annotationView);
            }
        }
    }

    /**
     * Keeps exactly one click listener on the manager by removing the previous one before adding.
     * A tap opens the info view and centers the camera on the pin. Returning true marks the click
     * as handled. manager is non-null here, because only createMarker calls this after checking
     * it.
     */
    private void onMarkerClick(Bitmap bitmap) {
        if (mMap != null) {
            if (markerClickListener != null) {
                manager.removeClickListener(markerClickListener);
            }
            markerClickListener = pointAnnotation -> {
                addWindow(pointAnnotation, bitmap);
                CameraOptions positin = new CameraOptions.Builder()
                        .center(Point.fromLngLat(pointAnnotation.getPoint().longitude(), pointAnnotation.getPoint().latitude()))
                        .build();
                mMap.setCamera(positin);
                return true;
            };
            manager.addClickListener(markerClickListener);
        }
    }

    /**
     * Every click first removes the previous info view. offsetY equal to the
     * pin bitmap height places the view above the pin.
     */
    public void addWindow(PointAnnotation pointAnnotation, Bitmap bitmap) {

        // The view annotation manager is fetched on each click; removeInfoWindow later relies on
        // this stored reference.
        annotationManager = mMapView.getViewAnnotationManager();
        if (lastPointAnnotation != null) {
            removeInfoWindow();
        }

        annotationView = annotationManager.addViewAnnotation(R.layout.annotation_view,
                new ViewAnnotationOptions.Builder()
                        .geometry(Point.fromLngLat(pointAnnotation.getPoint().longitude(), pointAnnotation.getPoint().latitude()))
                        .offsetY(bitmap.getHeight())
                        .build());
        lastPointAnnotation = pointAnnotation;

        AnnotationViewBinding binding = AnnotationViewBinding.bind(annotationView);
        // The title is looked up by annotation id in windowTitle, as filled by the marker loops.
        binding.annotation.setText(windowTitle.get(pointAnnotation.getId()));
        // A tap on the info view goes through onInfoWindowClick to open the object, linked object
        // or video.
        binding.getRoot().setOnClickListener(view -> {
            onInfoWindowClick(pointAnnotation.getId());
        });

    }

    /**
     * lastPointAnnotation is non-null only after addWindow has run, which also set
     * annotationManager and annotationView.
     */
    public void removeInfoWindow() {
        if (lastPointAnnotation != null) {
            annotationManager.removeViewAnnotation(annotationView);
        }
    }

    /**
     * Zooms relative to the current level, keeping the center: at zoom 12 with z = 1 it flies to
     * 13 over 1000 ms.
     */
    public void changeZoom(double z) {
        if (mMap != null) {
            CameraOptions position = new CameraOptions.Builder()
                    .zoom(mMap.getCameraState().getZoom() + z)
                    .build();
            CameraAnimationsUtils.flyTo(mMap, position, new MapAnimationOptions.Builder().duration(1000).build());
        }
    }

    /**
     * Needs mSetting and its map config to be non-null; only the zoom changes and the center stays
     * put.
     */
    public void setDefaultZoom() {

        if (mMap != null) {
            CameraOptions position = new CameraOptions.Builder()
                    .zoom((double) mSetting.getMapConfig().getInitZoom())
                    .build();
            mMap.setCamera(position);
        }
    }

    /**
     * Sets an absolute zoom at once, with no animation.
     */
    public void setZoom(double z) {
        if (mMap != null) {
            CameraOptions position = new CameraOptions.Builder()
                    .zoom(z)
                    .build();
            mMap.setCamera(position);
        }
    }

    public void setMyLocation(Point point) {
        myLocation = point;
    }

    /**
     * Stores the destination and waypoints and replaces the stored map. It requests a route only
     * when a location is known, otherwise it shows the location toast. Sources and layers are
     * added either way, sources first because the layers refer to their ids. style must already be
     * set by onMapReady.
     */
    public void buildRoutes(MapboxMap map, Point dest, List<Point> wayPoints) {
        MapPresenter.this.dest = dest;
        MapPresenter.this.wayPoints = wayPoints;
        mMap = map;
        mView.hideLoader();
        if (myLocation != null) {
            buildRoute(wayPoints);
        } else {
            mView.showLocationToast();
        }
        initSource();
        initLayer();
    }

    public String getMode() {
        return lastSelectedDirectionsProfile;
    }

    /**
     * Stores the new profile and requests a route again with the stored waypoints, so buildRoutes
     * must have set dest before this.
     */
    public void setMode(String mode, Style style) {
        lastSelectedDirectionsProfile = mode;
        buildRoute(wayPoints);
    }

    public Point getCurrentLocation() {
        return myLocation;
    }

    /**
     * Both getters assume the setting and its map config are present; a missing one throws.
     */
    public int getExaggeration() {
        return getSetting().getMapConfig().getExaggeration();
    }
    public Boolean is3D(){
        return getSetting().getMapConfig().isInit3d();
    }
}
