package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's gestures plugin: keeps its focal point and the map click
 * listeners, which MapView calls on a tap that no annotation took, until one consumes it.
 */
public final class GesturesPlugin {

    private final List<OnMapClickListener> mMapClickListeners = new ArrayList<>();
    private ScreenCoordinate mFocalPoint;

    public void addOnMapClickListener(OnMapClickListener listener) {
        mMapClickListeners.add(listener);
    }

    public void setFocalPoint(ScreenCoordinate focalPoint) {
        mFocalPoint = focalPoint;
    }

    public boolean onMapClick(Point point) {
        for (OnMapClickListener listener : new ArrayList<>(mMapClickListeners)) {
            if (listener.onMapClick(point)) {
                return true;
            }
        }
        return false;
    }
}
