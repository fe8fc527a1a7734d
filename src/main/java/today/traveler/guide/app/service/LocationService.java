/*
 * Fetches a single device location through Google Play services and reports the outcome to one
 * Listener. run opens or restarts the GoogleApiClient connection. onConnected checks location
 * permissions, then either takes the last known fix or subscribes to high-accuracy updates and
 * takes the first one delivered, after which the subscription is removed. Every success path ends
 * in successLoadLocation, which stores the fix, notifies the listener and disconnects the client,
 * so each connection yields at most one location. Permission gaps, security errors and connection
 * failures without a resolution go to the listener's failure callbacks instead.
 */
package today.traveler.guide.app.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

public class LocationService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationSubscribeRequest;

    private LocationSettingsRequest mSettingsRequest;

    /**
     * Holds the last fix delivered; after the first one, later fixes are copied into this same
     * object rather than replacing it.
     */
    private Location mLocation;

    private static final int LOCATION_UPDATE_FASTEST_INTERVAL_MILLIS = 1000;
    /**
     * Updates may arrive as often as every 1000 ms, while the requested interval is 5 x 1000 =
     * 5000 ms.
     */
    private static final int LOCATION_UPDATE_INTERVAL_MILLIS = 5 * LOCATION_UPDATE_FASTEST_INTERVAL_MILLIS;

    private Context mContext;

    private Listener mListener;

    public interface Listener {
        void onStartResolution();
        void onLocationReceived(Location location);
        void onLocationFailure();
        void onLocationPermissionFailure();
    }

    public LocationService(Context context) {
        mContext = context;
        mGoogleApiClient = new GoogleApiClient.Builder(mContext).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Calling run while already connected forces a reconnect, so onConnected fires again and a
     * fresh lookup starts; otherwise connect leads to onConnected or onConnectionFailed.
     */
    public void run() {
        if(mGoogleApiClient.isConnected()) {
            mGoogleApiClient.reconnect();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // The client is disconnected while the permission request raised by checkPermissions is
        // pending, and nothing here retries after the user answers, so run has to be called again.
        if (!checkPermissions()) {
            mGoogleApiClient.disconnect();
            onPermissionFailure();
            return;
        }

        Location loc = null;
        int attempts = 0; // try to get location not more than five times
        try {
            // getLastLocation can return null when no cached fix exists; it is polled up to five
            // times back to back, with no delay between attempts.
            while (loc == null && attempts < 5) {

                loc = LocationServices.FusedLocationApi.getLastLocation(
                        mGoogleApiClient);
                attempts++;
            }
            if (loc != null) {
                successLoadLocation(loc);
                return;
            }
            // No cached fix: subscribe, and onLocationChanged delivers the first one.
            mLocationSubscribeRequest = buildLocationRequest();
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationSubscribeRequest, this);
        } catch (SecurityException e) {
            // A SecurityException from the location calls disconnects the client and is reported
            // as a general failure, not a permission failure.
            mGoogleApiClient.disconnect();
            onFailure();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {

        int fineLocationState = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationState = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        boolean hasFineLocation = (fineLocationState == PackageManager.PERMISSION_GRANTED);
        boolean hasCoarseLocation = (coarseLocationState == PackageManager.PERMISSION_GRANTED);

        // Either permission is enough: only when both fine and coarse are denied does it ask the
        // user and return false.
        if(!hasFineLocation && !hasCoarseLocation){
            requestLocationPermissions();
            return false;
        }
        return true;
    }

    /**
     * Builds a high accuracy location request with the update intervals.
     */
    private LocationRequest buildLocationRequest(){
        return LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(LOCATION_UPDATE_INTERVAL_MILLIS)
                        .setFastestInterval(LOCATION_UPDATE_FASTEST_INTERVAL_MILLIS);

    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // Unsubscribing first makes the subscription one-shot, so later updates do not reach
        // successLoadLocation.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        successLoadLocation(location);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only failures without a resolution reach the listener; ones that carry a resolution are
        // passed over silently.
        if (!connectionResult.hasResolution()) {

            onFailure();
        }

    }



    private void successLoadLocation(Location loc) {
        // The first fix is kept by reference; later ones are copied in with Location.set, so the
        // stored object keeps its identity.
        if (mLocation == null) {
            mLocation = loc;
        } else {
            mLocation.set(loc);
        }
        if (mListener != null) {
            this.mListener.onLocationReceived(loc);
        }

        // Disconnecting after every success means the next lookup needs a fresh run call.
        mGoogleApiClient.disconnect();

    }

    private void requestLocationPermissions() {
        // The context must be an AppCompatActivity, or the cast throws ClassCastException; the
        // answer arrives in that activity's onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(((AppCompatActivity) mContext),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                1);
    }

    private void onPermissionFailure() {
        if (mListener != null) {
            mListener.onLocationPermissionFailure();
        }
    }

    private void onFailure() {

        if (mListener != null) {
            mListener.onLocationFailure();
        }

    }
}
