package com.mapbox.common;

/**
 * Stand-in for Mapbox common's Cancelable (Mapbox Maps SDK v10): stops a running load.
 */
public interface Cancelable {

    void cancel();
}
