package com.mapbox.common;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.CoordinateContainer;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Mapbox common's TileStore (Mapbox Maps SDK v10, a tile service no registry serves).
 * Tile regions are kept in memory for the life of the process. A load counts the tiles of the
 * region's bounding box at every zoom of its tileset descriptors, "loads" them one by one with a
 * nominal size and time (there is no tile server here), reporting progress after each, and stores
 * the region; a canceled load stores what it has. Like the SDK, every callback runs on the store's own worker thread, one call at a time.
 */
public final class TileStore {

    /** Nominal size of one stand-in tile in bytes. */
    private static final long TILE_SIZE = 32 * 1024;
    /** Nominal time to load one stand-in tile in milliseconds. */
    private static final long TILE_TIME = 60;
    private static final String ACCESS_TOKEN = "mapbox-access-token";
    private static TileStore sDefault;

    private final Map<String, Value> mOptions = new HashMap<>();
    private final Map<String, TileRegion> mRegions = new LinkedHashMap<>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TileStore");
        thread.setDaemon(true);
        return thread;
    });

    private TileStore() {
    }

    /**
     * Returns the process's default tile store, so regions stay listed when a screen reopens.
     */
    public static synchronized TileStore create() {
        if (sDefault == null) {
            sDefault = new TileStore();
        }
        return sDefault;
    }

    public synchronized void setOption(String key, TileDataDomain domain, Value value) {
        mOptions.put(domain + "/" + key, value);
    }

    public synchronized void setOption(String key, Value value) {
        mOptions.put(key, value);
    }

    public Cancelable loadTileRegion(String id, TileRegionLoadOptions options,
                                     TileRegionLoadProgressCallback progressCallback,
                                     TileRegionCallback callback) {
        AtomicBoolean canceled = new AtomicBoolean();
        mWorker.execute(() -> {
            Value token;
            synchronized (this) {
                token = mOptions.get(TileDataDomain.MAPS + "/" + ACCESS_TOKEN);
            }
            if (token == null || !(token.getContents() instanceof String)
                    || ((String) token.getContents()).isEmpty()) {
                callback.run(Expected.failure(new TileRegionError("No access token for the tile service")));
                return;
            }
            if (options.getGeometry() == null || options.getDescriptors() == null) {
                callback.run(Expected.failure(new TileRegionError("No geometry or tileset descriptors")));
                return;
            }
            double[] box = boundingBox(options.getGeometry());
            long required = 0;
            for (TilesetDescriptor descriptor : options.getDescriptors()) {
                for (int zoom = descriptor.getMinZoom(); zoom <= descriptor.getMaxZoom(); zoom++) {
                    required += tileCount(box, zoom);
                }
            }
            long completed = 0;
            while (completed < required) {
                if (canceled.get()) {
                    mRegions.put(id, new TileRegion(id, required, completed, completed * TILE_SIZE, null));
                    callback.run(Expected.failure(new TileRegionError("Load canceled")));
                    return;
                }
                try {
                    Thread.sleep(TILE_TIME);
                } catch (InterruptedException e) {
                    canceled.set(true);
                    continue;
                }
                completed++;
                progressCallback.run(new TileRegionLoadProgress(completed, required, completed * TILE_SIZE));
            }
            TileRegion region = new TileRegion(id, required, completed, completed * TILE_SIZE, null);
            mRegions.put(id, region);
            callback.run(Expected.success(region));
        });
        return () -> canceled.set(true);
    }

    public void getAllTileRegions(TileRegionsCallback callback) {
        mWorker.execute(() -> callback.run(Expected.success(new ArrayList<>(mRegions.values()))));
    }

    public void removeTileRegion(String id) {
        mWorker.execute(() -> mRegions.remove(id));
    }

    /**
     * West, south, east, north of every position in the geometry.
     */
    private static double[] boundingBox(Geometry geometry) {
        List<Point> points = new ArrayList<>();
        collect(geometry, points);
        double[] box = {180, 90, -180, -90};
        for (Point point : points) {
            box[0] = Math.min(box[0], point.longitude());
            box[1] = Math.min(box[1], point.latitude());
            box[2] = Math.max(box[2], point.longitude());
            box[3] = Math.max(box[3], point.latitude());
        }
        return box;
    }

    private static void collect(Object item, List<Point> points) {
        if (item instanceof Point) {
            points.add((Point) item);
        } else if (item instanceof CoordinateContainer) {
            collect(((CoordinateContainer<?>) item).coordinates(), points);
        } else if (item instanceof GeometryCollection) {
            collect(((GeometryCollection) item).geometries(), points);
        } else if (item instanceof List) {
            for (Object child : (List<?>) item) {
                collect(child, points);
            }
        }
    }

    /**
     * Number of web-mercator tiles at the zoom that cover the box, e.g. one for a point.
     */
    private static long tileCount(double[] box, int zoom) {
        if (box[0] > box[2]) {
            return 0;
        }
        long west = tileX(box[0], zoom), east = tileX(box[2], zoom);
        long north = tileY(box[3], zoom), south = tileY(box[1], zoom);
        return (east - west + 1) * (south - north + 1);
    }

    private static long tileX(double longitude, int zoom) {
        long n = 1L << zoom;
        return Math.min(n - 1, (long) Math.floor((longitude + 180) / 360 * n));
    }

    private static long tileY(double latitude, int zoom) {
        long n = 1L << zoom;
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
        return Math.max(0, Math.min(n - 1, (long) Math.floor(y * n)));
    }

    public interface TileRegionLoadProgressCallback {
        void run(TileRegionLoadProgress progress);
    }

    public interface TileRegionCallback {
        void run(Expected<TileRegionError, TileRegion> region);
    }

    public interface TileRegionsCallback {
        void run(Expected<TileRegionError, List<TileRegion>> regions);
    }

    /**
     * Holds only three counts, unlike the SDK's progress, which also reports errored and loaded
     * resource counts and sizes.
     */
    public static final class TileRegionLoadProgress {

        private final long mCompletedResourceCount;
        private final long mRequiredResourceCount;
        private final long mCompletedResourceSize;

        TileRegionLoadProgress(long completedResourceCount, long requiredResourceCount,
                               long completedResourceSize) {
            mCompletedResourceCount = completedResourceCount;
            mRequiredResourceCount = requiredResourceCount;
            mCompletedResourceSize = completedResourceSize;
        }

        public long getCompletedResourceCount() {
            return mCompletedResourceCount;
        }

        public long getRequiredResourceCount() {
            return mRequiredResourceCount;
        }

        public long getCompletedResourceSize() {
            return mCompletedResourceSize;
        }
    }

    /**
     * Carries only a message, unlike the SDK's TileRegionError, which also has an error type such
     * as canceled.
     */
    public static final class TileRegionError {

        private final String mMessage;

        TileRegionError(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }

        @Override
        public String toString() {
            return mMessage;
        }
    }
}
