package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.geojson.Feature;
import com.mapbox.maps.extension.style.sources.Source;

/**
 * Stand-in for Mapbox Maps SDK v10's GeoJsonSource: keeps its GeoJSON data as text.
 */
public final class GeoJsonSource extends Source {

    private String mData;

    private GeoJsonSource(Builder builder) {
        super(builder.mSourceId);
        mData = builder.mData;
    }

    /**
     * Replaces the source's data with the GeoJSON text.
     */
    public GeoJsonSource data(String data) {
        mData = data;
        return this;
    }

    public static final class Builder {

        private final String mSourceId;
        private String mData;

        public Builder(String sourceId) {
            mSourceId = sourceId;
        }

        public Builder feature(Feature feature) {
            mData = feature.toJson();
            return this;
        }

        public GeoJsonSource build() {
            return new GeoJsonSource(this);
        }
    }
}
