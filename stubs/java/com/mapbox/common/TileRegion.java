package com.mapbox.common;

import java.util.Date;

/**
 * Stand-in for Mapbox common's TileRegion (Mapbox Maps SDK v10): a stored tile region with its
 * resource counts and size.
 */
public final class TileRegion {

    private final String mId;
    private final long mRequiredResourceCount;
    private final long mCompletedResourceCount;
    private final long mCompletedResourceSize;
    /**
     * Stored, but unlike the SDK's TileRegion, which has getExpires, this stub gives no getter for
     * it.
     */
    private final Date mExpires;

    public TileRegion(String id, long requiredResourceCount, long completedResourceCount,
                      long completedResourceSize, Date expires) {
        mId = id;
        mRequiredResourceCount = requiredResourceCount;
        mCompletedResourceCount = completedResourceCount;
        mCompletedResourceSize = completedResourceSize;
        mExpires = expires;
    }

    public String getId() {
        return mId;
    }

    public long getRequiredResourceCount() {
        return mRequiredResourceCount;
    }

    public long getCompletedResourceCount() {
        return mCompletedResourceCount;
    }

    public long getCompletedResourceSize() {
        return mCompletedResourceSize;
    }
}
