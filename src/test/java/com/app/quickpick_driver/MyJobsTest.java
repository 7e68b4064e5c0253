/*
 * Exercises the driver's jobs screen, whose completed, cancelled and future-booking tabs each hold
 * a RecyclerView filled from the stub server. Static helpers build trips either directly in the
 * store or through server calls, find a tab's list among the activity's fragments, and read rows
 * and their text; other test classes import count, row and text. One test checks the rows and the
 * empty view of each tab. The other pages through longer lists while the network is switched off
 * and back on, then detaches and reattaches every fragment to see that the rows remain.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.quickpick_driver.fragment.CancelledFragment;
import com.app.quickpick_driver.fragment.CompletedFragment;
import com.app.quickpick_driver.fragment.FutureBookingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A booking two days ahead with two waypoints, confirmed for the seed driver. */
    static int futureBooking(StubServer server) {
        // Pickup and drop-off coordinates come first, then a booking time two days ahead (2 ×
        // 86,400,000 ms from now), then the two waypoints in order.
        int id = server.createTripRequest(StubServer.SEED_CUSTOMER_EMILY_ID, 37.7955, -122.3937, 37.6705, -122.4703,
                System.currentTimeMillis() + 2 * 86_400_000L, new double[]{37.7596, -122.4269}, new double[]{37.7694, -122.4862});
        // The seed driver's acceptance is written straight into the trip's offers under the store
        // lock, before the rider side accepts through acceptByUser.
        synchronized (server.getStore()) {
            server.getStore().trip(id).offers.put(StubServer.SEED_DRIVER_USER_ID, "ACCEPT_BY_DRIVER");
        }
        server.acceptByUser(id);
        return id;
    }

    static RecyclerView list(MyJobsActivity activity, Class<? extends Fragment> tab) {
        // Returns the list of the first fragment of the requested class. That fragment's view must
        // already exist, since Fragment.getView() is null before its view is created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_booking);
            }
        }
        // Fails the test at once rather than returning null when no such tab is attached.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The row shown at a position, scrolled into view. */
    static View row(RecyclerView rows, int position) {
        // Scrolling first lets the RecyclerView lay out and bind the position.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, hence
        // the short idle in between.
        rows.scrollToPosition(position);
        TestSupport.idle(50);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * One trip for each tab: completed, cancelled by the driver, and booked i + 1 days ahead.
     * Returns the completed one.
     */
    static Store.Trip addTripForEachTab(Store s, int i) {
        // The three trips share these two stops; b is the Ferry Building address that rows show as
        // destination or pickup.
        Store.Stop a = new Store.Stop("333 Post St, San Francisco, CA 94108, USA", 37.7880, -122.4075);
        Store.Stop b = new Store.Stop("1 Ferry Building, San Francisco, CA 94111, USA", 37.7955, -122.3937);
        Store.Trip done = s.newTrip(StubServer.SEED_CUSTOMER_EMILY_ID, a, b);
        done.driverUserId = StubServer.SEED_DRIVER_USER_ID;
        done.status = Store.COMPLETED;
        // This trip gets only a REJECT_BY_DRIVER offer from the seed driver and no assigned
        // driver, which places it in the cancelled tab.
        s.newTrip(StubServer.SEED_CUSTOMER_DANIEL_ID, a, b).offers.put(StubServer.SEED_DRIVER_USER_ID, Store.REJECT_BY_DRIVER);
        Store.Trip later = s.newTrip(StubServer.SEED_CUSTOMER_EMILY_ID, a, b);
        later.driverUserId = StubServer.SEED_DRIVER_USER_ID;
        later.status = Store.TO_BE_PICKED;
        later.future = true;
        // Each call sets its future trip one more day ahead: i = 0 gives one day and i = 11 gives
        // twelve, so no two future bookings share a time.
        later.bookingTime = s.now() + (i + 1) * 86_400_000L;
        return done;
    }

    static int count(RecyclerView rows) {
        // Counts the adapter's items, not the laid-out children, so rows off screen count too; a
        // list with no adapter yet counts as zero.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    static String text(View row, int id) {
        // The id must name a TextView inside the given view, or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theThreeTabsListTheDriversTripsAndAnEmptyListShowsTheEmptyView() throws Exception {
        futureBooking(server);
        TestSupport.logInSeedDriver();
        MyJobsActivity activity = Robolectric.buildActivity(MyJobsActivity.class).setup().get();
        RecyclerView completed = list(activity, CompletedFragment.class);
        RecyclerView cancelled = list(activity, CancelledFragment.class);
        RecyclerView future = list(activity, FutureBookingFragment.class);
        // Waits on laid-out children: one completed trip, two cancelled entries and the single
        // future booking made above.
        TestSupport.idleUntil(() -> completed.getChildCount() == 1 && cancelled.getChildCount() == 2 && future.getChildCount() == 1);

        View done = completed.getChildAt(0);
        assertEquals("Emily Carter", text(done, R.id.tv_name));
        assertEquals("QP000001", text(done, R.id.tv_car_number));
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", text(done, R.id.tv_destination_location));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_completed).getVisibility());
        // Trip 1 is the completed trip; its total must appear with two decimals in US form after
        // "$ ".
        assertEquals("$ " + String.format(Locale.US, "%.2f", server.getStore().trip(1).total), text(done, R.id.tv_status));
        // newest first: the declined Oakland request, then the trip Daniel cancelled
        assertEquals("Decline", text(cancelled.getChildAt(0), R.id.tv_status));
        assertEquals("Cancelled", text(cancelled.getChildAt(1), R.id.tv_status));
        assertEquals("Daniel Brooks", text(cancelled.getChildAt(1), R.id.tv_name));
        View later = future.getChildAt(0);
        assertEquals("Future booking", text(later, R.id.tv_status));
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", text(later, R.id.tv_pickup_location));
        assertEquals(View.VISIBLE, later.findViewById(R.id.ll_waypoint2).getVisibility());
        assertEquals("Dolores St & 19th St, San Francisco, CA 94114, USA", text(later, R.id.tv_waypoint1_location));

        // riders without a first name still list their trips
        synchronized (server.getStore()) {
            // Both first names are cleared in the store, and a new activity is built so the lists
            // are fetched again with the blank names.
            server.getStore().customer(StubServer.SEED_CUSTOMER_EMILY_ID).firstName = null;
            server.getStore().customer(StubServer.SEED_CUSTOMER_DANIEL_ID).firstName = null;
        }
        MyJobsActivity nameless = Robolectric.buildActivity(MyJobsActivity.class).setup().get();
        TestSupport.idleUntil(() -> list(nameless, CompletedFragment.class).getChildCount() == 1 && list(nameless, CancelledFragment.class).getChildCount() == 2);
        assertEquals("QP000001", text(list(nameless, CompletedFragment.class).getChildAt(0), R.id.tv_car_number));

        // with no trips held, each tab shows the empty view
        synchronized (server.getStore()) {
            // With every trip removed, each tab must hide its list and show its rl_sadcloud view.
            server.getStore().trips.clear();
        }
        MyJobsActivity empty = Robolectric.buildActivity(MyJobsActivity.class).setup().get();
        for (Class<? extends Fragment> tab : Arrays.asList(CompletedFragment.class, CancelledFragment.class, FutureBookingFragment.class)) {
            // The empty view is looked up from the list's parent, so it is the one in the same tab
            // page.
            View page = (View) list(empty, tab).getParent();
            TestSupport.idleUntil(() -> page.findViewById(R.id.rl_sadcloud).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list(empty, tab).getVisibility());
        }
    }

    /** Page 2 missed offline loads on a later scroll; a tab's view made again keeps all its rows. */
    @Test
    public void aNextPageMissedOfflineLoadsLaterAndARecreatedTabKeepsItsRows() throws Exception {
        Store s = server.getStore();
        // Twelve rounds add 36 trips: 12 completed, 12 cancelled and 12 future.
        synchronized (s) {
            for (int i = 0; i < 12; i++) {
                addTripForEachTab(s, i);
            }
        }
        TestSupport.logInSeedDriver();
        MyJobsActivity jobs = Robolectric.buildActivity(MyJobsActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) jobs.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        List<Class<? extends Fragment>> tabs = Arrays.asList(CompletedFragment.class, CancelledFragment.class, FutureBookingFragment.class);
        // Expected sizes per tab are the 12 added trips plus those the store already holds: 13
        // completed, 14 cancelled, 12 future.
        int[] totals = {13, 14, 12};
        // With no active network, each tab first waits for at least ten rows and then scrolls to
        // position 9 while offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends Fragment> tab : tabs) {
            TestSupport.idleUntil(() -> count(list(jobs, tab)) >= 10);
            list(jobs, tab).scrollToPosition(9);
            TestSupport.idle(500);
        }
        // The saved NetworkInfo is restored. Scrolling to the top and back down to row 9 must now
        // load the rest, bringing each list to its full total.
        shadowOf(cm).setActiveNetworkInfo(network);
        for (int i = 0; i < 3; i++) {
            RecyclerView rows = list(jobs, tabs.get(i));
            int total = totals[i];
            rows.scrollToPosition(0);
            TestSupport.idle(50);
            rows.scrollToPosition(9);
            TestSupport.idleUntil(() -> count(rows) == total);
        }

        // Detaching and reattaching a fragment destroys and recreates its view, so the new
        // RecyclerView must show the same totals again with the empty view still hidden.
        for (Fragment f : jobs.getSupportFragmentManager().getFragments()) {
            jobs.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            jobs.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        for (int i = 0; i < 3; i++) {
            int total = totals[i];
            Class<? extends Fragment> tab = tabs.get(i);
            TestSupport.idleUntil(() -> count(list(jobs, tab)) == total);
            assertEquals(View.GONE, ((View) list(jobs, tab).getParent()).findViewById(R.id.rl_sadcloud).getVisibility());
        }
    }
}
