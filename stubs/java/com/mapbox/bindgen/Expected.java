package com.mapbox.bindgen;

/**
 * Stand-in for Mapbox's bindgen Expected (Mapbox Maps SDK v10, not served by any registry): the
 * outcome of a map or tile-store call, holding either a value or an error.
 */
public final class Expected<E, V> {

    private final E mError;
    private final V mValue;

    private Expected(E error, V value) {
        mError = error;
        mValue = value;
    }

    public static <E, V> Expected<E, V> success(V value) {
        return new Expected<>(null, value);
    }

    public static <E, V> Expected<E, V> failure(E error) {
        return new Expected<>(error, null);
    }

    public boolean isValue() {
        return mError == null;
    }

    public boolean isError() {
        return mError != null;
    }

    public V getValue() {
        return mValue;
    }

    public E getError() {
        return mError;
    }
}
