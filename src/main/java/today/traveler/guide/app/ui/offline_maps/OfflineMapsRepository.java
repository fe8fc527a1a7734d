/*
 * Wraps the Mapbox tile store and offline manager to list, download, pause, resume and delete the
 * offline map regions defined by the settings' offline configs. initialize must run first, because
 * it creates the tile store and offline manager that the other methods use. requestEntries merges
 * the stored tile regions with the configs into a title-sorted list of entries and delivers it on
 * the main thread. processOfflineMap then acts on one of those entries by its status. Tile region
 * ids are the config titles, and mLoads tracks running loads under the same ids.
 */
package today.traveler.guide.app.ui.offline_maps;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.common.Cancelable;
import com.mapbox.common.NetworkRestriction;
import com.mapbox.common.TileDataDomain;
import com.mapbox.common.TileRegion;
import com.mapbox.common.TileRegionLoadOptions;
import com.mapbox.common.TileStore;
import com.mapbox.common.TilesetDescriptor;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.maps.AsyncOperationResultCallback;
import com.mapbox.maps.CoordinateBounds;
import com.mapbox.maps.GlyphsRasterizationMode;
import com.mapbox.maps.MapInitOptionsKt;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.OfflineManager;
import com.mapbox.maps.ResourceOptions;
import com.mapbox.maps.StylePackLoadOptions;
import com.mapbox.maps.TilesetDescriptorOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.ui.offline_maps.callback.RepositoryInitializedCallback;
import today.traveler.guide.app.ui.offline_maps.callback.RepositoryMapListingCompleteListener;
import today.traveler.guide.app.ui.offline_maps.entity.OfflineMapListEntry;

public class OfflineMapsRepository {

    /**
     * Null until initialize runs; deleteRegion, downloadRegion and requestEntries all dereference
     * it.
     */
    private TileStore tileStore;
    private final String mMapStyleUrl;
    private float mScreenDensity;
    private final Context mContext;

    private ResourceOptions resourceOptions;

    private OfflineManager mOfflineManager;
    private final List<Setting.OfflineMapConfig> mOfflineConfigList;

    private static final String JSON_CHARSET = "UTF-8";
    private static final String JSON_FIELD_REGION_NAME = "FIELD_REGION_NAME";

    private final String TAG = "OfflineMapsRepository";

    /**
     * Holds a one-element list wrapping the last successful region listing; only requestEntries
     * writes it.
     */
    List<List<TileRegion>> mOfflineRegions = new ArrayList<>(0);
    /**
     * Result of requestEntries. It holds downloaded entries followed by the remaining
     * placeholders, then sorted by title.
     */
    List<OfflineMapListEntry> mListEntries = new ArrayList<>();
    /**
     * One not-downloaded entry per config; those whose title already has a downloaded entry are
     * removed before merging.
     */
    List<OfflineMapListEntry> placeholderEntries = new ArrayList<>();

    /**
     * Titles of the downloaded entries, used to filter placeholderEntries.
     */
    List<String> listTitles = new ArrayList<>();

    /**
     * The running tile region loads by region id, so a pause can cancel one.
     */
    private final Map<String, Cancelable> mLoads = new ConcurrentHashMap<>();

    /**
     * Read and written only inside the synchronized initialize and isInitialized.
     */
    private boolean mIsInitialized = false;
    /**
     * Access token, applied to the tile store as an option in initialize.
     */
    private String mapKey;

    /**
     * Only stores its arguments; no Mapbox object exists until initialize is called.
     */
    public OfflineMapsRepository(Context context,
                                 @NonNull List<Setting.OfflineMapConfig> offlineConfigList,
                                 @NonNull String mMapStyleURL,
                                 @NonNull String accessToken,
                                 float screenDensity) {

        mContext = context;
        mOfflineConfigList = offlineConfigList;
        mMapStyleUrl = mMapStyleURL;
        this.mScreenDensity = screenDensity;
        this.mapKey = accessToken;
    }

