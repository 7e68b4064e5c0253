/*
 * A broadcast receiver that, on each delivered intent, rechecks connectivity through
 * ConnectionDetector and passes the result to one static listener.
 */
package com.app.quickpick_driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.quickpick_driver.QuickPickApp;

/**
 * Hands connectivity changes on to the listener that QuickPickApp.setConnectivityListener keeps.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener serves every receiver instance. While it is null, broadcasts are
     * ignored, and setting a new one replaces the old.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    /**
     * Uses the application context from QuickPickApp, so it can be called without a Context of its
     * own.
     */
    public static boolean isConnected() {
        return new ConnectionDetector(QuickPickApp.getContext()).isConnectingToInternet();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
