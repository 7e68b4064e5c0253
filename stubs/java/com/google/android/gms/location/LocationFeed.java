// Stand-in for Google Play services location (not runnable under Robolectric): the fused provider's
// source, Android's LocationManager (GPS and network providers). Under Robolectric a test feeds
// fixes with ShadowLocationManager.simulateLocation.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

final class LocationFeed {
    private static final String TAG = "LocationFeed";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    interface Sink {
        void onLocation(Location location);
    }

    private LocationFeed() {
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the GPS and network providers, or null. */
    static Location lastLocation(Context context) {
        LocationManager manager = manager(context);
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no last location from " + provider + ": " + e.getMessage());
            }
        }
        return best;
    }

    /** True when a provider that can serve the request is switched on. */
    static boolean canServe(Context context, LocationRequest request) {
        LocationManager manager = manager(context);
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Starts updates from both providers on the looper; returns the listener to stop them with. */
    static android.location.LocationListener start(Context context, LocationRequest request, Looper looper, final Sink sink) {
        android.location.LocationListener listener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                sink.onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        LocationManager manager = manager(context);
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no updates from " + provider + ": " + e.getMessage());
            }
        }
        return listener;
    }

    static void stop(Context context, android.location.LocationListener listener) {
        manager(context).removeUpdates(listener);
    }
}
