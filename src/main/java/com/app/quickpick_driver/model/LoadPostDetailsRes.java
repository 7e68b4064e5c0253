/*
 * Maps one load post, or the ongoing trip, into a status, a message and a data object with the
 * customer, pickup and drop points, waypoints, package sizes and receiver details. Every value is
 * kept as received; nothing here validates it. Since the same JSON is also stored and read back, a
 * field added here appears in newly stored data, while data stored earlier reads it as null.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the load-post details and the ongoing-trip details. Preferences also stores
 * it as Gson JSON and reads it back, so the field names here are the stored keys too.
 */
public class LoadPostDetailsRes {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when the reply lacks "data"; none of the getters below can then be reached.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Details of one load post. The coordinates are boxed, so a missing key stays null and
     * unboxing it into a LatLng throws.
     */
    public static class Data {

        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("last_name")
        private String lastName;

        @Expose
        @SerializedName("profile_image")
        private String profileImage;

        /**
         * A String, so the number keeps whatever formatting the reply sends.
         */
        @Expose
        @SerializedName("mobile_no")
        private String mobileNo;

        @Expose
        @SerializedName("pickup_location")
        private String pickupLocation;

        /**
         * Gson accepts a JSON number here and also a quoted number such as "12.5"; a non-numeric
         * string makes parsing of the whole reply fail.
         */
        @Expose
        @SerializedName("pickup_lat")
        private Double pickupLat;

        @Expose
        @SerializedName("pickup_lng")
        private Double pickupLng;

        @Expose
        @SerializedName("drop_location")
        private String dropLocation;

        /**
         * Parsed like the pickup pair; check both drop values for null before building a point.
         */
        @Expose
        @SerializedName("drop_lat")
        private Double dropLat;

        @Expose
        @SerializedName("drop_lng")
        private Double dropLng;

        /**
         * Null when absent; it is stored and read back through Gson along with the rest.
         */
        @Expose
        @SerializedName("waypoints")
        private List<Waypoints> waypoints;

        @Expose
        @SerializedName("package_type")
        private String packageType;

        @Expose
        @SerializedName("package_weight")
        private String packageWeight;

        @Expose
        @SerializedName("package_length")
        private String packageLength;

        @Expose
        @SerializedName("package_breadth")
        private String packageBreadth;

        @Expose
        @SerializedName("package_height")
        private String packageHeight;

        @Expose
        @SerializedName("package_quantity")
        private String packageQuantity;

        /**
         * Kept as the raw string sent; no mapping to a boolean is done here.
         */
        @Expose
        @SerializedName("is_future_request")
        private String isFutureRequest;

        /**
         * A missing key leaves this and each receiver field below null.
         */
        @Expose
        @SerializedName("po_no")
        private String poNo;

        @Expose
        @SerializedName("receiver_name")
        private String receiverName;

        @Expose
        @SerializedName("receiver_no")
        private String receiverNo;

        /**
         * Last mapped key; a key the reply sends but this class lacks is skipped by Gson without
         * error.
         */
        @Expose
        @SerializedName("app_suite")
        private String appSuite;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getPickupLocation() {
            return pickupLocation;
        }

        public Double getPickupLat() {
            return pickupLat;
        }

        public Double getPickupLng() {
            return pickupLng;
        }

        public String getDropLocation() {
            return dropLocation;
        }

        public Double getDropLat() {
            return dropLat;
        }

        public Double getDropLng() {
            return dropLng;
        }

        public List<Waypoints> getWaypoints() {
            return waypoints;
        }

        public String getPackageType() {
            return packageType;
        }

        public String getPackageWeight() {
            return packageWeight;
        }

        public String getPackageLength() {
            return packageLength;
        }

        public String getPackageBreadth() {
            return packageBreadth;
        }

        public String getPackageHeight() {
            return packageHeight;
        }

        public String getPackageQuantity() {
            return packageQuantity;
        }

        public String getIsFutureRequest() {
            return isFutureRequest;
        }

        public String getPoNo() {
            return poNo;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverNo() {
            return receiverNo;
        }

        public String getAppSuite() {
            return appSuite;
        }
    }
}
