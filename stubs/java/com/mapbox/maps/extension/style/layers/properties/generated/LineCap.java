package com.mapbox.maps.extension.style.layers.properties.generated;

/**
 * Stand-in for Mapbox Maps SDK v10's LineCap layer property.
 */
public enum LineCap {
    ROUND
}
