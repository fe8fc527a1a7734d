package com.mapbox.maps;

import com.mapbox.geojson.Point;

/**
 * Stand-in for Mapbox Maps SDK v10's CameraOptions: the camera values to change (null keeps one).
 */
public final class CameraOptions {

    private final Point mCenter;
    private final Double mZoom;
    private final Double mBearing;
    private final Double mPitch;

    /**
     * Unlike the SDK's CameraOptions, this stub has no padding or anchor, and its getters are not
     * public.
     */
    private CameraOptions(Builder builder) {
        mCenter = builder.mCenter;
        mZoom = builder.mZoom;
        mBearing = builder.mBearing;
        mPitch = builder.mPitch;
    }

    Point getCenter() {
        return mCenter;
    }

    Double getZoom() {
        return mZoom;
    }

    Double getBearing() {
        return mBearing;
    }

    Double getPitch() {
        return mPitch;
    }

    public static final class Builder {

        private Point mCenter;
        private Double mZoom;
        private Double mBearing;
        private Double mPitch;

        public Builder center(Point center) {
            mCenter = center;
            return this;
        }

        public Builder zoom(Double zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder bearing(Double bearing) {
            mBearing = bearing;
            return this;
        }

        public Builder pitch(Double pitch) {
            mPitch = pitch;
            return this;
        }

        public CameraOptions build() {
            return new CameraOptions(this);
        }
    }
}
