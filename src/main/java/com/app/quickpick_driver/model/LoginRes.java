/*
 * Maps a login reply into objects through Gson. The top level keeps the status and msg strings and
 * nests one Data object under the data key. Each field is bound to its JSON key by
 * @SerializedName, so Java field names can change freely but the annotation strings must match the
 * reply's keys exactly. Data holds profile, vehicle, location and pricing values. Its getters and
 * setters only read and write those fields, with no checks or conversion, so any rule about what a
 * status or flag string means lives with the callers.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * The three top-level keys are independent of one another. A reply that omits data leaves mData
 * null, so callers must check getData() before reading any profile value from it.
 */
public class LoginRes {

    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("status")
    private String mStatus;

    /**
     * Returns the same Data instance Gson built, not a copy, so setters called on it change what
     * every holder of this LoginRes sees.
     */
    public Data getData() {
        return mData;
    }

    /**
     * Replaces the nested reference. Null is accepted, and later getData() calls then return null.
     */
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
     * Data is a non-static inner class, so code that builds one by hand needs an enclosing
     * LoginRes, written as loginRes.new Data(). Each instance also keeps a hidden reference to
     * that outer object.
     */
    public class Data {

        /**
         * The is_ flags arrive as Strings rather than booleans, so their meaning depends on the
         * exact text in the reply. Nothing in this class turns them into true or false.
         */
        @SerializedName("is_car_assign")
        private String isCarAssign;
        @SerializedName("is_verified")
        private String isVerified;
        @SerializedName("vehicle_type_id")
        private String vehicleTypeId;
        @SerializedName("is_individual_vehicle")
        private String isIndividualVehicle;
        /**
         * These four pricing and mile values are Strings, so any fare arithmetic must parse them
         * first, for example Double.parseDouble("2.5"). A blank or non-numeric value fails at that
         * parse, not during mapping.
         */
        @SerializedName("cancellation_base_price")
        private String cancellationBasePrice;
        @SerializedName("base_price_min_miles")
        private String basePriceMinMiles;
        @SerializedName("min_miles")
        private String minMiles;
        @SerializedName("per_miles_price")
        private String perMilesPrice;
        /**
         * admin_id and driver_id are boxed Integers, so an absent key leaves null, and
         * auto-unboxing to int would then throw NullPointerException. Compare them with null
         * first.
         */
        @SerializedName("admin_id")
        private Integer adminId;
        @SerializedName("address")
        private String mAddress;
        @SerializedName("driver_id")
        private Integer driverId;
        @SerializedName("availability_status")
        private String mAvailabilityStatus;
        @SerializedName("driver_status")
        private String mDriverStatus;
        @SerializedName("email")
        private String mEmail;
        @SerializedName("fair_charge")
        private String mFairCharge;
        @SerializedName("first_name")
        private String mFirstName;
        @SerializedName("gender")
        private String mGender;
        /**
         * id is a String while driver_id is an Integer, so the two cannot be compared with equals
         * without converting one: Integer.valueOf(7).equals("7") is false.
         */
        @SerializedName("id")
        private String mId;
        @SerializedName("last_name")
        private String mLastName;
        /**
         * Latitude and longitude are boxed Doubles. An absent key leaves null, and an unboxing
         * line such as double lat = data.getLatitude() would then throw.
         */
        @SerializedName("latitude")
        private Double mLatitude;
        @SerializedName("longitude")
        private Double mLongitude;
        @SerializedName("mobile_no")
        private String mMobileNo;
        @SerializedName("profile_image")
        private String mProfileImage;
        @SerializedName("service_id")
        private String mServiceId;
        @SerializedName("user_id")
        private String mUserId;
        @SerializedName("user_type")
        private String mUserType;
        @SerializedName("vehicle_id")
        private String mVehicleId;
        @SerializedName("user_token")
        private String mUserToken;
        @SerializedName("city_name")
        private String mCityName;
        @SerializedName("state_name")
        private String mStateName;
        @SerializedName("post_code")
        private String mPostCode;
        @SerializedName("country_name")
        private String mCountryName;
        @SerializedName("driving_license")
        private String mDrivingLicense;
        @SerializedName("my_points")
        private String mMyPoints;
        @SerializedName("via_social")
        private String mViaSocial;
        @SerializedName("country_code")
        private String countryCode;
        @SerializedName("referral_code")
        private String referralCode;
        @SerializedName("dob")
        private String dob;
        @SerializedName("user_encoded_id")
        private String userEncodedId;
        @SerializedName("stripe_account_id")
        private String stripeAccountId;
        @SerializedName("emergency_contact")
        private String emergencyContact;

