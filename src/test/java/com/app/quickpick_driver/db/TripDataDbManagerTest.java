/*
 * Adds three TripData rows, setting only the latitude on each, through the TripDataDbManager
 * singleton. It then reads back the count, which comes as text.
 */
package com.app.quickpick_driver.db;

import com.app.quickpick_driver.dbmodel.TripData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The trip points MainActivity stores: the item count is the number of rows. */
@RunWith(RobolectricTestRunner.class)
public class TripDataDbManagerTest {

    @Test
    public void theItemCountIsTheNumberOfRows() {
        // init must run before getInstance so that the singleton is bound to the application
        // context.
        TripDataDbManager.init(RuntimeEnvironment.getApplication());
        for (double lat : new double[]{37.7880, 37.7955, 37.6705}) {
            TripData row = new TripData();
            row.setLat(lat);
            TripDataDbManager.getInstance().addTripData(row);
        }
        // The count is a two-digit, zero-padded string, so three rows give "03". The check needs
        // the table to start empty.
        assertEquals("03", TripDataDbManager.getInstance().getTripDataItemCount());
    }
}
