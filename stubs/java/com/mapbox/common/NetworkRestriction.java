package com.mapbox.common;

/**
 * Stand-in for Mapbox common's NetworkRestriction (Mapbox Maps SDK v10): which networks a tile
 * region load may use.
 */
public enum NetworkRestriction {
    NONE
}