    /**
     * Prepare the repository for use
     *
     * @param listener Callback to signal repo initialization complete
     */
    public synchronized void initialize(@Nullable RepositoryInitializedCallback listener) {
        // Abort if already initialized
        if (isInitialized()) {
            // On a repeat call the listener still fires synchronously, so callers can always wait
            // on it.
            if (listener != null)
                listener.onComplete();
            return;
        }

        // Initialize the OfflineManager instance
        tileStore = TileStore.create();
        // The token is set for the maps domain before any region load, so loads through this store
        // carry it.
        tileStore.setOption("mapbox-access-token", TileDataDomain.MAPS, new Value(mapKey));
        Log.e(TAG, "initialize: ");
        // The built options keep this tile store; deleteRegion reuses resourceOptions to clear map
        // data.
        resourceOptions = MapInitOptionsKt.applyDefaultParams(new ResourceOptions.Builder().tileStore(tileStore),
                mContext).build();

        mOfflineManager = new OfflineManager(resourceOptions);

        // The flag is set only after the offline manager exists, so isInitialized true means every
        // object here is ready.
        mIsInitialized = true;
        if (listener != null)
            listener.onComplete();
    }


    /**
     * Requires initialize to have run. A status outside the four handled values falls through and
     * does nothing.
     */
    public void processOfflineMap(@NonNull OfflineMapListEntry offlineMapListEntry) throws UnsupportedEncodingException, JSONException {
        // Dispatches on status: 2 deletes, 1 and 3 call startPauseRegion and 0 downloads.
        if (offlineMapListEntry.getDownloadStatus() == OfflineMapListEntry.STATUS_DOWNLOADED) {
            deleteRegion(offlineMapListEntry);
        } else if (offlineMapListEntry.getDownloadStatus() == OfflineMapListEntry.STATUS_DOWNLOADING
                || offlineMapListEntry.getDownloadStatus() == OfflineMapListEntry.STATUS_PAUSED) {
            startPauseRegion(offlineMapListEntry);
        } else if (offlineMapListEntry.getDownloadStatus() == OfflineMapListEntry.STATUS_NONE) {
            downloadRegion(offlineMapListEntry);
        }
    }

    private void startPauseRegion(@NonNull OfflineMapListEntry offlineMapListEntry) {

        final TileRegion tileRegion = offlineMapListEntry.getAssociatedRegion();

        // Entries built by requestEntries always have a region set, either a stored one or a
        // placeholder, so this return only applies to entries made elsewhere.
        if (tileRegion == null) {
            return;
        }

        // Pausing cancels the running load; resuming loads the region again, and the tile store
        // keeps the tiles it already has.
        if (offlineMapListEntry.getDownloadStatus() == OfflineMapListEntry.STATUS_DOWNLOADING) {
            offlineMapListEntry.setDownloadStatus(OfflineMapListEntry.STATUS_PAUSED);
            // The handle is removed before it is cancelled, so a second pause finds nothing to
            // cancel.
            Cancelable load = mLoads.remove(offlineMapListEntry.getTitle());
            if (load != null) {
                load.cancel();
            }
        } else if (offlineMapListEntry.getDownloadStatus() == OfflineMapListEntry.STATUS_PAUSED) {
            offlineMapListEntry.setDownloadStatus(OfflineMapListEntry.STATUS_DOWNLOADING);
            // downloadRegion registers a new load handle under the same title, replacing the role
            // of the removed one.
            downloadRegion(offlineMapListEntry);
        }
    }

    public void deleteRegion(@NonNull OfflineMapListEntry offlineMapListEntry) {

        // The status is reset first, so the entry reads as not downloaded before the asynchronous
        // cleanup finishes.
        offlineMapListEntry.setDownloadStatus(OfflineMapListEntry.STATUS_NONE);

        tileStore.removeTileRegion(offlineMapListEntry.getTitle());
        // Shared data is cleared only when no other region remains stored.
        tileStore.getAllTileRegions(regions -> {
            // If the listing fails, the style pack and the shared map data are left in place.
            if (!regions.isValue()) return;
            for (TileRegion other : Objects.requireNonNull(regions.getValue())) {
                // Example: stored ids Paris and Rome, deleting Paris. Rome differs, so the method
                // returns and shared data stays. With an empty list, or only Paris still listed,
                // the loop finishes and cleanup runs.
                if (!getRegionName(other).equals(offlineMapListEntry.getTitle())) return;
            }
            tileStore.setOption("disk-quota", new Value(0L));

            mOfflineManager.removeStylePack(mMapStyleUrl);
            // Errors from clearing data are only logged; the entry's status was already reset.
            MapboxMap.clearData(resourceOptions, new AsyncOperationResultCallback() {
                @Override
                public void run(Expected<String, None> expected) {
                    if (expected.isError()) {
                        String error = expected.getError();
                        Log.e(TAG, "run: "+error );
                    }

                }
            });
        });
    }

