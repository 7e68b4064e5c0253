/*
 * Relays any broadcast it receives to one statically held listener, passing true, and otherwise
 * only logs the event.
 */
package com.app.quickpick_driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Static and single: assigning a new listener replaces the old one, and while it is null,
     * broadcasts are logged and dropped.
     */
    public static NotificationReceiverListener notificationReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(NotificationReceiver.class.getSimpleName(), "onReceive: onNotificationReceive ");
        Log.e(NotificationReceiver.class.getSimpleName(), "notificationReceiverListener: onNotificationReceive " + notificationReceiverListener);
        if (notificationReceiverListener != null) {
            notificationReceiverListener.onNotificationReceive(true);
        }
    }

    public interface NotificationReceiverListener {
        void onNotificationReceive(boolean flag);
    }

}
