package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson view of the Google Geocoding web service JSON (results[].address_components[]);
 * only the keys the app reads are mapped.
 */
public class GoogleGeoCode {

    @Expose
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    /**
     * One match of the reverse geocoding.
     */
    public static class Result {

        @Expose
        @SerializedName("address_components")
        private List<AddressComponent> addressComponents;

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        /**
         * One part of the address, such as the postal code or the country, tagged by its types.
         */
        public static class AddressComponent {

            @Expose
            @SerializedName("long_name")
            private String longName;

            @Expose
            @SerializedName("short_name")
            private String shortName;

            @Expose
            @SerializedName("types")
            private List<String> types;

            public String getLongName() {
                return longName;
            }

            public String getShortName() {
                return shortName;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
