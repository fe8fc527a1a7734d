package com.mapbox.maps;

import com.mapbox.common.TileStore;

/**
 * Stand-in for Mapbox Maps SDK v10's ResourceOptions: the tile store a map or OfflineManager uses.
 */
public final class ResourceOptions {

    private final TileStore mTileStore;

    private ResourceOptions(Builder builder) {
        mTileStore = builder.mTileStore;
    }

    public TileStore getTileStore() {
        return mTileStore;
    }

    public static final class Builder {

        TileStore mTileStore;

        public Builder tileStore(TileStore tileStore) {
            mTileStore = tileStore;
            return this;
        }

        public ResourceOptions build() {
            return new ResourceOptions(this);
        }
    }
}
