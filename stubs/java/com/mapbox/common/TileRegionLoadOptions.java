package com.mapbox.common;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Geometry;

import java.util.List;

/**
 * Stand-in for Mapbox common's TileRegionLoadOptions (Mapbox Maps SDK v10): what area and tilesets
 * TileStore.loadTileRegion loads.
 */
public final class TileRegionLoadOptions {

    private final Geometry mGeometry;
    private final List<TilesetDescriptor> mDescriptors;

    private TileRegionLoadOptions(Builder builder) {
        mGeometry = builder.mGeometry;
        mDescriptors = builder.mDescriptors;
    }

    Geometry getGeometry() {
        return mGeometry;
    }

    List<TilesetDescriptor> getDescriptors() {
        return mDescriptors;
    }

    public static final class Builder {

        private Geometry mGeometry;
        private List<TilesetDescriptor> mDescriptors;

        public Builder geometry(Geometry geometry) {
            mGeometry = geometry;
            return this;
        }

        public Builder descriptors(List<TilesetDescriptor> descriptors) {
            mDescriptors = descriptors;
            return this;
        }

        public Builder metadata(Value metadata) {
            // The stand-in stores no region metadata: nothing reads it back.
            return this;
        }

        public Builder acceptExpired(boolean acceptExpired) {
            // Stand-in tiles never expire.
            return this;
        }

        public Builder networkRestriction(NetworkRestriction networkRestriction) {
            // The stand-in loads without a network.
            return this;
        }

        public TileRegionLoadOptions build() {
            return new TileRegionLoadOptions(this);
        }
    }
}
