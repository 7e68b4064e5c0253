/*
 * Parsed reply to a driver location update. Besides status and msg, its Data carries two string
 * flags that a caller can check after each update. Gson fills the fields from the keys named in
 * @SerializedName, and a missing key leaves its field null.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the driver location update.
 */
public class TripRes {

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
     * Flags sent back on each location update; "1" means the flag is set.
     */
    public static class Data {

        /**
         * Compared as text with "1". The field is null when the key is absent, and a null flag
         * never equals "1".
         */
        @Expose
        @SerializedName("is_user_login")
        private String isUserLogin;

        @Expose
        @SerializedName("reset_password_mandatory")
        private String resetPasswordMandatory;

        public String getIsUserLogin() {
            return isUserLogin;
        }

        public String getResetPasswordMandatory() {
            return resetPasswordMandatory;
        }
    }
}
