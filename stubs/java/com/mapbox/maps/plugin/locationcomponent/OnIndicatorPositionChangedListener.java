package com.mapbox.maps.plugin.locationcomponent;

import com.mapbox.geojson.Point;

/**
 * Stand-in for Mapbox Maps SDK v10's OnIndicatorPositionChangedListener: the puck moved.
 */
public interface OnIndicatorPositionChangedListener {

    void onIndicatorPositionChanged(Point point);
}
