package com.mapbox.maps.viewannotation;

import android.view.LayoutInflater;
import android.view.View;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.ViewAnnotationOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Mapbox Maps SDK v10's ViewAnnotationManager: view annotations are child views of the
 * MapView, placed with their bottom centre offsetY pixels above their point and moved along when
 * the camera or their size changes.
 */
public final class ViewAnnotationManager {

    private final MapView mMapView;
    private final Map<View, ViewAnnotationOptions> mAnnotations = new LinkedHashMap<>();

    public ViewAnnotationManager(MapView mapView) {
        mMapView = mapView;
    }

    public View addViewAnnotation(int layoutId, ViewAnnotationOptions options) {
        View view = LayoutInflater.from(mMapView.getContext()).inflate(layoutId, mMapView, false);
        mAnnotations.put(view, options);
        mMapView.addView(view);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place(v));
        place(view);
        return view;
    }

    public boolean removeViewAnnotation(View view) {
        if (mAnnotations.remove(view) == null) {
            return false;
        }
        mMapView.removeView(view);
        return true;
    }

    /**
     * Places every view annotation again after a camera change.
     */
    public void update() {
        for (View view : mAnnotations.keySet()) {
            place(view);
        }
    }

    private void place(View view) {
        ViewAnnotationOptions options = mAnnotations.get(view);
        if (options == null || !(options.getGeometry() instanceof Point)) {
            return;
        }
        ScreenCoordinate pixel = mMapView.getMapboxMap().pixelForCoordinate((Point) options.getGeometry());
        view.setTranslationX((float) pixel.getX() - view.getWidth() / 2f);
        view.setTranslationY((float) pixel.getY() - view.getHeight() - options.getOffsetY());
    }
}
