package com.app.quickpick_driver;

import android.content.Intent;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;


/**
 * Map screen base: holds the shared map, the route drawn on it and the place search. Subclasses
 * fetch the routes themselves (setUpPolyLine, setUpPolylineInTransit) and hand the encoded line to
 * decodePoly and drawRoute.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1101;
    /**
     * Static so static helpers of the map screen can add markers; set in onMapReady.
     */
    public static GoogleMap mMap;
    /**
     * Points of the route last decoded; drawRoute draws them.
     */
    List<LatLng> listLatLng = new ArrayList<>();
    Polyline greyPolyLine;
    Polyline blackPolyLine;
    /**
     * True once a route has been drawn.
     */
    boolean isStartPolyline = false;
    /**
     * Which field the place search fills, e.g. "destination".
     */
    private String placeFor = "";

    /**
     * Requests and draws the route from the driver to pickup.
     */
    protected abstract void setUpPolyLine();

    /**
     * Requests and draws the route from pickup to drop, through any waypoints.
     */
    protected abstract void setUpPolylineInTransit();

    /**
     * Decodes a Google encoded polyline (precision 5). Each value is a zigzag-encoded delta in
     * 5-bit chunks, each chunk plus 63 as one character, with 0x20 set on all but the last chunk.
     */
    List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int result = 0;
                int shift = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    /**
     * Draws listLatLng on the map: a wide grey line with a narrow black line on top. They replace
     * the lines of the route drawn before.
     */
    void drawRoute() {
        if (mMap == null || listLatLng.isEmpty()) {
            return;
        }
        if (greyPolyLine != null) {
            greyPolyLine.remove();
        }
        if (blackPolyLine != null) {
            blackPolyLine.remove();
        }
        greyPolyLine = mMap.addPolyline(new PolylineOptions().addAll(listLatLng).width(12).color(Color.GRAY));
        blackPolyLine = mMap.addPolyline(new PolylineOptions().addAll(listLatLng).width(6).color(Color.BLACK));
    }

    /**
     * Opens the place search. The chosen place's address goes to the field named by placeFor.
     */
    public void openPlaceAutoCompleteView(String placeFor) {
        this.placeFor = placeFor;
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, QuickPickApp.placeFields)
                .build(this);
        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            if (placeFor.equalsIgnoreCase("destination") && MainActivity.tvDestination != null) {
                MainActivity.tvDestination.setText(place.getAddress());
            }
        }
    }

}
