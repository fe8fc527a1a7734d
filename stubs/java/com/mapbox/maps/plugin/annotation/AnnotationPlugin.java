package com.mapbox.maps.plugin.annotation;

import android.graphics.Canvas;

import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's annotation plugin: creates the point annotation managers of
 * its MapView and hands them the view's taps and drawing, the newest manager on top.
 */
public final class AnnotationPlugin {

    private final MapView mMapView;
    private final List<PointAnnotationManager> mManagers = new ArrayList<>();

    public AnnotationPlugin(MapView mapView) {
        mMapView = mapView;
    }

    public PointAnnotationManager createAnnotationManager(AnnotationType type, AnnotationConfig config) {
        PointAnnotationManager manager = new PointAnnotationManager(mMapView);
        mManagers.add(manager);
        return manager;
    }

    /**
     * True when an annotation at the pixel took the tap.
     */
    public boolean onClick(float x, float y) {
        for (int i = mManagers.size() - 1; i >= 0; i--) {
            if (mManagers.get(i).onClick(x, y)) {
                return true;
            }
        }
        return false;
    }

    public void draw(Canvas canvas) {
        for (PointAnnotationManager manager : mManagers) {
            manager.draw(canvas);
        }
    }
}
