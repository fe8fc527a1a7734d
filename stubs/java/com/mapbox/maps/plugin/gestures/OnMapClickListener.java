package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

/**
 * Stand-in for Mapbox Maps SDK v10's OnMapClickListener: a tap on the map; true consumes it.
 */
public interface OnMapClickListener {

    boolean onMapClick(Point point);
}
