package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's ScreenCoordinate: a position in the map view, in pixels.
 */
public final class ScreenCoordinate {

    private final double mX;
    private final double mY;

    public ScreenCoordinate(double x, double y) {
        mX = x;
        mY = y;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }
}
