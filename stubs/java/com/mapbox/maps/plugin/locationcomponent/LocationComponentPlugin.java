package com.mapbox.maps.plugin.locationcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.plugin.LocationPuck2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mapbox Maps SDK v10's location component plugin. While it is enabled and its
 * MapView started, it takes the device's positions from the system LocationManager (the last known
 * one first; without the location permission there are none), moves the puck there and tells its
 * listeners.
 */
public final class LocationComponentPlugin {

    private final MapView mMapView;
    private final List<OnIndicatorPositionChangedListener> mListeners = new ArrayList<>();
    private final LocationListener mLocationListener = this::onLocation;
    private LocationPuck2D mLocationPuck;
    private boolean mEnabled;
    private boolean mStarted;
    private boolean mListening;
    private Point mPosition;

    public LocationComponentPlugin(MapView mapView) {
        mMapView = mapView;
    }

    public void setLocationPuck(LocationPuck2D locationPuck) {
        mLocationPuck = locationPuck;
        mMapView.invalidate();
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        updateListening();
    }

    public void addOnIndicatorPositionChangedListener(OnIndicatorPositionChangedListener listener) {
        mListeners.add(listener);
        if (mPosition != null) {
            listener.onIndicatorPositionChanged(mPosition);
        }
    }

    public void removeOnIndicatorPositionChangedListener(OnIndicatorPositionChangedListener listener) {
        mListeners.remove(listener);
    }

    public void onStart() {
        mStarted = true;
        updateListening();
    }

    public void onStop() {
        mStarted = false;
        updateListening();
    }

    /**
     * Draws the puck's top image centred on the position.
     */
    public void draw(Canvas canvas) {
        // Only the puck's top image is drawn, at its intrinsic size and with no bearing, shadow or
        // scale, unlike Mapbox, which renders the puck's top, bearing and shadow images as a map
        // layer.
        if (!mEnabled || mPosition == null || mLocationPuck == null || mLocationPuck.getTopImage() == null) {
            return;
        }
        Drawable image = mLocationPuck.getTopImage();
        ScreenCoordinate pixel = mMapView.getMapboxMap().pixelForCoordinate(mPosition);
        int x = (int) pixel.getX(), y = (int) pixel.getY();
        int w = Math.max(1, image.getIntrinsicWidth()) / 2, h = Math.max(1, image.getIntrinsicHeight()) / 2;
        image.setBounds(x - w, y - h, x + w, y + h);
        image.draw(canvas);
    }

    private void updateListening() {
        LocationManager manager = (LocationManager) mMapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean listen = mEnabled && mStarted && manager != null;
        if (listen == mListening) {
            return;
        }
        mListening = listen;
        if (!listen) {
            if (manager != null) {
                manager.removeUpdates(mLocationListener);
            }
            return;
        }
        Location last = null;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                // It repeats the other providers' positions.
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, 1000L, 0f, mLocationListener, Looper.getMainLooper());
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: no positions from it.
            }
        }
        if (last != null) {
            onLocation(last);
        }
    }

    private void onLocation(Location location) {
        // The puck jumps straight to each new position, while Mapbox animates it from the old one.
        mPosition = Point.fromLngLat(location.getLongitude(), location.getLatitude());
        for (OnIndicatorPositionChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onIndicatorPositionChanged(mPosition);
        }
        mMapView.invalidate();
    }
}
