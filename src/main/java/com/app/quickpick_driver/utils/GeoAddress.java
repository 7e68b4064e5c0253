package com.app.quickpick_driver.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding through the platform Geocoder: returns the city and leaves the country code,
 * country, state and postal code of the same place in the static fields.
 */
public class GeoAddress {

    public static String mCountryCode;
    public static String countryName;
    public static String stateName;
    public static String mPostalCode;

    public static String getAddressData(Context context, double latitude, double longitude) {
        mCountryCode = null;
        countryName = null;
        stateName = null;
        mPostalCode = null;
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                mCountryCode = address.getCountryCode();
                countryName = address.getCountryName();
                stateName = address.getAdminArea();
                mPostalCode = address.getPostalCode();
                return address.getLocality();
            }
        } catch (Exception e) {
            Log.e("GeoAddress", "getAddressData: " + e.getMessage());
        }
        return "";
    }
}
