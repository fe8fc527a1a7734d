package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.mapbox.geojson.Point;

import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's PointAnnotation: a marker kept by its manager under its id.
 */
public final class PointAnnotation {

    private final long mId;
    private final Point mPoint;
    private final Bitmap mIconImage;
    private final List<Double> mIconOffset;

    PointAnnotation(long id, PointAnnotationOptions options) {
        mId = id;
        mPoint = options.getPoint();
        mIconImage = options.getIconImage();
        mIconOffset = options.getIconOffset();
    }

    public long getId() {
        return mId;
    }

    public Point getPoint() {
        return mPoint;
    }

    Bitmap getIconImage() {
        return mIconImage;
    }

    /**
     * The icon's x and y offset in pixels.
     */
    float getIconOffset(int index) {
        return mIconOffset != null && mIconOffset.size() > index ? mIconOffset.get(index).floatValue() : 0f;
    }
}