    private void downloadRegion(@NonNull OfflineMapListEntry offlineMapListEntry) {
        // Find the config whose title matches the entry
        Setting.OfflineMapConfig mapConfig = null;
        for (Setting.OfflineMapConfig item : mOfflineConfigList) {
            // The match ignores case and the first matching config wins. With no match the method
            // returns silently and the entry keeps its status.
            if (item.getTitle().equalsIgnoreCase(offlineMapListEntry.getTitle())) {
                mapConfig = item;
                break;
            }
        }
        if (mapConfig == null) return;
        // Create offline definition representing the area to be downloaded

        CoordinateBounds coordinateBounds = new CoordinateBounds(Point.fromLngLat(mapConfig.getSouthWestBound().getLon(),
                mapConfig.getSouthWestBound().getLat()),
                Point.fromLngLat(mapConfig.getNorthEastBound().getLon(),
                        mapConfig.getNorthEastBound().getLat()));

        Point sw = coordinateBounds.southwest();
        Point ne = coordinateBounds.northeast();
        // A closed ring of five corners: southwest, southeast, northeast, northwest, then
        // southwest again. Example: sw (10,40) and ne (12,42) give
        // (10,40),(12,40),(12,42),(10,42),(10,40).
        Polygon area = Polygon.fromLngLats(Collections.singletonList(Arrays.asList(sw,
                Point.fromLngLat(ne.longitude(), sw.latitude()), ne,
                Point.fromLngLat(sw.longitude(), ne.latitude()), sw)));
        // The style pack loads alongside the tile region; its progress and result are ignored.
        mOfflineManager.loadStylePack(mMapStyleUrl, new StylePackLoadOptions.Builder()
                        .glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY).build(),
                progress ->
                {
                },
                expected -> {
                    if (expected.isValue()) {
                        // expected.value contains the loaded style pack.
                    }
                });


        final Setting.OfflineMapConfig finalMapConfig = mapConfig;
        // The config's zoom numbers are narrowed to bytes, because the descriptor builder takes
        // byte zoom levels.
        TilesetDescriptor descriptor = mOfflineManager.createTilesetDescriptor(new TilesetDescriptorOptions.Builder()
                .styleURI(mMapStyleUrl)
                .minZoom(finalMapConfig.getMinZoom().byteValue())
                .maxZoom(finalMapConfig.getMaxZoom().byteValue())
                .build());

