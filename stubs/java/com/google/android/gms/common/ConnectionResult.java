// Stand-in for Google Play services base (not runnable under Robolectric): why a connection failed.
// The stand-in's GoogleApiClient always connects, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