        /**
         * Returns the raw string unchanged, or null when the key was absent from the reply.
         */
        public String getIsIndividualVehicle() {
            return isIndividualVehicle;
        }

        public void setIsIndividualVehicle(String isIndividualVehicle) {
            this.isIndividualVehicle = isIndividualVehicle;
        }

        /**
         * Accessors for several m-prefixed fields keep the prefix in their names, as
         * getmUserToken, while others such as getEmail drop it. Both kinds read the field
         * directly.
         */
        public String getmUserToken() {
            return mUserToken;
        }

        public void setmUserToken(String mUserToken) {
            this.mUserToken = mUserToken;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getmCityName() {
            return mCityName;
        }

        public void setmCityName(String mCityName) {
            this.mCityName = mCityName;
        }

        public String getmStateName() {
            return mStateName;
        }

        public void setmStateName(String mStateName) {
            this.mStateName = mStateName;
        }

        public String getmPostCode() {
            return mPostCode;
        }

        public void setmPostCode(String mPostCode) {
            this.mPostCode = mPostCode;
        }

        public String getmCountryName() {
            return mCountryName;
        }

        public void setmCountryName(String mCountryName) {
            this.mCountryName = mCountryName;
        }

        public String getmDrivingLicense() {
            return mDrivingLicense;
        }

        public void setmDrivingLicense(String mDrivingLicense) {
            this.mDrivingLicense = mDrivingLicense;
        }

        public String getmMyPoints() {
            return mMyPoints;
        }

        public void setmMyPoints(String mMyPoints) {
            this.mMyPoints = mMyPoints;
        }

        public String getmViaSocial() {
            return mViaSocial;
        }

        public void setmViaSocial(String mViaSocial) {
            this.mViaSocial = mViaSocial;
        }

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            mAddress = address;
        }

        public String getAvailabilityStatus() {
            return mAvailabilityStatus;
        }

        public void setAvailabilityStatus(String availabilityStatus) {
            mAvailabilityStatus = availabilityStatus;
        }

        public String getDriverStatus() {
            return mDriverStatus;
        }

        public void setDriverStatus(String driverStatus) {
            mDriverStatus = driverStatus;
        }

        public String getEmail() {
            return mEmail;
        }

        public void setEmail(String email) {
            mEmail = email;
        }

        public String getFairCharge() {
            return mFairCharge;
        }

