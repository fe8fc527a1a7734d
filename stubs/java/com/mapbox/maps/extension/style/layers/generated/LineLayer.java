/*
 * Setters only record values; unlike the SDK, they leave a style already holding the layer
 * unchanged.
 */
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;

/**
 * Stand-in for Mapbox Maps SDK v10's LineLayer: keeps the line properties set on it.
 */
public final class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public LineLayer lineCap(LineCap lineCap) {
        setProperty("line-cap", lineCap);
        return this;
    }

    public LineLayer lineJoin(LineJoin lineJoin) {
        setProperty("line-join", lineJoin);
        return this;
    }

    public LineLayer lineWidth(double lineWidth) {
        setProperty("line-width", lineWidth);
        return this;
    }

    /**
     * The SDK turns this color int into an rgba string; here the int is stored as is.
     */
    public LineLayer lineColor(int lineColor) {
        setProperty("line-color", lineColor);
        return this;
    }

    public LineLayer lineColor(String lineColor) {
        setProperty("line-color", lineColor);
        return this;
    }

    public LineLayer lineOpacity(double lineOpacity) {
        setProperty("line-opacity", lineOpacity);
        return this;
    }
}
