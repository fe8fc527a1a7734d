package com.mapbox.maps;

import android.content.Context;

/**
 * Stand-in for Mapbox Maps SDK v10's MapInitOptions.kt helpers: the default resource options.
 */
public final class MapInitOptionsKt {

    private MapInitOptionsKt() {
    }

    /**
     * Gives the builder the default tile store when it has none.
     */
    public static ResourceOptions.Builder applyDefaultParams(ResourceOptions.Builder builder, Context context) {
        if (builder.mTileStore == null) {
            builder.tileStore(com.mapbox.common.TileStore.create());
        }
        return builder;
    }
}
