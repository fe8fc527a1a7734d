package com.mapbox.maps.plugin.gestures;

import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;

/**
 * Stand-in for Mapbox Maps SDK v10's gestures helpers: reach the gestures plugin of a view or map.
 */
public final class GesturesUtils {

    private GesturesUtils() {
    }

    public static GesturesPlugin getGestures(MapView mapView) {
        return (GesturesPlugin) mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID");
    }

    public static void addOnMapClickListener(MapboxMap map, OnMapClickListener listener) {
        getGestures(map.getMapView()).addOnMapClickListener(listener);
    }
}
