package com.mapbox.maps.extension.style.terrain.generated;

/**
 * Stand-in for Mapbox Maps SDK v10's Terrain: the elevation source of a style and its exaggeration.
 */
public final class Terrain {

    private final String mSourceId;
    private double mExaggeration = 1.0;

    public Terrain(String sourceId) {
        mSourceId = sourceId;
    }

    public Terrain exaggeration(double exaggeration) {
        mExaggeration = exaggeration;
        return this;
    }
}
