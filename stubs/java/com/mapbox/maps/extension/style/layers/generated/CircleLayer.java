/*
 * Each setter only records its value by property name; unlike the SDK, a layer already in a style
 * is not updated.
 */
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;

/**
 * Stand-in for Mapbox Maps SDK v10's CircleLayer: keeps the circle properties set on it.
 */
public final class CircleLayer extends Layer {

    public CircleLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public CircleLayer circleColor(String circleColor) {
        setProperty("circle-color", circleColor);
        return this;
    }

    public CircleLayer circleRadius(double circleRadius) {
        setProperty("circle-radius", circleRadius);
        return this;
    }

    public CircleLayer circleOpacity(double circleOpacity) {
        setProperty("circle-opacity", circleOpacity);
        return this;
    }

    public CircleLayer circleStrokeColor(String circleStrokeColor) {
        setProperty("circle-stroke-color", circleStrokeColor);
        return this;
    }

    public CircleLayer circleStrokeWidth(double circleStrokeWidth) {
        setProperty("circle-stroke-width", circleStrokeWidth);
        return this;
    }
}
