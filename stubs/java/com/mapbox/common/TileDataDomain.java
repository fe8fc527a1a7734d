package com.mapbox.common;

/**
 * Stand-in for Mapbox common's TileDataDomain (Mapbox Maps SDK v10): the kind of data a tile store
 * option applies to.
 */
public enum TileDataDomain {
    MAPS
}
