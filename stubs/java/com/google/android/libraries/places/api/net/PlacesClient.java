// Stand-in for the Google Places SDK: the client object the app keeps. The app makes no calls on
// it; place search goes through the Autocomplete screen.
package com.google.android.libraries.places.api.net;

public final class PlacesClient {
    public PlacesClient() {
    }
}
