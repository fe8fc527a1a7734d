package com.mapbox.maps.extension.style.sources;

/**
 * Stand-in for Mapbox Maps SDK v10's style Source: a source id.
 */
public abstract class Source {

    private final String mSourceId;

    protected Source(String sourceId) {
        mSourceId = sourceId;
    }

    public String getSourceId() {
        return mSourceId;
    }
}