        public void setFairCharge(String fairCharge) {
            mFairCharge = fairCharge;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public void setFirstName(String firstName) {
            mFirstName = firstName;
        }

        public String getGender() {
            return mGender;
        }

        public void setGender(String gender) {
            mGender = gender;
        }

        public String getLastName() {
            return mLastName;
        }

        public void setLastName(String lastName) {
            mLastName = lastName;
        }

        /**
         * Returns the boxed value as stored, so the caller decides how to treat null before any
         * numeric use.
         */
        public Double getLatitude() {
            return mLatitude;
        }

        public void setLatitude(Double latitude) {
            mLatitude = latitude;
        }

        public Double getLongitude() {
            return mLongitude;
        }

        public void setLongitude(Double longitude) {
            mLongitude = longitude;
        }

        public String getMobileNo() {
            return mMobileNo;
        }

        public void setMobileNo(String mobileNo) {
            mMobileNo = mobileNo;
        }

        public String getProfileImage() {
            return mProfileImage;
        }

        public void setProfileImage(String profileImage) {
            mProfileImage = profileImage;
        }

        public String getServiceId() {
            return mServiceId;
        }

        public void setServiceId(String serviceId) {
            mServiceId = serviceId;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        public String getUserType() {
            return mUserType;
        }

        public void setUserType(String userType) {
            mUserType = userType;
        }

        public String getVehicleId() {
            return mVehicleId;
        }

        public void setVehicleId(String vehicleId) {
            mVehicleId = vehicleId;
        }

        public String getIsCarAssign() {
            return isCarAssign;
        }

        public void setIsCarAssign(String isCarAssign) {
            this.isCarAssign = isCarAssign;
        }

        public String getIsVerified() {
            return isVerified;
        }

        public void setIsVerified(String isVerified) {
            this.isVerified = isVerified;
        }

        public String getVehicleTypeId() {
            return vehicleTypeId;
        }

        public void setVehicleTypeId(String vehicleTypeId) {
            this.vehicleTypeId = vehicleTypeId;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public void setReferralCode(String referralCode) {
            this.referralCode = referralCode;
        }

        /**
         * Returns null rather than 0 when admin_id was missing, which lets callers tell a missing
         * id from a zero id.
         */
        public Integer getAdminId() {
            return adminId;
        }

        public void setAdminId(Integer adminId) {
            this.adminId = adminId;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getUserEncodedId() {
            return userEncodedId;
        }

        public void setUserEncodedId(String userEncodedId) {
            this.userEncodedId = userEncodedId;
        }

        public String getStripeAccountId() {
            return stripeAccountId;
        }

        public void setStripeAccountId(String stripeAccountId) {
            this.stripeAccountId = stripeAccountId;
        }

        public String getEmergencyContact() {
            return emergencyContact;
        }

        public void setEmergencyContact(String emergencyContact) {
            this.emergencyContact = emergencyContact;
        }

        /**
         * Returns null rather than 0 when driver_id was missing, so check it before unboxing.
         */
        public Integer getDriverId() {
            return driverId;
        }

        public void setDriverId(Integer driverId) {
            this.driverId = driverId;
        }

        /**
         * Prints every Data field on one line, in an order that differs from the declaration
         * order. Quoted fields print null as 'null', so a null mAddress and the string "null" give
         * the same text. Integer and Double fields print bare, as adminId=null or mLatitude=12.5.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "mAddress='" + mAddress + '\'' +
                    ", mAvailabilityStatus='" + mAvailabilityStatus + '\'' +
                    ", mDriverStatus='" + mDriverStatus + '\'' +
                    ", mEmail='" + mEmail + '\'' +
                    ", mFairCharge='" + mFairCharge + '\'' +
                    ", mFirstName='" + mFirstName + '\'' +
                    ", mGender='" + mGender + '\'' +
                    ", mLastName='" + mLastName + '\'' +
                    ", mLatitude=" + mLatitude +
                    ", mLongitude=" + mLongitude +
                    ", mMobileNo='" + mMobileNo + '\'' +
                    ", mProfileImage='" + mProfileImage + '\'' +
                    ", mServiceId='" + mServiceId + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mUserType='" + mUserType + '\'' +
                    ", mVehicleId='" + mVehicleId + '\'' +
                    ", mUserToken='" + mUserToken + '\'' +
                    ", isCarAssign='" + isCarAssign + '\'' +
                    ", isVerified='" + isVerified + '\'' +
                    ", isIndividualVehicle='" + isIndividualVehicle + '\'' +
                    ", vehicleTypeId='" + vehicleTypeId + '\'' +
                    ", mId='" + mId + '\'' +
                    ", mCityName='" + mCityName + '\'' +
                    ", mStateName='" + mStateName + '\'' +
                    ", mPostCode='" + mPostCode + '\'' +
                    ", mCountryName='" + mCountryName + '\'' +
                    ", mDrivingLicense='" + mDrivingLicense + '\'' +
                    ", mMyPoints='" + mMyPoints + '\'' +
                    ", mViaSocial='" + mViaSocial + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", referralCode='" + referralCode + '\'' +
                    ", adminId=" + adminId +
                    ", minMiles='" + minMiles + '\'' +
                    ", basePriceMinMiles='" + basePriceMinMiles + '\'' +
                    ", perMilesPrice='" + perMilesPrice + '\'' +
                    ", cancellationBasePrice='" + cancellationBasePrice + '\'' +
                    ", dob='" + dob + '\'' +
                    ", userEncodedId='" + userEncodedId + '\'' +
                    ", stripeAccountId='" + stripeAccountId + '\'' +
                    ", emergencyContact='" + emergencyContact + '\'' +
                    ", driverId=" + driverId +
                    '}';
        }
    }
}
