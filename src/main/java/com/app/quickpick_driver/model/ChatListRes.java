/*
 * Maps the paged chat-list reply: Gson fills ChatListRes, whose data object holds the page numbers
 * and a list of conversation rows, and each row can be handed on by itself to another screen. The
 * classes only carry values; nothing here calls the network or checks the status.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson response of the chat list, one page at a time.
 */
public class ChatListRes {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when the reply has no "data" key, so getData().getData() throws before any row is read.
     */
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
     * One page of conversations.
     */
    public static class Data {

        /**
         * An int, so a missing or JSON-null key leaves 0; with both page keys missing, currentPage
         * and lastPage are both 0.
         */
        @Expose
        @SerializedName("current_page")
        private int currentPage;

        @Expose
        @SerializedName("last_page")
        private int lastPage;

        @Expose
        @SerializedName("data")
        private List<Datum> data;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public List<Datum> getData() {
            return data;
        }

        /**
         * One conversation. Serializable: ChatListAdapter passes it as the "chat_person_info"
         * extra and ChatWithPersonActivity reads it with getSerializableExtra.
         */
        public static class Datum implements Serializable {

            /**
             * Static nested, so serializing a row does not pull in the enclosing page object;
             * every field is an int or a String, and adding a field whose type is not Serializable
             * would make writing the Intent extra fail.
             */
            @Expose
            @SerializedName("id")
            private int id;

            @Expose
            @SerializedName("full_name")
            private String fullName;

            @Expose
            @SerializedName("profile_image")
            private String profileImage;

            @Expose
            @SerializedName("message")
            private String message;

            @Expose
            @SerializedName("date")
            private String date;

            /**
             * Gson reads this as an int, so a missing key gives 0 and a quoted number such as "3"
             * is still read as 3.
             */
            @Expose
            @SerializedName("unread_msg_count")
            private int unreadMsgCount;

            /**
             * Kept as the raw string from the reply; nothing here checks or converts it.
             */
            @Expose
            @SerializedName("is_chat_enable")
            private String isChatEnable;

            public int getId() {
                return id;
            }

            public String getFullName() {
                return fullName;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public String getMessage() {
                return message;
            }

            public String getDate() {
                return date;
            }

            public int getUnreadMsgCount() {
                return unreadMsgCount;
            }

            public String getIsChatEnable() {
                return isChatEnable;
            }
        }
    }
}
