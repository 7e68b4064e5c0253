/*
 * Holds the parsed payment receipt of one booking. Gson fills the outer status and message, and
 * the nested Data object, from the JSON keys named in @SerializedName. A key missing from the
 * response leaves its field null, including data itself, so getData() is checked before any amount
 * is read.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the payment receipt of one booking.
 */
public class PaymentReceipt {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("msg")
    private String msg;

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
     * Receipt values, all strings; the minutes are parsed by the caller.
     */
    public static class Data {

        /**
         * Amounts arrive as text, not numbers, so a caller doing arithmetic parses them and has to
         * handle null or non-numeric values.
         */
        @Expose
        @SerializedName("total_amount")
        private String totalAmount;

        @Expose
        @SerializedName("discount_amount")
        private String discountAmount;

        @Expose
        @SerializedName("distance")
        private String distance;

        /**
         * A string like the other values. Turning it into minutes needs a parse that copes with
         * null, for example when the key is absent.
         */
        @Expose
        @SerializedName("total_minutes_trip")
        private String totalMinutesTrip;

        @Expose
        @SerializedName("po_no")
        private String poNo;

        @Expose
        @SerializedName("receiver_name")
        private String receiverName;

        @Expose
        @SerializedName("receiver_no")
        private String receiverNo;

        @Expose
        @SerializedName("app_suite")
        private String appSuite;

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getDistance() {
            return distance;
        }

        public String getTotalMinutesTrip() {
            return totalMinutesTrip;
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
