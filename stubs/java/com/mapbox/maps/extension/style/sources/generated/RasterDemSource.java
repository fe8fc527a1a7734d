/*
 * Unlike the SDK's builder, this one lacks build(), so the builder is passed to the constructor
 * instead.
 */
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.maps.extension.style.sources.Source;

/**
 * Stand-in for Mapbox Maps SDK v10's RasterDemSource: an elevation source with its tile size and URL.
 */
public final class RasterDemSource extends Source {

    private final long mTileSize;
    private String mUrl;

    public RasterDemSource(Builder builder) {
        super(builder.mSourceId);
        mTileSize = builder.mTileSize;
    }

    public RasterDemSource url(String url) {
        mUrl = url;
        return this;
    }

    public static final class Builder {

        private final String mSourceId;
        private long mTileSize = 512;

        public Builder(String sourceId) {
            mSourceId = sourceId;
        }

        public Builder tileSize(long tileSize) {
            mTileSize = tileSize;
            return this;
        }
    }
}
