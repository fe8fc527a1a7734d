package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mapbox Maps SDK v10's PointAnnotationManager: keeps its point annotations (ids count
 * up from 0), draws their icons centred on their point plus the icon offset, and on a tap on an
 * icon calls the click listeners in order until one consumes it.
 */
public final class PointAnnotationManager {

    /** Half the side of the tap area of an annotation without an icon, in pixels. */
    private static final float NO_ICON_RADIUS = 12f;

    private final MapView mMapView;
    private final Map<Long, PointAnnotation> mAnnotations = new LinkedHashMap<>();
    private final List<OnPointAnnotationClickListener> mClickListeners = new ArrayList<>();
    private long mNextId;

    public PointAnnotationManager(MapView mapView) {
        mMapView = mapView;
    }

    public PointAnnotation create(PointAnnotationOptions options) {
        PointAnnotation annotation = new PointAnnotation(mNextId++, options);
        mAnnotations.put(annotation.getId(), annotation);
        mMapView.invalidate();
        return annotation;
    }

    public void deleteAll() {
        mAnnotations.clear();
        mMapView.invalidate();
    }

    public void addClickListener(OnPointAnnotationClickListener listener) {
        mClickListeners.add(listener);
    }

    public boolean removeClickListener(OnPointAnnotationClickListener listener) {
        return mClickListeners.remove(listener);
    }

    /**
     * The topmost annotation whose icon holds the pixel goes to the click listeners; true when one
     * of them consumed the click.
     */
    public boolean onClick(float x, float y) {
        List<PointAnnotation> annotations = new ArrayList<>(mAnnotations.values());
        for (int i = annotations.size() - 1; i >= 0; i--) {
            if (iconArea(annotations.get(i)).contains(x, y)) {
                for (OnPointAnnotationClickListener listener : new ArrayList<>(mClickListeners)) {
                    if (listener.onAnnotationClick(annotations.get(i))) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public void draw(Canvas canvas) {
        for (PointAnnotation annotation : mAnnotations.values()) {
            if (annotation.getIconImage() != null) {
                RectF area = iconArea(annotation);
                canvas.drawBitmap(annotation.getIconImage(), area.left, area.top, null);
            }
        }
    }

    private RectF iconArea(PointAnnotation annotation) {
        ScreenCoordinate pixel = mMapView.getMapboxMap().pixelForCoordinate(annotation.getPoint());
        float x = (float) pixel.getX() + annotation.getIconOffset(0);
        float y = (float) pixel.getY() + annotation.getIconOffset(1);
        float w = annotation.getIconImage() != null ? annotation.getIconImage().getWidth() / 2f : NO_ICON_RADIUS;
        float h = annotation.getIconImage() != null ? annotation.getIconImage().getHeight() / 2f : NO_ICON_RADIUS;
        return new RectF(x - w, y - h, x + w, y + h);
    }
}
