/*
 * Maps a vehicle type list reply through Gson. The status and msg strings sit beside a data array
 * that binds straight to a List of VehicleTypeData, with no paging wrapper. Each entry carries an
 * id, a type name and two requirement flags, all kept as Strings.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleTypeRes {

    @SerializedName("data")
    private List<VehicleTypeData> mData;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("status")
    private String mStatus;

    /**
     * Returns the stored list, not a copy, or null when the reply has no data key.
     */
    public List<VehicleTypeData> getData() {
        return mData;
    }

    public void setData(List<VehicleTypeData> data) {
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

    public class VehicleTypeData {

        @SerializedName("id")
        private String mId;
        @SerializedName("vehicle_type")
        private String mVehicleType;
        /**
         * Both requirement flags are Strings, not booleans, so callers compare their text. Nothing
         * here defines which values mean required.
         */
        @SerializedName("is_usdot_required")
        private String isUsdotRequired;
        @SerializedName("is_mcdoc_required")
        private String isMcdocRequired;

        public String getIsUsdotRequired() {
            return isUsdotRequired;
        }

        public void setIsUsdotRequired(String isUsdotRequired) {
            this.isUsdotRequired = isUsdotRequired;
        }

        public String getIsMcdocRequired() {
            return isMcdocRequired;
        }

        public void setIsMcdocRequired(String isMcdocRequired) {
            this.isMcdocRequired = isMcdocRequired;
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getVehicleType() {
            return mVehicleType;
        }

        public void setVehicleType(String vehicleType) {
            mVehicleType = vehicleType;
        }

        @Override
        public String toString() {
            return "VehicleTypeData{" +
                    "mId='" + mId + '\'' +
                    ", mVehicleType='" + mVehicleType + '\'' +
                    ", isUsdotRequired='" + isUsdotRequired + '\'' +
                    ", isMcdocRequired='" + isMcdocRequired + '\'' +
                    '}';
        }
    }

    /**
     * List.toString calls each entry's toString, so one entry prints as
     * VehicleTypeRes{mData=[VehicleTypeData{mId='1', ...}], mMsg='ok', ...}. A missing data key
     * prints mData=null.
     */
    @Override
    public String toString() {
        return "VehicleTypeRes{" +
                "mData=" + mData +
                ", mMsg='" + mMsg + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }
}
