package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's legacy OfflineRegionDownloadState.
 */
public enum OfflineRegionDownloadState {
    INACTIVE,
    ACTIVE
}
