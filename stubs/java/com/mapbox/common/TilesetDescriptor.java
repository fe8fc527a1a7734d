package com.mapbox.common;

/**
 * Stand-in for Mapbox common's TilesetDescriptor (Mapbox Maps SDK v10): the style and zoom range
 * whose tiles a tile region holds. OfflineManager.createTilesetDescriptor makes it.
 */
public final class TilesetDescriptor {

    private final String mStyleUri;
    private final int mMinZoom;
    private final int mMaxZoom;

    public TilesetDescriptor(String styleUri, int minZoom, int maxZoom) {
        mStyleUri = styleUri;
        mMinZoom = minZoom;
        mMaxZoom = maxZoom;
    }

    String getStyleUri() {
        return mStyleUri;
    }

    int getMinZoom() {
        return mMinZoom;
    }

    int getMaxZoom() {
        return mMaxZoom;
    }
}
