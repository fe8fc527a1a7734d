package com.mapbox.maps.plugin.animation;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;

/**
 * Stand-in for Mapbox Maps SDK v10's camera animation helpers. The stand-in draws no frames in
 * between, so a flight or ease sets the target camera at once.
 */
public final class CameraAnimationsUtils {

    private CameraAnimationsUtils() {
    }

    public static void flyTo(MapboxMap map, CameraOptions options, MapAnimationOptions animationOptions) {
        map.setCamera(options);
    }

    public static void easeTo(MapboxMap map, CameraOptions options) {
        map.setCamera(options);
    }
}
