/*
 * Parsed pending-request list, nested three levels deep. The outer status wraps a Data page, the
 * page holds a list of Datum requests, and each request holds its own list of Waypoints. Gson
 * fills all levels in one pass from the keys named in @SerializedName. Objects or lists whose key
 * is missing stay null, and the two page numbers default to 0.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the pending load-post list, one page at a time.
 */
public class PendingLoadPost {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * One page of pending requests.
     */
    public static class Data {

        /**
         * Primitive int, so a missing key gives 0, not null. currentPage and lastPage together say
         * where this page sits in the full list.
         */
        @Expose
        @SerializedName("current_page")
        private int currentPage;

        @Expose
        @SerializedName("last_page")
        private int lastPage;

        /**
         * The JSON uses the key "data" at two levels. The outer one is this page object, and this
         * inner one is the array of requests on the page.
         */
        @Expose
        @SerializedName("data")
        private List<Datum> data;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public List<Datum> getData() {
            return data;
        }

        /**
         * One pending load post request.
         */
        public static class Datum {

            @Expose
            @SerializedName("id")
            private String id;

            @Expose
            @SerializedName("first_name")
            private String firstName;

            @Expose
            @SerializedName("last_name")
            private String lastName;

            @Expose
            @SerializedName("profile_image")
            private String profileImage;

            @Expose
            @SerializedName("pickup_location")
            private String pickupLocation;

            @Expose
            @SerializedName("drop_location")
            private String dropLocation;

            /**
             * Parsed straight into Waypoints, the same class that carries stops in Parcelable
             * extras. It is null when the key is missing, and an empty JSON array gives an empty
             * list.
             */
            @Expose
            @SerializedName("waypoints")
            private List<Waypoints> waypoints;

            @Expose
            @SerializedName("request_status")
            private String requestStatus;

            /**
             * A string flag rather than a boolean, so it is compared as text. Its getter keeps the
             * key's snake_case name.
             */
            @Expose
            @SerializedName("is_future_request")
            private String isFutureRequest;

            @Expose
            @SerializedName("time_ago")
            private String timeAgo;

            /**
             * The id is a string even if the server sends digits, so it is passed back to later
             * calls unchanged as text.
             */
            public String getId() {
                return id;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public String getPickupLocation() {
                return pickupLocation;
            }

            public String getDropLocation() {
                return dropLocation;
            }

            public List<Waypoints> getWaypoints() {
                return waypoints;
            }

            public String getRequestStatus() {
                return requestStatus;
            }

            public String getIs_future_request() {
                return isFutureRequest;
            }

            public String getTimeAgo() {
                return timeAgo;
            }
        }
    }
}
