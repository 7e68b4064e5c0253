/*
 * Describes one package attached to a load post request: its type, dimensions, volume, weight,
 * quantity and timestamps, all held as Strings. Gson maps the snake_case JSON keys onto the fields
 * through @SerializedName. Implementing Serializable lets the whole object go through Java
 * serialization as one value, for example with Bundle.putSerializable. A Parcel-reading
 * constructor and a CREATOR can also rebuild instances from a parcel by reading the thirteen
 * fields in a fixed order.
 */
package com.app.quickpick_driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadPostRequestPackageDetails implements Serializable {

    /**
     * Has no annotations, so Gson maps it by its field name id. If the Gson instance uses
     * excludeFieldsWithoutExposeAnnotation, this field is skipped for both reading and writing,
     * while every other field is kept.
     */
    private String id;

    @Expose
    @SerializedName("load_post_request_id")
    private String loadPostRequestId;

    @Expose
    @SerializedName("selected_vehicle_type_id")
    private String selectedVehicleTypeId;

    @Expose
    @SerializedName("package_type")
    private String packageType;

    /**
     * Length, breadth, height, volume and weight are text, not numbers, and packageVolume is
     * stored on its own. Setting length to 2 leaves a stored volume of 8 unchanged, and callers
     * must parse values before doing any arithmetic.
     */
    @Expose
    @SerializedName("package_length")
    private String packageLength;

    @Expose
    @SerializedName("package_breadth")
    private String packageBreadth;

    @Expose
    @SerializedName("package_height")
    private String packageHeight;

    @Expose
    @SerializedName("package_volume")
    private String packageVolume;

    @Expose
    @SerializedName("package_weight")
    private String packageWeight;

    @Expose
    @SerializedName("package_quantity")
    private String packageQuantity;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;

    /**
     * Gson uses a no-arg constructor when one exists, so an instance built this way starts with
     * every field null until values are set.
     */
    public LoadPostRequestPackageDetails() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoadPostRequestId() {
        return loadPostRequestId;
    }

    public void setLoadPostRequestId(String loadPostRequestId) {
        this.loadPostRequestId = loadPostRequestId;
    }

    public String getSelectedVehicleTypeId() {
        return selectedVehicleTypeId;
    }

    public void setSelectedVehicleTypeId(String selectedVehicleTypeId) {
        this.selectedVehicleTypeId = selectedVehicleTypeId;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageLength() {
        return packageLength;
    }

    public void setPackageLength(String packageLength) {
        this.packageLength = packageLength;
    }

    public String getPackageBreadth() {
        return packageBreadth;
    }

    public void setPackageBreadth(String packageBreadth) {
        this.packageBreadth = packageBreadth;
    }

    public String getPackageHeight() {
        return packageHeight;
    }

    public void setPackageHeight(String packageHeight) {
        this.packageHeight = packageHeight;
    }

    public String getPackageVolume() {
        return packageVolume;
    }

    public void setPackageVolume(String packageVolume) {
        this.packageVolume = packageVolume;
    }

    public String getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(String packageWeight) {
        this.packageWeight = packageWeight;
    }

    public String getPackageQuantity() {
        return packageQuantity;
    }

    public void setPackageQuantity(String packageQuantity) {
        this.packageQuantity = packageQuantity;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names instead of the field names. id, load_post_request_id,
        // updated_at and deleted_at are printed without quotes; the rest are in single quotes.
        return "LoadPostRequestPackageDetails{" +
                "id=" + id +
                ", load_post_request_id=" + loadPostRequestId +
                ", selected_vehicle_type_id='" + selectedVehicleTypeId + '\'' +
                ", package_type='" + packageType + '\'' +
                ", package_length='" + packageLength + '\'' +
                ", package_breadth='" + packageBreadth + '\'' +
                ", package_height='" + packageHeight + '\'' +
                ", package_volume='" + packageVolume + '\'' +
                ", package_weight='" + packageWeight + '\'' +
                ", package_quantity='" + packageQuantity + '\'' +
                ", created_at='" + createdAt + '\'' +
                ", updated_at=" + updatedAt +
                ", deleted_at=" + deletedAt +
                '}';
    }


    /**
     * Reads thirteen strings in the same order as the field list. Whatever writes the parcel must
     * write them in exactly this order, or every later value shifts into the wrong field.
     */
    protected LoadPostRequestPackageDetails(Parcel in) {
        id = in.readString();
        loadPostRequestId = in.readString();
        selectedVehicleTypeId = in.readString();
        packageType = in.readString();
        packageLength = in.readString();
        packageBreadth = in.readString();
        packageHeight = in.readString();
        packageVolume = in.readString();
        packageWeight = in.readString();
        packageQuantity = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        deletedAt = in.readString();
    }

    /**
     * Rebuilds instances from a parcel through the constructor above and allocates typed arrays
     * for the Parcelable framework's newArray calls.
     */
    public static final Parcelable.Creator<LoadPostRequestPackageDetails> CREATOR = new Parcelable.Creator<LoadPostRequestPackageDetails>() {
        @Override
        public LoadPostRequestPackageDetails createFromParcel(Parcel in) {
            return new LoadPostRequestPackageDetails(in);
        }

        @Override
        public LoadPostRequestPackageDetails[] newArray(int size) {
            return new LoadPostRequestPackageDetails[size];
        }
    };

}
