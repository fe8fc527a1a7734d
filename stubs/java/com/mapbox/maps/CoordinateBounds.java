package com.mapbox.maps;

import com.mapbox.geojson.Point;

/**
 * Stand-in for Mapbox Maps SDK v10's CoordinateBounds: a box given by its south-west and north-east
 * corners.
 */
public final class CoordinateBounds {

    private final Point mSouthwest;
    private final Point mNortheast;

    public CoordinateBounds(Point southwest, Point northeast) {
        this(southwest, northeast, false);
    }

    public CoordinateBounds(Point southwest, Point northeast, boolean infiniteBounds) {
        mSouthwest = southwest;
        mNortheast = northeast;
    }

    public Point southwest() {
        return mSouthwest;
    }

    public Point northeast() {
        return mNortheast;
    }
}
