package com.mapbox.maps;

import com.mapbox.geojson.Point;

/**
 * Stand-in for Mapbox Maps SDK v10's CameraState: the map's current camera.
 */
public final class CameraState {

    private final Point mCenter;
    private final double mZoom;
    private final double mBearing;
    private final double mPitch;

    /**
     * Unlike the SDK's CameraState, this stub keeps no padding.
     */
    CameraState(Point center, double zoom, double bearing, double pitch) {
        mCenter = center;
        mZoom = zoom;
        mBearing = bearing;
        mPitch = pitch;
    }

    public Point getCenter() {
        return mCenter;
    }

    public double getZoom() {
        return mZoom;
    }

    public double getBearing() {
        return mBearing;
    }

    public double getPitch() {
        return mPitch;
    }
}
