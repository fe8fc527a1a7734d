/*
 * Holds four paddings; unlike the SDK's class, equals compares identity, not values.
 */
package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's EdgeInsets: padding in pixels.
 */
public final class EdgeInsets {

    private final double mTop;
    private final double mLeft;
    private final double mBottom;
    private final double mRight;

    public EdgeInsets(double top, double left, double bottom, double right) {
        mTop = top;
        mLeft = left;
        mBottom = bottom;
        mRight = right;
    }

    public double getTop() {
        return mTop;
    }

    public double getLeft() {
        return mLeft;
    }

    public double getBottom() {
        return mBottom;
    }

    public double getRight() {
        return mRight;
    }
}
