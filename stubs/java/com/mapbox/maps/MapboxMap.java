package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.geojson.CoordinateContainer;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's MapboxMap (no registry serves it). It loads a style as an
 * empty Style that keeps what is added to it, keeps the camera that is set, and converts between
 * coordinates and the view's pixels with a flat web-mercator projection around the camera centre
 * (512 px tiles scaled by the screen density; bearing and pitch are kept but not projected).
 */
public final class MapboxMap {

    private static final double TILE_SIZE = 512;
    private static final double MAX_ZOOM = 22;

    private final MapView mView;
    private Style mStyle;
    private Point mCenter = Point.fromLngLat(0, 0);
    private double mZoom;
    private double mBearing;
    private double mPitch;

    MapboxMap(MapView view) {
        mView = view;
    }

    /**
     * The view that shows this map (the plugin utilities reach the view's plugins through it).
     */
    public MapView getMapView() {
        return mView;
    }

    /**
     * Calls back on the main thread, after the current work, with a new empty style for the URI.
     */
    public void loadStyleUri(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        Style style = new Style(styleUri);
        new Handler(Looper.getMainLooper()).post(() -> {
            mStyle = style;
            onStyleLoaded.onStyleLoaded(style);
        });
    }

    public Style getStyle() {
        return mStyle;
    }

    public CameraState getCameraState() {
        return new CameraState(mCenter, mZoom, mBearing, mPitch);
    }

    /**
     * Changes only the values the options hold.
     */
    public void setCamera(CameraOptions options) {
        if (options.getCenter() != null) {
            mCenter = options.getCenter();
        }
        if (options.getZoom() != null) {
            mZoom = Math.max(0, Math.min(MAX_ZOOM, options.getZoom()));
        }
        if (options.getBearing() != null) {
            mBearing = options.getBearing();
        }
        if (options.getPitch() != null) {
            mPitch = Math.max(0, Math.min(85, options.getPitch()));
        }
        mView.onCameraChanged();
    }

    /**
     * The camera that shows the whole bounds inside the view less the padding. Before the view has
     * a size the zoom stays as it is.
     */
    public CameraOptions cameraForCoordinateBounds(CoordinateBounds bounds, EdgeInsets padding,
                                                   Double bearing, Double pitch) {
        double west = Math.min(bounds.southwest().longitude(), bounds.northeast().longitude());
        double east = Math.max(bounds.southwest().longitude(), bounds.northeast().longitude());
        double north = Math.max(bounds.southwest().latitude(), bounds.northeast().latitude());
        double south = Math.min(bounds.southwest().latitude(), bounds.northeast().latitude());
        double x0 = mercatorX(west), x1 = mercatorX(east), y0 = mercatorY(north), y1 = mercatorY(south);
        double width = mView.getWidth() - padding.getLeft() - padding.getRight();
        double height = mView.getHeight() - padding.getTop() - padding.getBottom();
        double unit = TILE_SIZE * density();
        double zoom = mZoom;
        if (width > 0 && height > 0) {
            double scale = Math.min(width / ((x1 - x0) * unit), height / ((y1 - y0) * unit));
            zoom = Double.isInfinite(scale) ? MAX_ZOOM : Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
        }
        double scale = unit * Math.pow(2, zoom);
        // The bounds' centre goes to the centre of the padded area.
        double x = (x0 + x1) / 2 - (padding.getLeft() - padding.getRight()) / 2 / scale;
        double y = (y0 + y1) / 2 - (padding.getTop() - padding.getBottom()) / 2 / scale;
        return new CameraOptions.Builder()
                .center(Point.fromLngLat(longitude(x), latitude(y)))
                .zoom(zoom)
                .bearing(bearing != null ? bearing : mBearing)
                .pitch(pitch != null ? pitch : mPitch)
                .build();
    }

    public CameraOptions cameraForGeometry(Geometry geometry, EdgeInsets padding, Double bearing,
                                           Double pitch) {
        List<Point> points = new ArrayList<>();
        collect(geometry, points);
        double west = 180, south = 90, east = -180, north = -90;
        for (Point point : points) {
            west = Math.min(west, point.longitude());
            south = Math.min(south, point.latitude());
            east = Math.max(east, point.longitude());
            north = Math.max(north, point.latitude());
        }
        if (points.isEmpty()) {
            return new CameraOptions.Builder().center(mCenter).zoom(mZoom).build();
        }
        return cameraForCoordinateBounds(new CoordinateBounds(Point.fromLngLat(west, south),
                Point.fromLngLat(east, north)), padding, bearing, pitch);
    }

    public ScreenCoordinate pixelForCoordinate(Point point) {
        double scale = TILE_SIZE * density() * Math.pow(2, mZoom);
        return new ScreenCoordinate(
                mView.getWidth() / 2.0 + (mercatorX(point.longitude()) - mercatorX(mCenter.longitude())) * scale,
                mView.getHeight() / 2.0 + (mercatorY(point.latitude()) - mercatorY(mCenter.latitude())) * scale);
    }

    Point coordinateForPixel(double x, double y) {
        double scale = TILE_SIZE * density() * Math.pow(2, mZoom);
        return Point.fromLngLat(
                longitude(mercatorX(mCenter.longitude()) + (x - mView.getWidth() / 2.0) / scale),
                latitude(mercatorY(mCenter.latitude()) + (y - mView.getHeight() / 2.0) / scale));
    }

    /**
     * The stand-in keeps no ambient tile cache, so there is nothing to clear.
     */
    public static void clearData(ResourceOptions resourceOptions, AsyncOperationResultCallback callback) {
        callback.run(Expected.success(None.getInstance()));
    }

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2;
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * y))) - Math.PI / 2);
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
}
