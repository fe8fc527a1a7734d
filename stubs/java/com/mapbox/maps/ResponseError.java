package com.mapbox.maps;

/**
 * Stand-in for Mapbox Maps SDK v10's ResponseError: a failed resource request of an offline region.
 */
public final class ResponseError {

    private final String mMessage;

    public ResponseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
