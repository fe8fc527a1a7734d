package com.mapbox.maps.plugin;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Mapbox Maps SDK v10's LocationPuck2D: the images of the location puck.
 */
public final class LocationPuck2D {

    private final Drawable mTopImage;
    private final Drawable mBearingImage;

    public LocationPuck2D(Drawable topImage, Drawable bearingImage) {
        mTopImage = topImage;
        mBearingImage = bearingImage;
    }

    public Drawable getTopImage() {
        return mTopImage;
    }
}
