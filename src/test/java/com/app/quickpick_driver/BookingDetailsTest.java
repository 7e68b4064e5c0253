/*
 * Checks that a row in My Jobs opens the booking details screen with the right data. A future
 * booking is created on the stub server first and the seed driver logs in. The test waits for one
 * future row and two cancelled rows, then opens the first row of each list. It compares status,
 * name, date, package and waypoint fields against the server's store. It reuses the list and text
 * helpers from MyJobsTest.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quickpick_driver.fragment.CancelledFragment;
import com.app.quickpick_driver.fragment.FutureBookingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static com.app.quickpick_driver.MyJobsTest.list;
import static com.app.quickpick_driver.MyJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the row and takes the intent that the click started. After checking its target, it
     * builds the details screen from that same intent and returns its root view. position is a
     * child index among the rows laid out.
     */
    private View open(RecyclerView rows, int position) {
        rows.getChildAt(position).performClick();
        Intent intent = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void aRowOpensItsTripWithStatusDatePackageAndWaypoints() throws Exception {
        // The booking id is kept so its stored booking time can be read for the date check.
        int id = MyJobsTest.futureBooking(server);
        TestSupport.logInSeedDriver();
        MyJobsActivity jobs = Robolectric.buildActivity(MyJobsActivity.class).setup().get();
        RecyclerView future = list(jobs, FutureBookingFragment.class);
        RecyclerView cancelled = list(jobs, CancelledFragment.class);
        // Both lists load after setup, so the test waits for their exact row counts.
        TestSupport.idleUntil(() -> future.getChildCount() == 1 && cancelled.getChildCount() == 2);

        View details = open(future, 0);
        assertEquals("Future", text(details, R.id.tv_status));
        assertEquals("Emily Carter", text(details, R.id.tv_name));
        // Formatted with the store's own formatter rather than a fixed string, so the check
        // follows the stored time.
        assertEquals(Store.formatDate(server.getStore().trip(id).bookingTime), text(details, R.id.tv_date));
        assertEquals("Box", text(details, R.id.tv_item_type));
        assertEquals("10", text(details, R.id.tv_weight));
        assertEquals("12", text(details, R.id.tv_width));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_package_dimension).getVisibility());
        assertEquals("501 Stanyan St, San Francisco, CA 94117, USA", text(details, R.id.tv_waypoint2_location));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_waypoint2).getVisibility());

        // the declined request carries a pallet: its dimensions are hidden
        View pallet = open(cancelled, 0);
        assertEquals("Cancelled", text(pallet, R.id.tv_status));
        assertEquals("Pallet", text(pallet, R.id.tv_item_type));
        assertEquals("110 Sproul Plaza, Berkeley, CA 94704, USA", text(pallet, R.id.tv_destination_location));
        assertEquals(View.GONE, pallet.findViewById(R.id.ll_package_dimension).getVisibility());
    }
}
