package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's GlyphsRasterizationMode: which glyphs a style pack holds.
 */
public enum GlyphsRasterizationMode {
    IDEOGRAPHS_RASTERIZED_LOCALLY
}
