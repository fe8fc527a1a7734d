/*
 * Unlike the SDK's Style, whose add calls take property Values and report a taken id through a
 * returned Expected, addStyleLayer and addStyleSource here take objects and throw
 * IllegalStateException.
 */
package com.mapbox.maps;

import android.graphics.Bitmap;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Mapbox Maps SDK v10's Style (no registry serves it): a loaded style that keeps the
 * sources, layers, images and terrain added to it by id. Like the SDK, adding an id that is there
 * already fails; LayerUtils, SourceUtils and TerrainUtils add through the add and get methods here.
 */
public final class Style {

    private final String mStyleUri;
    private final Map<String, Source> mSources = new LinkedHashMap<>();
    private final Map<String, Layer> mLayers = new LinkedHashMap<>();
    private final Map<String, Bitmap> mImages = new HashMap<>();
    private Terrain mTerrain;

    Style(String styleUri) {
        mStyleUri = styleUri;
    }

    public boolean styleLayerExists(String layerId) {
        return mLayers.containsKey(layerId);
    }

    public Expected<String, None> removeStyleLayer(String layerId) {
        return mLayers.remove(layerId) != null ? Expected.success(None.getInstance())
                : Expected.failure("Layer " + layerId + " is not in the style");
    }

    public boolean styleSourceExists(String sourceId) {
        return mSources.containsKey(sourceId);
    }

    public Expected<String, None> removeStyleSource(String sourceId) {
        return mSources.remove(sourceId) != null ? Expected.success(None.getInstance())
                : Expected.failure("Source " + sourceId + " is not in the style");
    }

    public Expected<String, None> addImage(String imageId, Bitmap bitmap) {
        mImages.put(imageId, bitmap);
        return Expected.success(None.getInstance());
    }

    public void addStyleLayer(Layer layer) {
        if (mLayers.containsKey(layer.getLayerId())) {
            throw new IllegalStateException("Layer " + layer.getLayerId() + " already exists");
        }
        mLayers.put(layer.getLayerId(), layer);
    }

    public Layer getStyleLayer(String layerId) {
        return mLayers.get(layerId);
    }

    public void addStyleSource(Source source) {
        if (mSources.containsKey(source.getSourceId())) {
            throw new IllegalStateException("Source " + source.getSourceId() + " already exists");
        }
        mSources.put(source.getSourceId(), source);
    }

    public Source getStyleSource(String sourceId) {
        return mSources.get(sourceId);
    }

    public void setStyleTerrain(Terrain terrain) {
        mTerrain = terrain;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
