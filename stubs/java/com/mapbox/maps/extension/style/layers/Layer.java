package com.mapbox.maps.extension.style.layers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Mapbox Maps SDK v10's style Layer: a layer id, the source it draws and the
 * properties set on it by name.
 */
public abstract class Layer {

    private final String mLayerId;
    private final String mSourceId;
    private final Map<String, Object> mProperties = new HashMap<>();

    protected Layer(String layerId, String sourceId) {
        mLayerId = layerId;
        mSourceId = sourceId;
    }

    public String getLayerId() {
        return mLayerId;
    }

    protected void setProperty(String name, Object value) {
        mProperties.put(name, value);
    }
}
