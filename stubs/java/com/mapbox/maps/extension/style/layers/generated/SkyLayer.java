package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType;

import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's SkyLayer: keeps the sky properties set on it (it has no source).
 */
public final class SkyLayer extends Layer {

    public SkyLayer(String layerId) {
        super(layerId, null);
    }

    public SkyLayer skyType(SkyType skyType) {
        setProperty("sky-type", skyType);
        return this;
    }

    public SkyLayer skyAtmosphereSun(List<Double> skyAtmosphereSun) {
        setProperty("sky-atmosphere-sun", skyAtmosphereSun);
        return this;
    }

    public SkyLayer skyAtmosphereSunIntensity(double intensity) {
        setProperty("sky-atmosphere-sun-intensity", intensity);
        return this;
    }
}
