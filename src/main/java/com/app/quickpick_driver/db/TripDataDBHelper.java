/*
 * Opens the SQLite database that holds TripData rows through OrmLite. The TripData table is
 * created when the file is first made, and it is dropped and rebuilt when the version number
 * rises. getTripData builds the DAO once and keeps it in a static field, so after the first
 * successful call every helper instance in the process returns the same DAO.
 */
package com.app.quickpick_driver.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.quickpick_driver.dbmodel.TripData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class TripDataDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "TripDataDBHelper";
    private static final String DATABASE_NAME = "TripDataDBHelper.sqlite";
    /**
     * Raising this above the version of an existing file runs onUpgrade, which discards every
     * stored trip row.
     */
    private static final int DATABASE_VERSION = 1;

    private static Dao<TripData, Integer> tripDataDao;

    public TripDataDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {

            TableUtils.createTable(connectionSource, TripData.class);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e(TAG, "onCreate: "+e.getMessage());
            Log.e(TripDataDBHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // If the drop throws a java.sql exception, it is printed and onCreate is never
            // reached.
            TableUtils.dropTable(connectionSource, TripData.class, false);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }


    public Dao<TripData, Integer> getTripData() throws SQLException {
        // If getDao throws, the exception is printed and the field stays null, so this call
        // returns null and the next call tries again.
        if (tripDataDao == null) {
            try {
                tripDataDao = getDao(TripData.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return tripDataDao;
    }
}
