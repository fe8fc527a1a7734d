package com.mapbox.bindgen;

/**
 * Stand-in for Mapbox's bindgen Value (Mapbox Maps SDK v10): a wrapped option or metadata value.
 */
public final class Value {

    private final Object mContents;

    public Value(String value) {
        mContents = value;
    }

    public Value(long value) {
        mContents = value;
    }

    public Object getContents() {
        return mContents;
    }
}
