/*
 * Parsed registration reply: status and msg at the top level, plus a nested Data object of which
 * only mobile_no is mapped, so Gson skips every other key inside data. A missing data key leaves
 * getData() null.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of driver registration.
 */
public class SignUp {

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
     * The registered driver; only the mobile number is read.
     */
    public static class Data {

        @Expose
        @SerializedName("mobile_no")
        private String mobileNo;

        public String getMobileNo() {
            return mobileNo;
        }
    }
}
