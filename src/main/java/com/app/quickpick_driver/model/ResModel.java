package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic Gson response: status and message. The message arrives under "msg", as in every other
 * response, and callers read it through getMessage().
 */
public class ResModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("msg")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
