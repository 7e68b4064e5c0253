package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of a support page (about us, policy, help, terms).
 */
public class SupportRes {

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
     * The page body as HTML.
     */
    public static class Data {

        @Expose
        @SerializedName("page_desc")
        private String pageDesc;

        public String getPageDesc() {
            return pageDesc;
        }
    }
}
