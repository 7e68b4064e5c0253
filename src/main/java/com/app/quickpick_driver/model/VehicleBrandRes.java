/*
 * Parsed brand list. Gson turns the top-level data array into a list of Datum, each an id and a
 * display name, next to status and message. The list is null when data is missing, empty for an
 * empty array, and keeps the array's order.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the vehicle brand list; "data" is a JSON array.
 */
public class VehicleBrandRes {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("data")
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One vehicle brand.
     */
    public static class Datum {

        /**
         * The id is kept as a string. It is the value to send when asking for that brand's models,
         * and the name is for display.
         */
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
