/*
 * Holds a reply that carries only msg and status strings, bound by Gson through their
 * SerializedName keys. toString prints both values quoted, so a missing value reads as 'null'.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.SerializedName;

public class ResendForgotOtpRes {

    @SerializedName("msg")
    private String Msg;
    @SerializedName("status")
    private String Status;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "ResendForgotOtpRes{" +
                "Msg='" + Msg + '\'' +
                ", Status='" + Status + '\'' +
                '}';
    }
}
