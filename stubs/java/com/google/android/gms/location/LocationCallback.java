// Stand-in for Google Play services location (not runnable under Robolectric): hears new fixes from a FusedLocationProviderClient.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
