/*
 * Only the style URI and zoom range are kept; the SDK builder's other settings are absent.
 */
package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's TilesetDescriptorOptions: the style and zoom range for
 * OfflineManager.createTilesetDescriptor.
 */
public final class TilesetDescriptorOptions {

    private final String mStyleUri;
    private final byte mMinZoom;
    private final byte mMaxZoom;

    private TilesetDescriptorOptions(Builder builder) {
        mStyleUri = builder.mStyleUri;
        mMinZoom = builder.mMinZoom;
        mMaxZoom = builder.mMaxZoom;
    }

    String getStyleUri() {
        return mStyleUri;
    }

    byte getMinZoom() {
        return mMinZoom;
    }

    byte getMaxZoom() {
        return mMaxZoom;
    }

    public static final class Builder {

        private String mStyleUri;
        private byte mMinZoom;
        private byte mMaxZoom;

        public Builder styleURI(String styleUri) {
            mStyleUri = styleUri;
            return this;
        }

        public Builder minZoom(byte minZoom) {
            mMinZoom = minZoom;
            return this;
        }

        public Builder maxZoom(byte maxZoom) {
            mMaxZoom = maxZoom;
            return this;
        }

        public TilesetDescriptorOptions build() {
            return new TilesetDescriptorOptions(this);
        }
    }
}
