/*
 * Only the geometry and vertical offset are kept; the SDK's size, anchor and horizontal offset are
 * absent.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Geometry;

/**
 * Stand-in for Mapbox Maps SDK v10's ViewAnnotationOptions: where a view annotation is anchored.
 */
public final class ViewAnnotationOptions {

    private final Geometry mGeometry;
    private final int mOffsetY;

    private ViewAnnotationOptions(Builder builder) {
        mGeometry = builder.mGeometry;
        mOffsetY = builder.mOffsetY;
    }

    public Geometry getGeometry() {
        return mGeometry;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public static final class Builder {

        private Geometry mGeometry;
        private int mOffsetY;

        public Builder geometry(Geometry geometry) {
            mGeometry = geometry;
            return this;
        }

        public Builder offsetY(int offsetY) {
            mOffsetY = offsetY;
            return this;
        }

        public ViewAnnotationOptions build() {
            return new ViewAnnotationOptions(this);
        }
    }
}
