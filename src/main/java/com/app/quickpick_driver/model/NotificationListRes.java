/*
 * Maps a paged notification reply through Gson: status and msg strings at the top, then a Data
 * page object under data, whose own data key holds the list of NotificationList entries. The same
 * key name appears at two depths, so the outer getData() returns the page and the page's
 * getmData() returns the entries. Paging numbers and entry values are stored as received, and
 * nothing here loads further pages or converts text.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListRes {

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
     * Data and NotificationList are non-static inner classes, so hand-built instances need an
     * enclosing NotificationListRes, written as res.new Data().
     */
    public class Data {

        /**
         * current_page and last_page are ints, so an absent key leaves 0 and no null check is
         * needed. per_page and total are Strings and need parsing before arithmetic, for example
         * Integer.parseInt(page.getTotal()) turns "25" into 25.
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
         * The entry list is a public field and also has accessors, so code may read or replace it
         * either way. The explicit null matches the Java default, and the list stays null when the
         * reply omits the key.
         */
        @SerializedName("data")
        public List<NotificationList> mData = null;

        public int getCurrentPage() {
            return mCurrentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.mCurrentPage = currentPage;
        }

        /**
         * Returns the list Gson built, not a copy, so adding or removing entries changes this page
         * object itself.
         */
        public List<NotificationList> getmData() {
            return mData;
        }

        public void setmData(List<NotificationList> mData) {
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
     * One entry type carries both rating keys and general keys such as title and description. Any
     * key an entry lacks stays null, so which getters return values depends on what each entry
     * contains.
     */
    public class NotificationList {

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
        /**
         * notification_type is a raw String, and nothing here maps it to a fixed set of kinds.
         */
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
