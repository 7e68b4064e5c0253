package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the driver's latest-trip check. A "success" status means a trip is active.
 */
public class CheckDriverTripStatus {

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
     * The driver's latest active booking.
     */
    public static class Data {

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("booking_status")
        private String bookingStatus;

        public String getId() {
            return id;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }
    }
}
