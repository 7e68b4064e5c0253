/*
 * Forwards any received broadcast to one static listener as onNotificationReceive(true) and does
 * nothing if none is set; unlike NotificationReceiver, it logs nothing.
 */
package com.app.quickpick_driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifyVerification extends BroadcastReceiver {
    public static NotifyVerifyListener notifyVerifyListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (notifyVerifyListener != null) {
            notifyVerifyListener.onNotificationReceive(true);
        }
    }

    public interface NotifyVerifyListener {
        void onNotificationReceive(boolean flag);
    }

}
