package com.mapbox.bindgen;

/**
 * Stand-in for Mapbox's bindgen None (Mapbox Maps SDK v10): the empty value of an Expected.
 */
public final class None {

    private static final None INSTANCE = new None();

    private None() {
    }

    public static None getInstance() {
        return INSTANCE;
    }
}
