/*
 * Wraps TripDataDBHelper in a process-wide singleton that lists, counts, inserts, deletes and
 * refreshes TripData rows. init must run before getInstance, which otherwise returns null, and
 * only the context from the first init is used. Every operation fetches the DAO from the helper
 * and catches and prints its own exceptions, so callers never see an error: a failed read gives
 * null or a count of "00", and a failed write returns silently.
 */
package com.app.quickpick_driver.db;

import android.content.Context;
import android.database.SQLException;

import com.app.quickpick_driver.dbmodel.TripData;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class TripDataDbManager {

    private static TripDataDbManager instance;
    private TripDataDBHelper helper;

    public static void init(Context ctx){
        if (instance==null){
            instance=new TripDataDbManager(ctx);
        }
    }
    public static TripDataDbManager getInstance(){
        return instance;
    }

    private TripDataDbManager(Context ctx){
        helper=new TripDataDBHelper(ctx);
    }
    private TripDataDBHelper getHelper(){
        return helper;
    }

    public List<TripData> getAllTripData() {
        List<TripData> cd = null;
        try {

            // Returns null rather than a list if the query throws.
            cd = getHelper().getTripData().queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cd;

    }
    /**
     * Counts the rows; three rows give "03". Padded to at least two digits.
     */
    public String getTripDataItemCount() {

        List<TripData> cd = null;
        try {
            cd = getHelper().getTripData().queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query leaves cd null, which counts as zero and formats as "00". The width is
        // only a minimum, so 123 rows give "123".
        int cnt = 0;
        if (cd != null) {
            for (TripData tripData : cd) {
                cnt = cnt+1;
            }
        }
        return String.format("%02d", cnt);
    }

    public void addTripData(TripData cd) {
        try {
            getHelper().getTripData().create(cd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteTripData(int id) {
        try {
            DeleteBuilder<TripData, Integer> deleteBuilder = getHelper().getTripData().deleteBuilder();
            // Matches on the column named "id"; when no row matches, nothing is deleted.
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteTripDataItemAll() {
        try {
            DeleteBuilder<TripData, Integer> deleteBuilder = getHelper().getTripData().deleteBuilder();
            // With no where clause, the delete removes every row in the table.
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshTripData(TripData tripData) {
        try {
            // Reloads the given object's fields from the stored row with the same id.
            getHelper().getTripData().refresh(tripData);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

}
