package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;

/**
 * Stand-in for Mapbox Maps SDK v10's FillLayer: keeps the fill properties set on it.
 */
public final class FillLayer extends Layer {

    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public FillLayer fillColor(int fillColor) {
        setProperty("fill-color", fillColor);
        return this;
    }

    public FillLayer fillOpacity(double fillOpacity) {
        setProperty("fill-opacity", fillOpacity);
        return this;
    }
}
