/*
 * One intermediate stop. It is filled either by Gson from the location_name, lat and lng keys, or
 * rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the
 * three strings in the same order, name then lat then lng, because a Parcel is read back purely by
 * position.
 */
package com.app.quickpick_driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stop between pickup and drop. Coordinates are strings; callers parse them.
 * Parcelable because the trip items that hold a list of these travel as Parcelable extras.
 */
public class Waypoints implements Parcelable {

    @Expose
    @SerializedName("location_name")
    private String locationName;

    @Expose
    @SerializedName("lat")
    private String lat;

    @Expose
    @SerializedName("lng")
    private String lng;

    /**
     * No-argument constructor that Gson can use to make an empty instance before setting its
     * fields.
     */
    public Waypoints() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same place
     * in both methods.
     */
    protected Waypoints(Parcel in) {
        locationName = in.readString();
        lat = in.readString();
        lng = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling. newArray sizes the array
     * for a parcelled array of stops.
     */
    public static final Creator<Waypoints> CREATOR = new Creator<Waypoints>() {
        @Override
        public Waypoints createFromParcel(Parcel in) {
            return new Waypoints(in);
        }

        @Override
        public Waypoints[] newArray(int size) {
            return new Waypoints[size];
        }
    };

    public String getLocationName() {
        return locationName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationName);
        dest.writeString(lat);
        dest.writeString(lng);
    }
}
