package com.mapbox.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

/**
 * Stand-in for Mapbox Maps SDK v10's MapView (a native map renderer no registry serves). A plain
 * FrameLayout that can be inflated from layouts: it holds one MapboxMap, the gestures, location and
 * annotation plugins and the view annotations. It draws no map, only a plain background with the
 * point annotations' icons and the location puck. A tap is handed to the point annotation under it,
 * else to the map click listeners.
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND = Color.rgb(0xE8, 0xEE, 0xE0);

    private final MapboxMap mMapboxMap;
    private final GesturesPlugin mGestures;
    private final LocationComponentPlugin mLocation;
    private final AnnotationPlugin mAnnotations;
    private final ViewAnnotationManager mViewAnnotations;
    private float mDownX;
    private float mDownY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMapboxMap = new MapboxMap(this);
        mGestures = new GesturesPlugin();
        mLocation = new LocationComponentPlugin(this);
        mAnnotations = new AnnotationPlugin(this);
        mViewAnnotations = new ViewAnnotationManager(this);
        setWillNotDraw(false);
    }

    public MapboxMap getMapboxMap() {
        return mMapboxMap;
    }

    /**
     * The plugin with the given id, or null for an id this stand-in has no plugin for.
     */
    public Object getPlugin(String id) {
        switch (id) {
            case "MAPBOX_GESTURES_PLUGIN_ID":
                return mGestures;
            case "MAPBOX_LOCATION_COMPONENT_PLUGIN_ID":
                return mLocation;
            case "MAPBOX_ANNOTATION_PLUGIN_ID":
                return mAnnotations;
            default:
                return null;
        }
    }

    public ViewAnnotationManager getViewAnnotationManager() {
        return mViewAnnotations;
    }

    public void onStart() {
        mLocation.onStart();
    }

    public void onStop() {
        mLocation.onStop();
    }

    public void onDestroy() {
        mLocation.onStop();
    }

    public void onLowMemory() {
        // No tile cache to trim in the stand-in.
    }

    /**
     * Called by MapboxMap after every camera change.
     */
    void onCameraChanged() {
        mViewAnnotations.update();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onCameraChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        mAnnotations.draw(canvas);
        mLocation.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The View's own handling keeps a long press for the context menu.
        super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - mDownX, event.getY() - mDownY)
                < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            if (!mAnnotations.onClick(event.getX(), event.getY())) {
                mGestures.onMapClick(mMapboxMap.coordinateForPixel(event.getX(), event.getY()));
            }
        }
        return true;
    }
}
