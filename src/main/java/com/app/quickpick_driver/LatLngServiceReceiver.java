/*
 * Starts the location-tracking service whenever this broadcast arrives, in whichever form the
 * running Android version allows.
 */
package com.app.quickpick_driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/*
 * Broadcast Receiver to invoke the foreground location service
 */
public class LatLngServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("BroadcastReceiver=","STARTED");

        // From Android 8.0 on, a background app must use startForegroundService, and the service
        // must then promote itself to the foreground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, LatLngService.class));
        } else {
            context.startService(new Intent(context, LatLngService.class));
        }
    }
}
