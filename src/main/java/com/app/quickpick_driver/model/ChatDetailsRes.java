package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the messages between two users; "data" is a JSON array.
 */
public class ChatDetailsRes {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One chat message; the id is boxed because callers keep ids in an ArrayList<Integer>.
     */
    public static class Datum {

        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("from_user_id")
        private String fromUserId;

        @Expose
        @SerializedName("message")
        private String message;

        @Expose
        @SerializedName("date")
        private String date;

        public Integer getId() {
            return id;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }
    }
}
