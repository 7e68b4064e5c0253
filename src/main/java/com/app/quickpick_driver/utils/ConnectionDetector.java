/*
 * Reports whether the device has a network connection, choosing the check by API level. From
 * Lollipop on, it inspects only the active network and also accepts one that is still connecting;
 * on earlier versions, it scans every network and accepts only one that is fully connected.
 */
package com.app.quickpick_driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectionDetector {
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                return true;
            }
        } else {
            // Before Lollipop, the first network in CONNECTED state ends the scan; a CONNECTING
            // network does not count on this path.
            if (connectivityManager != null) {
                NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
                if (networkInfoArray != null) {
                    for (NetworkInfo networkInfo : networkInfoArray) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            Log.d("Network", "NETWORKNAME: " + networkInfo.getTypeName());
                            return true;
                        }
                    }
                }
            }
        }

        // Reached when there is no active network, the active one is neither connected nor
        // connecting, or no network in the list is connected.
        return false;
    }

}
