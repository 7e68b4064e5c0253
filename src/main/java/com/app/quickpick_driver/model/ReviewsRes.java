/*
 * Maps a paged review reply through Gson in the same shape as NotificationListRes: status and msg
 * strings at the top, a Data page under data, and a ReviewList array under that page's own data
 * key. ReviewList declares the same thirteen JSON keys as NotificationListRes.NotificationList.
 * The two are still separate types, so a List of one cannot be passed where the other is expected
 * without copying field by field. Values are stored as received, with no parsing or checks.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewsRes {

    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("status")
    private String mStatus;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    /**
     * A non-static inner class, so a hand-built page needs an enclosing ReviewsRes, written as
     * res.new Data().
     */
    public class Data {

        /**
         * The page numbers are ints, so current_page 2 and last_page 5 compare directly, and
         * absent keys give 0. per_page and total are Strings, so a value such as "10" must be
         * parsed before use.
         */
        @SerializedName("current_page")
        private int mCurrentPage;
        @SerializedName("last_page")
        private int mLastPage;
        @SerializedName("per_page")
        private String mPerPage;
        @SerializedName("total")
        private String mTotal;
        /**
         * Public and also reachable through getmData and setmData. It stays null when the page has
         * no data key, so check it before iterating.
         */
        @SerializedName("data")
        public List<ReviewList> mData = null;

        public int getCurrentPage() {
            return mCurrentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.mCurrentPage = currentPage;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this page object.
         */
        public List<ReviewList> getmData() {
            return mData;
        }

        public void setmData(List<ReviewList> mData) {
            this.mData = mData;
        }

        public int getLastPage() {
            return mLastPage;
        }

        public void setLastPage(int lastPage) {
            mLastPage = lastPage;
        }

        public String getPerPage() {
            return mPerPage;
        }

        public void setPerPage(String perPage) {
            mPerPage = perPage;
        }

        public String getTotal() {
            return mTotal;
        }

        public void setTotal(String total) {
            mTotal = total;
        }
    }

    /**
     * One review entry. rating and rating_date are Strings, so sorting or averaging by them needs
     * parsing first: Float.parseFloat("4.5") gives 4.5f, while text order would place "10" before
     * "9".
     */
    public class ReviewList {

        @SerializedName("rating")
        private String mRating;
        @SerializedName("rating_date")
        private String mRatingDate;
        @SerializedName("rating_id")
        private String mRatingId;
        @SerializedName("rating_msg")
        private String mRatingMsg;
        @SerializedName("tag_img")
        private String mTagImg;
        @SerializedName("tag_name")
        private String mTagName;
        @SerializedName("name")
        private String mName;
        @SerializedName("profile_image")
        private String mProfileImage;
        @SerializedName("id")
        private String mId;
        @SerializedName("notification_type")
        private String mNotificationType;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("created_at")
        private String mCreatedAt;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getProfileImage() {
            return mProfileImage;
        }

        public void setProfileImage(String profileImage) {
            mProfileImage = profileImage;
        }

        public String getRating() {
            return mRating;
        }

        public void setRating(String rating) {
            mRating = rating;
        }

        public String getRatingDate() {
            return mRatingDate;
        }

        public void setRatingDate(String ratingDate) {
            mRatingDate = ratingDate;
        }

        public String getRatingId() {
            return mRatingId;
        }

        public void setRatingId(String ratingId) {
            mRatingId = ratingId;
        }

        public String getRatingMsg() {
            return mRatingMsg;
        }

        public void setRatingMsg(String ratingMsg) {
            mRatingMsg = ratingMsg;
        }

        public String getTagImg() {
            return mTagImg;
        }

        public void setTagImg(String tagImg) {
            mTagImg = tagImg;
        }

        public String getTagName() {
            return mTagName;
        }

        public void setTagName(String tagName) {
            mTagName = tagName;
        }

        /**
         * Accessors for m-prefixed fields named getmX keep the prefix, while getName and the
         * others above drop it. All of them return the field unchanged.
         */
        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getmNotificationType() {
            return mNotificationType;
        }

        public void setmNotificationType(String mNotificationType) {
            this.mNotificationType = mNotificationType;
        }

        public String getmTitle() {
            return mTitle;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public String getmDescription() {
            return mDescription;
        }

        public void setmDescription(String mDescription) {
            this.mDescription = mDescription;
        }

        public String getmCreatedAt() {
            return mCreatedAt;
        }

        public void setmCreatedAt(String mCreatedAt) {
            this.mCreatedAt = mCreatedAt;
        }
    }
}
