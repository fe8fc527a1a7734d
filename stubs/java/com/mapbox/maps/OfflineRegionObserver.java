package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's legacy OfflineRegionObserver: events of an offline region load.
 */
public interface OfflineRegionObserver {

    void statusChanged(OfflineRegionStatus status);

    void mapboxTileCountLimitExceeded(long limit);

    void responseError(ResponseError error);
}
