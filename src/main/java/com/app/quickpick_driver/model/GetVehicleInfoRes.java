/*
 * Holds the parsed reply of a vehicle-info request. Gson fills the top-level status, msg and data
 * fields from JSON, using the key in each @SerializedName. The data field is a Data object that
 * carries the vehicle's identifiers, names, document references, per-document verification flags
 * and a fare value. Nothing in the class validates or converts values. Ids and flags arrive as the
 * text the JSON held, except the year id, the fare charge and isToBeChanged, which are typed as
 * Integer, Float and boolean. Callers read the envelope first and then the nested Data through its
 * getters; the setters let instances be built or altered by hand.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * Field names carry an m prefix while the JSON keys do not. The annotations, not the field names,
 * fix the wire format, so a field can be renamed without changing what is parsed.
 */
public class GetVehicleInfoRes {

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

    @Override
    public String toString() {
        // Embeds Data's own toString, so one log line shows the nested record too; msg and status
        // are quoted, data is not.
        return "GetVehicleInfoRes{" +
                "mData=" + mData +
                ", mMsg='" + mMsg + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }

    /**
     * This is a non-static inner class, so every Data instance is bound to an enclosing
     * GetVehicleInfoRes. Code outside the class must create one as response.new Data() rather than
     * new Data().
     */
    public class Data {

        /**
         * Identifiers here are text, except vehicleYearId, so they are compared with equals rather
         * than numerically.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("vehicle_type_id")
        private String vehicleTypeId;
        /**
         * Flags such as this one are Strings, not booleans; what they mean depends on the text the
         * server sends, and nothing here maps them to true or false.
         */
        @SerializedName("is_individual_vehicle")
        private String isIndividualVehicle;
        @SerializedName("vehicle_brand_id")
        private String vehicleBrandId;
        @SerializedName("vehicle_model_id")
        private String vehicleModelId;
        /**
         * Boxed Integer that is null when the key is absent, so unboxing it to int without a check
         * throws NullPointerException.
         */
        @SerializedName("vehicle_year_id")
        private Integer vehicleYearId;
        @SerializedName("vehicle_number")
        private String vehicleNumber;
        @SerializedName("is_verified")
        private String isVerified;
        /**
         * Most document fields pair with a verification flag further down, such as vehicleImage
         * with isVehicleImageVerified and registrationDoc with isRegistrationDocVerified.
         * vehicleInsuranceDoc has no such flag.
         */
        @SerializedName("vehicle_image")
        private String vehicleImage;
        @SerializedName("registration_doc")
        private String registrationDoc;
        @SerializedName("insurance_doc")
        private String insuranceDoc;
        @SerializedName("dmv_driving_record")
        private String dmvDrivingRecord;
        @SerializedName("usdot_doc")
        private String usdotDoc;
        /**
         * Stored as text like the other flags; this class does no filtering on it.
         */
        @SerializedName("is_deleted")
        private String isDeleted;
        @SerializedName("vehicle_name")
        private String vehicleName;
        @SerializedName("vehicle_model_name")
        private String vehicleModelName;
        @SerializedName("vehicle_type")
        private String vehicleType;
        @SerializedName("vehicle_insurance_doc")
        private String vehicleInsuranceDoc;
        @SerializedName("proof_of_inspection_doc")
        private String proofOfInspectionDoc;
        /**
         * Boxed Float, null when absent, with the same unboxing caution as vehicleYearId. The JSON
         * key is spelled fair_charge, exactly as the field is.
         */
        @SerializedName("fair_charge")
        private Float fairCharge;
        @SerializedName("status")
        private String status;
        @SerializedName("is_vehicle_image_verified")
        private String isVehicleImageVerified;
        @SerializedName("is_registration_doc_verified")
        private String isRegistrationDocVerified;
        @SerializedName("is_insurance_doc_verified")
        private String isInsuranceDocVerified;
        @SerializedName("is_proof_of_inspection_doc_verified")
        private String isProofOfInspectionDocVerified;
        @SerializedName("is_dmv_driving_record_verified")
        private String isDmvDrivingRecordVerified;
        @SerializedName("is_usdot_doc_verified")
        private String isUsdotDocVerified;
        @SerializedName("driving_license")
        private String drivingLicense;
        @SerializedName("is_driving_license_verified")
        private String isDrivingLicenseVerified;
        @SerializedName("mc_doc")
        private String mcDoc;
        /**
         * The JSON key is is_mcdoc_doc_verified, which differs from the field name.
         * getIsMcDocVerified returns whatever arrives under that key.
         */
        @SerializedName("is_mcdoc_doc_verified")
        private String isMcDocVerified;
        /**
         * A primitive boolean, so it reads false when the key is absent or it was never set, and
         * it is never null. Every other field in Data is a reference type that can be null.
         */
        @SerializedName("isToBeChanged")
        private boolean isToBeChanged;

