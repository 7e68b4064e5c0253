// Stand-in for the Mapbox Maps SDK (needs Android-only native code): holds the access token the app starts it with.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;

    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Each call replaces the token kept. */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        instance = new Mapbox(accessToken);
        return instance;
    }

    /** The token given to getInstance, or null before it. */
    public static synchronized String getAccessToken() {
        return instance != null ? instance.accessToken : null;
    }
}
