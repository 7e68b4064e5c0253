/*
 * Builds immutable chat entries through the nested Builder. The private constructor leaves build()
 * as the only way to get an instance, and build() copies every builder field across in one step.
 * The type is fixed when the builder is made. The other fields are optional and stay null, or
 * false for the me flag, when their setter is never called.
 */
package com.app.quickpick_driver.model;

/**
 * One chat row for ChatWithPersonAdapter, made with Message.Builder. The type is the adapter's
 * view type: 0 message, 1 log, 2 action.
 */
public class Message {

    private int mType;
    private String mUsername;
    private String mMessage;
    private boolean mMe;
    private String mDate;
    private String mImage;

    private Message() {
    }

    public int getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isMe() {
        return mMe;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmImage() {
        return mImage;
    }

    /**
     * Each setter returns the same builder, so calls chain, as in new
     * Builder(0).message(text).me(true).build(). Calling a setter twice keeps the last value.
     */
    public static class Builder {

        /**
         * Final because the view type is the one value every message needs, and it can only be
         * given through the constructor.
         */
        private final int mType;
        private String mUsername;
        private String mMessage;
        private boolean mMe;
        private String mDate;
        private String mImage;

        public Builder(int type) {
            mType = type;
        }

        public Builder username(String username) {
            mUsername = username;
            return this;
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder me(boolean me) {
            mMe = me;
            return this;
        }

        public Builder date(String date) {
            mDate = date;
            return this;
        }

        public Builder image(String image) {
            mImage = image;
            return this;
        }

        /**
         * Each call makes a new Message from the builder's current values, so one builder can
         * produce several messages. Later setter calls leave messages already built unchanged.
         */
        public Message build() {
            Message message = new Message();
            message.mType = mType;
            message.mUsername = mUsername;
            message.mMessage = mMessage;
            message.mMe = mMe;
            message.mDate = mDate;
            message.mImage = mImage;
            return message;
        }
    }
}