        /**
         * Bean-style accessor pair for the property toBeChanged; it reads and writes the same
         * field that the JSON key isToBeChanged fills.
         */
        public boolean isToBeChanged() {
            return isToBeChanged;
        }

        public void setToBeChanged(boolean toBeChanged) {
            isToBeChanged = toBeChanged;
        }

        public String getProofOfInspectionDoc() {
            return proofOfInspectionDoc;
        }

        public void setProofOfInspectionDoc(String proofOfInspectionDoc) {
            this.proofOfInspectionDoc = proofOfInspectionDoc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVehicleTypeId() {
            return vehicleTypeId;
        }

        public void setVehicleTypeId(String vehicleTypeId) {
            this.vehicleTypeId = vehicleTypeId;
        }

        public String getIsIndividualVehicle() {
            return isIndividualVehicle;
        }

        public void setIsIndividualVehicle(String isIndividualVehicle) {
            this.isIndividualVehicle = isIndividualVehicle;
        }

        public String getVehicleBrandId() {
            return vehicleBrandId;
        }

        public void setVehicleBrandId(String vehicleBrandId) {
            this.vehicleBrandId = vehicleBrandId;
        }

        public String getVehicleModelId() {
            return vehicleModelId;
        }

        public void setVehicleModelId(String vehicleModelId) {
            this.vehicleModelId = vehicleModelId;
        }

        public Integer getVehicleYearId() {
            return vehicleYearId;
        }

        public void setVehicleYearId(Integer vehicleYearId) {
            this.vehicleYearId = vehicleYearId;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getIsVerified() {
            return isVerified;
        }

        public void setIsVerified(String isVerified) {
            this.isVerified = isVerified;
        }

        public String getVehicleImage() {
            return vehicleImage;
        }

        public void setVehicleImage(String vehicleImage) {
            this.vehicleImage = vehicleImage;
        }

        public String getRegistrationDoc() {
            return registrationDoc;
        }

        public void setRegistrationDoc(String registrationDoc) {
            this.registrationDoc = registrationDoc;
        }

        public String getInsuranceDoc() {
            return insuranceDoc;
        }

        public void setInsuranceDoc(String insuranceDoc) {
            this.insuranceDoc = insuranceDoc;
        }

        public String getDmvDrivingRecord() {
            return dmvDrivingRecord;
        }

        public void setDmvDrivingRecord(String dmvDrivingRecord) {
            this.dmvDrivingRecord = dmvDrivingRecord;
        }

        public String getUsdotDoc() {
            return usdotDoc;
        }

        public void setUsdotDoc(String usdotDoc) {
            this.usdotDoc = usdotDoc;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public String getVehicleModelName() {
            return vehicleModelName;
        }

        public void setVehicleModelName(String vehicleModelName) {
            this.vehicleModelName = vehicleModelName;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getVehicleInsuranceDoc() {
            return vehicleInsuranceDoc;
        }

        public void setVehicleInsuranceDoc(String vehicleInsuranceDoc) {
            this.vehicleInsuranceDoc = vehicleInsuranceDoc;
        }

        public Float getFairCharge() {
            return fairCharge;
        }

        public void setFairCharge(Float fairCharge) {
            this.fairCharge = fairCharge;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsVehicleImageVerified() {
            return isVehicleImageVerified;
        }

        public void setIsVehicleImageVerified(String isVehicleImageVerified) {
            this.isVehicleImageVerified = isVehicleImageVerified;
        }

        public String getIsRegistrationDocVerified() {
            return isRegistrationDocVerified;
        }

        public void setIsRegistrationDocVerified(String isRegistrationDocVerified) {
            this.isRegistrationDocVerified = isRegistrationDocVerified;
        }

        public String getIsInsuranceDocVerified() {
            return isInsuranceDocVerified;
        }

        public void setIsInsuranceDocVerified(String isInsuranceDocVerified) {
            this.isInsuranceDocVerified = isInsuranceDocVerified;
        }

        public String getIsProofOfInspectionDocVerified() {
            return isProofOfInspectionDocVerified;
        }

        public void setIsProofOfInspectionDocVerified(String isProofOfInspectionDocVerified) {
            this.isProofOfInspectionDocVerified = isProofOfInspectionDocVerified;
        }

        public String getIsDmvDrivingRecordVerified() {
            return isDmvDrivingRecordVerified;
        }

        public void setIsDmvDrivingRecordVerified(String isDmvDrivingRecordVerified) {
            this.isDmvDrivingRecordVerified = isDmvDrivingRecordVerified;
        }

        public String getIsUsdotDocVerified() {
            return isUsdotDocVerified;
        }

        public void setIsUsdotDocVerified(String isUsdotDocVerified) {
            this.isUsdotDocVerified = isUsdotDocVerified;
        }

        public String getDrivingLicense() {
            return drivingLicense;
        }

        public void setDrivingLicense(String drivingLicense) {
            this.drivingLicense = drivingLicense;
        }

        public String getIsDrivingLicenseVerified() {
            return isDrivingLicenseVerified;
        }

        public void setIsDrivingLicenseVerified(String isDrivingLicenseVerified) {
            this.isDrivingLicenseVerified = isDrivingLicenseVerified;
        }

        public String getMcDoc() {
            return mcDoc;
        }

        public void setMcDoc(String mcDoc) {
            this.mcDoc = mcDoc;
        }

        public String getIsMcDocVerified() {
            return isMcDocVerified;
        }

        public void setIsMcDocVerified(String isMcDocVerified) {
            this.isMcDocVerified = isMcDocVerified;
        }

        @Override
        public String toString() {
            // Prints every field from id through isDrivingLicenseVerified, with String values in
            // single quotes and the two numeric values bare. mcDoc, isMcDocVerified and
            // isToBeChanged are not included, so logged output does not show them.
            return "Data{" +
                    "id='" + id + '\'' +
                    ", vehicleTypeId='" + vehicleTypeId + '\'' +
                    ", isIndividualVehicle='" + isIndividualVehicle + '\'' +
                    ", vehicleBrandId='" + vehicleBrandId + '\'' +
                    ", vehicleModelId='" + vehicleModelId + '\'' +
                    ", vehicleYearId=" + vehicleYearId +
                    ", vehicleNumber='" + vehicleNumber + '\'' +
                    ", isVerified='" + isVerified + '\'' +
                    ", vehicleImage='" + vehicleImage + '\'' +
                    ", registrationDoc='" + registrationDoc + '\'' +
                    ", insuranceDoc='" + insuranceDoc + '\'' +
                    ", dmvDrivingRecord='" + dmvDrivingRecord + '\'' +
                    ", usdotDoc='" + usdotDoc + '\'' +
                    ", isDeleted='" + isDeleted + '\'' +
                    ", vehicleName='" + vehicleName + '\'' +
                    ", vehicleModelName='" + vehicleModelName + '\'' +
                    ", vehicleType='" + vehicleType + '\'' +
                    ", vehicleInsuranceDoc='" + vehicleInsuranceDoc + '\'' +
                    ", proofOfInspectionDoc='" + proofOfInspectionDoc + '\'' +
                    ", fairCharge=" + fairCharge +
                    ", status='" + status + '\'' +
                    ", isVehicleImageVerified='" + isVehicleImageVerified + '\'' +
                    ", isRegistrationDocVerified='" + isRegistrationDocVerified + '\'' +
                    ", isInsuranceDocVerified='" + isInsuranceDocVerified + '\'' +
                    ", isProofOfInspectionDocVerified='" + isProofOfInspectionDocVerified + '\'' +
                    ", isDmvDrivingRecordVerified='" + isDmvDrivingRecordVerified + '\'' +
                    ", isUsdotDocVerified='" + isUsdotDocVerified + '\'' +
                    ", drivingLicense='" + drivingLicense + '\'' +
                    ", isDrivingLicenseVerified='" + isDrivingLicenseVerified + '\'' +
                    '}';
        }
    }

}
