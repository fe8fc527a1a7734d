package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.mapbox.geojson.Point;

import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's PointAnnotationOptions: the point, icon and icon offset of a
 * point annotation to create.
 */
public final class PointAnnotationOptions {

    private Point mPoint;
    private Bitmap mIconImage;
    private List<Double> mIconOffset;

    public PointAnnotationOptions withPoint(Point point) {
        mPoint = point;
        return this;
    }

    public PointAnnotationOptions withIconImage(Bitmap iconImage) {
        mIconImage = iconImage;
        return this;
    }

    public void setIconOffset(List<Double> iconOffset) {
        mIconOffset = iconOffset;
    }

    Point getPoint() {
        return mPoint;
    }

    Bitmap getIconImage() {
        return mIconImage;
    }

    List<Double> getIconOffset() {
        return mIconOffset;
    }
}
