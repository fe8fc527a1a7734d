/*
 * Keeps four of the SDK status's values; the tile counts and whether the required count is precise
 * are left out.
 */
package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's legacy OfflineRegionStatus: the state and counts of a region load.
 */
public final class OfflineRegionStatus {

    private final OfflineRegionDownloadState mDownloadState;
    private final long mRequiredResourceCount;
    private final long mCompletedResourceCount;
    private final long mCompletedResourceSize;

    public OfflineRegionStatus(OfflineRegionDownloadState downloadState, long requiredResourceCount,
                               long completedResourceCount, long completedResourceSize) {
        mDownloadState = downloadState;
        mRequiredResourceCount = requiredResourceCount;
        mCompletedResourceCount = completedResourceCount;
        mCompletedResourceSize = completedResourceSize;
    }

    public OfflineRegionDownloadState getDownloadState() {
        return mDownloadState;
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
