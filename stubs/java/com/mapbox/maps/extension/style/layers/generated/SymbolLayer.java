/*
 * Setters only record values; unlike the SDK, a layer already in a style is not updated.
 */
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;

import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's SymbolLayer: keeps the icon properties set on it.
 */
public final class SymbolLayer extends Layer {

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public SymbolLayer iconImage(String iconImage) {
        setProperty("icon-image", iconImage);
        return this;
    }

    public SymbolLayer iconIgnorePlacement(boolean iconIgnorePlacement) {
        setProperty("icon-ignore-placement", iconIgnorePlacement);
        return this;
    }

    public SymbolLayer iconAllowOverlap(boolean iconAllowOverlap) {
        setProperty("icon-allow-overlap", iconAllowOverlap);
        return this;
    }

    public SymbolLayer iconOffset(List<Double> iconOffset) {
        setProperty("icon-offset", iconOffset);
        return this;
    }
}
