// Stand-in for Google Play services location (not runnable under Robolectric): the older
// client-based location calls, fed from Android's LocationManager (see LocationFeed). The app does
// not read the results of these calls, so they return nothing instead of a PendingResult.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.IdentityHashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> active = new IdentityHashMap<>();

    FusedLocationProviderApi() {
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public Location getLastLocation(GoogleApiClient client) {
        checkConnected(client);
        return LocationFeed.lastLocation(client.getContext());
    }

    /** Fixes arrive on the calling thread's looper; a listener asked for again replaces its old request. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        checkConnected(client);
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Calling thread must be a prepared Looper thread.");
        }
        removeLocationUpdates(client, listener);
        android.location.LocationListener platformListener = LocationFeed.start(client.getContext(), request, looper,
                new LocationFeed.Sink() {
                    @Override
                    public void onLocation(Location location) {
                        listener.onLocationChanged(location);
                    }
                });
        synchronized (active) {
            active.put(listener, platformListener);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkConnected(client);
        android.location.LocationListener platformListener;
        synchronized (active) {
            platformListener = active.remove(listener);
        }
        if (platformListener != null) {
            LocationFeed.stop(client.getContext(), platformListener);
        }
    }
}