        // The observable only moves the loadTileRegion call onto a new thread and never emits. The
        // progress and completion callbacks are not routed through it, so observeOn does not apply
        // to them.
        Observable.create(result -> {
                    // The handle is stored under the config title, which is the key
                    // startPauseRegion removes by the entry's title.
                    mLoads.put(finalMapConfig.getTitle(), tileStore.loadTileRegion(finalMapConfig.getTitle(), new TileRegionLoadOptions.Builder()
                                    .geometry(area)
                                    .descriptors(Collections.singletonList(descriptor))
                                    .metadata(new Value("my-outdoors-tile-region"))
                                    .acceptExpired(true)
                                    .networkRestriction(NetworkRestriction.NONE)
                                    .build(),
                            (progress) -> {
                                // Every progress event sets status 1, unless the load was paused, and
                                // completion later sets it to 2.
                                if (offlineMapListEntry.getDownloadStatus() != OfflineMapListEntry.STATUS_PAUSED) {
                                    offlineMapListEntry.setDownloadStatus(OfflineMapListEntry.STATUS_DOWNLOADING);
                                }
                                // Counts and sizes are copied into the entry for the adapter to
                                // show.
                                offlineMapListEntry.setDownloaded(progress.getCompletedResourceCount());
                                offlineMapListEntry.setDownloadedMax(progress.getRequiredResourceCount());
                                offlineMapListEntry.setDownloadedSize(progress.getCompletedResourceSize());
                            },
                            (tile) -> {
                                // On failure only a log line is written; the entry keeps its last
                                // status and counts.
                                if (tile.isValue()) {
                                    // Completed
                                    offlineMapListEntry.setDownloadStatus(OfflineMapListEntry.STATUS_DOWNLOADED);
                                    offlineMapListEntry.setDownloadedSize(Objects.requireNonNull(tile.getValue()).getCompletedResourceSize());
                                    offlineMapListEntry.setDownloaded(tile.getValue().getCompletedResourceCount());
                                    offlineMapListEntry.setDownloadedMax(tile.getValue().getRequiredResourceCount());

                                } else if (tile.isError()) {
                                    // Failed
                                    String error = tile.getError().getMessage();
                                    Log.e(TAG, "downloadRegion: " + error);
                                }
                            }));
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Public form that delegates with resumeDownloads set to false.
     */
    public void requestEntries(@NonNull RepositoryMapListingCompleteListener listener) {
        requestEntries(listener, false);
    }

    private void requestEntries(@NonNull RepositoryMapListingCompleteListener listener,
                                boolean resumeDownloads) {

        // The listener gets this repository's own mListEntries list, which the next call clears
        // and refills, on the main thread.
        Observable.<List<OfflineMapListEntry>>create(result -> {
            tileStore.getAllTileRegions(regionList -> {
                if (regionList.isValue()) {
                    // Wraps the whole listing as a single element.
                    mOfflineRegions = Collections.singletonList(regionList.getValue());

                    // All three working lists are cleared, so entries from an earlier call never
                    // carry over.
                    mListEntries.clear();
                    placeholderEntries.clear();
                    listTitles.clear();

                    // For each config, a downloaded entry is added for every stored region whose id
                    // matches the title, ignoring case. A not-downloaded placeholder is also built.
                    for (int i = 0; i < mOfflineConfigList.size(); i++) {
                        OfflineMapListEntry downloadedEntry = new OfflineMapListEntry();
                        downloadedEntry.setTitle(mOfflineConfigList.get(i).getTitle());

                        OfflineMapListEntry placeholderEntry = new OfflineMapListEntry();
                        placeholderEntry.setTitle(mOfflineConfigList.get(i).getTitle());

                        for (TileRegion tileRegion : Objects.requireNonNull(regionList.getValue())) {
                            // If two stored regions match one config, for example Rome and ROME,
                            // the same entry object is added twice and holds the later region's
                            // data.
                            if (getRegionName(tileRegion).equalsIgnoreCase(downloadedEntry.getTitle())) {
                                downloadedEntry.setDownloadStatus(OfflineMapListEntry.STATUS_DOWNLOADED);
                                downloadedEntry.setAssociatedRegion(tileRegion);
                                downloadedEntry.setDownloadedSize(tileRegion.getCompletedResourceSize());

                                mListEntries.add(downloadedEntry);
                            }
                        }

                        // The placeholder region uses the config title as its id, zero counts and
                        // no metadata.
                        TileRegion region = new TileRegion(mOfflineConfigList.get(i).getTitle(), 0L, 0L, 0L, null);

                        placeholderEntry.setDownloadStatus(OfflineMapListEntry.STATUS_NONE);
                        placeholderEntry.setAssociatedRegion(region);
                        placeholderEntry.setDownloaded(region.getCompletedResourceSize());

                        placeholderEntries.add(placeholderEntry);
                    }

                    // Placeholders whose title already has a downloaded entry are dropped. Titles
                    // are compared exactly here.
                    if (!mListEntries.isEmpty()) {
                        for (OfflineMapListEntry entry : mListEntries) {
                            listTitles.add(entry.getTitle());
                        }
                        Iterator<OfflineMapListEntry> it = placeholderEntries.iterator();
                        while (it.hasNext()) {
                            // Example: configs Paris and Rome with a stored region rome. A
                            // downloaded Rome entry exists, so the Rome placeholder is dropped,
                            // giving Paris (none) and Rome (downloaded).
                            if (listTitles.contains(it.next().getTitle())) it.remove();
                        }

                    }

                    mListEntries.addAll(placeholderEntries);

                    Collections.sort(mListEntries, new Comparator<OfflineMapListEntry>() {
                        @Override
                        public int compare(OfflineMapListEntry o1, OfflineMapListEntry o2) {
                            // compareTo is case-sensitive, so uppercase titles sort before
                            // lowercase ones; for example, Zurich comes before athens.
                            return o1.getTitle().compareTo(o2.getTitle());
                        }
                    });

                    // Return downloaded and not yet downloaded regions

                    result.onNext(mListEntries);
                } else {
                    // Return empty list
                    result.onNext(new ArrayList<>(0));
                }
            });
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onComplete);
    }

    public synchronized boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * The tile region id serves as the region's name throughout this class.
     */
    private String getRegionName(TileRegion tileRegion) {
        return tileRegion.getId();
    }

    /**
     * Builds a one-field JSON object holding the name and returns its UTF-8 bytes.
     */
    private byte[] encodeRegionName(String name) throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(JSON_FIELD_REGION_NAME, name);
        String json = jsonObject.toString();
        return json.getBytes(JSON_CHARSET);
    }
}
