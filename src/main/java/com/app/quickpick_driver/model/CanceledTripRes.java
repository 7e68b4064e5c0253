/*
 * Maps a JSON reply of a status string and one page of cancelled trips onto Gson-bound classes:
 * the wrapper, a page with its current and last page numbers, and a Datum per trip. Datum also
 * implements Parcelable. writeToParcel writes its fifteen fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. Waypoints travel inside the parcel as a typed
 * list rebuilt through Waypoints.CREATOR.
 */
package com.app.quickpick_driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the cancelled-trips list, one page at a time.
 */
public class CanceledTripRes {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the JSON has no data object, since Gson leaves absent object fields unset.
     */
    public Data getData() {
        return data;
    }

    /**
     * One page of trips.
     */
    public static class Data {

        /**
         * Being a primitive, this stays 0 when the key is absent rather than becoming null.
         */
        @Expose
        @SerializedName("current_page")
        private int currentPage;

        @Expose
        @SerializedName("last_page")
        private int lastPage;

        /**
         * Uses the same key "data" as the wrapper's field, but one level down: the outer "data"
         * holds this page object, and this one holds the trip array.
         */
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
         * One trip. Parcelable only (not Serializable), so Intent.putExtra picks the Parcelable
         * overload and BookingDetailsActivity reads it back with getParcelableExtra("dataset").
         */
        public static class Datum implements Parcelable {

            @Expose
            @SerializedName("booking_unique_id")
            private String bookingUniqueId;

            @Expose
            @SerializedName("booking_status")
            private String bookingStatus;

            @Expose
            @SerializedName("first_name")
            private String firstName;

            @Expose
            @SerializedName("last_name")
            private String lastName;

            @Expose
            @SerializedName("profile_image")
            private String profileImage;

            @Expose
            @SerializedName("pickup_location")
            private String pickupLocation;

            @Expose
            @SerializedName("drop_location")
            private String dropLocation;

            /**
             * Waypoints must itself be Parcelable with a public CREATOR, since the Parcel code
             * here rebuilds it through that creator.
             */
            @Expose
            @SerializedName("waypoints")
            private List<Waypoints> waypoints;

            @Expose
            @SerializedName("booking_date")
            private String bookingDate;

            @Expose
            @SerializedName("package_type")
            private String packageType;

            /**
             * The package size and weight fields are kept as strings, so no number parsing or unit
             * handling happens here.
             */
            @Expose
            @SerializedName("package_weight")
            private String packageWeight;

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
            @SerializedName("package_quantity")
            private String packageQuantity;

            /**
             * Gson uses this no-arg constructor when it builds trips from JSON.
             */
            public Datum() {
            }

            /**
             * A Parcel stores no field names, only a sequence of values. Swapping any two reads
             * here, or adding a field to only one side, shifts every later value into the wrong
             * field.
             */
            protected Datum(Parcel in) {
                bookingUniqueId = in.readString();
                bookingStatus = in.readString();
                firstName = in.readString();
                lastName = in.readString();
                profileImage = in.readString();
                pickupLocation = in.readString();
                dropLocation = in.readString();
                // If writeTypedList was given null, this returns null, so a trip with no waypoints
                // keeps a null list after the round trip.
                waypoints = in.createTypedArrayList(Waypoints.CREATOR);
                bookingDate = in.readString();
                packageType = in.readString();
                packageWeight = in.readString();
                packageLength = in.readString();
                packageBreadth = in.readString();
                packageHeight = in.readString();
                packageQuantity = in.readString();
            }

            /**
             * Android looks up this public static field by name when it unparcels a Datum, for
             * example for getParcelableExtra.
             */
            public static final Creator<Datum> CREATOR = new Creator<Datum>() {
                @Override
                public Datum createFromParcel(Parcel in) {
                    return new Datum(in);
                }

                @Override
                public Datum[] newArray(int size) {
                    // Used for Parcelable arrays; every element starts as null.
                    return new Datum[size];
                }
            };

            public String getBookingUniqueId() {
                return bookingUniqueId;
            }

            public String getBookingStatus() {
                return bookingStatus;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getProfileImage() {
                return profileImage;
            }

            public String getPickupLocation() {
                return pickupLocation;
            }

            public String getDropLocation() {
                return dropLocation;
            }

            public List<Waypoints> getWaypoints() {
                return waypoints;
            }

            public String getBookingDate() {
                return bookingDate;
            }

            public String getPackageType() {
                return packageType;
            }

            public String getPackageWeight() {
                return packageWeight;
            }

            public String getPackageLength() {
                return packageLength;
            }

            public String getPackageBreadth() {
                return packageBreadth;
            }

            public String getPackageHeight() {
                return packageHeight;
            }

            public String getPackageQuantity() {
                return packageQuantity;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and readString gives null back, so JSON fields that
                // were absent stay null after the round trip.
                dest.writeString(bookingUniqueId);
                dest.writeString(bookingStatus);
                dest.writeString(firstName);
                dest.writeString(lastName);
                dest.writeString(profileImage);
                dest.writeString(pickupLocation);
                dest.writeString(dropLocation);
                // The waypoint list sits between the string fields, and the Parcel constructor
                // reads it at that same position.
                dest.writeTypedList(waypoints);
                dest.writeString(bookingDate);
                dest.writeString(packageType);
                dest.writeString(packageWeight);
                dest.writeString(packageLength);
                dest.writeString(packageBreadth);
                dest.writeString(packageHeight);
                dest.writeString(packageQuantity);
            }
        }
    }
}
