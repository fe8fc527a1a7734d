package com.mapbox.maps.extension.style.terrain.generated;

import com.mapbox.maps.Style;

/**
 * Stand-in for Mapbox Maps SDK v10's terrain helper: set a style's terrain.
 */
public final class TerrainUtils {

    private TerrainUtils() {
    }

    public static void setTerrain(Style style, Terrain terrain) {
        style.setStyleTerrain(terrain);
    }
}
