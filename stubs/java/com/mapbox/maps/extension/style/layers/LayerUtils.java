package com.mapbox.maps.extension.style.layers;

import com.mapbox.maps.Style;

/**
 * Stand-in for Mapbox Maps SDK v10's layer helpers: add a layer to a style, or get it by id (null
 * when absent). Adding an id that is there already throws, as in the SDK.
 */
public final class LayerUtils {

    private LayerUtils() {
    }

    public static void addLayer(Style style, Layer layer) {
        style.addStyleLayer(layer);
    }

    public static Layer getLayer(Style style, String layerId) {
        return style.getStyleLayer(layerId);
    }
}
