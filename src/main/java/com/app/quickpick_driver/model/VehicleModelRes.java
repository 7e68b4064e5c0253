package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the vehicle model list of one brand; "data" is a JSON array.
 */
public class VehicleModelRes {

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
     * One vehicle model of the requested brand.
     */
    public static class Datum {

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
