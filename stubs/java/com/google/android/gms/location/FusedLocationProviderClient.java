// Stand-in for Google Play services location (not runnable under Robolectric): location updates
// taken from Android's LocationManager (see LocationFeed). The app does not read the results of
// these calls, so they return nothing instead of a Task.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("looper is null and the calling thread has not called Looper.prepare()");
            }
        }
        listeners.put(callback, LocationFeed.start(context, request, looper, new LocationFeed.Sink() {
            @Override
            public void onLocation(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        }));
    }

    public void removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            LocationFeed.stop(context, listener);
        }
    }
}
