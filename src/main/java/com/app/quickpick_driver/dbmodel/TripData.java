package com.app.quickpick_driver.dbmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * OrmLite row of the trip distance table: one driver position and the running distance total, in
 * km, up to that position. The id column is named "id", which TripDataDbManager deletes by.
 */
@DatabaseTable(tableName = "trip_data")
public class TripData {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "lat")
    private double lat;

    @DatabaseField(columnName = "lng")
    private double lng;

    @DatabaseField(columnName = "distance")
    private double distance;

    /**
     * No-arg constructor, needed by OrmLite to build rows it reads.
     */
    public TripData() {
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "TripData{" +
                "id=" + id +
                ", lat=" + lat +
                ", lng=" + lng +
                ", distance=" + distance +
                '}';
    }
}
