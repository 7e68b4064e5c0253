// Stand-in for Google Play services location (not runnable under Robolectric): checks that the
// location settings can serve requests. The app does not read the result, so it is a plain
// boolean here instead of a Task.
package com.google.android.gms.location;

import android.content.Context;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /** True when every request can be served by a location provider that is switched on. */
    public boolean checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (!LocationFeed.canServe(context, locationRequest)) {
                return false;
            }
        }
        return true;
    }
}
