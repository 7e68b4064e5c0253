/*
 * Seeds the stub server's store with enough rows for several driver lists, then drives each list
 * in a Robolectric activity by scrolling it and counting the requests sent to that list's
 * endpoint. pagesOnce checks that one scroll near the end brings in the next page and that
 * reaching the last row asks for nothing more. retriesAFailedPage stops the server just as a later
 * page is due, then starts it again and scrolls until that page has loaded. A fresh server is
 * started before each test and stopped after it.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.view.View;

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

import stubserver.Store;
import stubserver.StubServer;

import static com.app.quickpick_driver.MyJobsTest.count;
import static com.app.quickpick_driver.MyJobsTest.list;
import static org.junit.Assert.assertEquals;

/** Every paged list: scrolling near the end appends page 2 of 2, and the last page loads nothing more. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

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
     * Waits for a first page of 10 or more rows, then scrolls to its last row to ask for the next
     * page, then waits for total rows. For completed trips the total is 13, so if page 1 holds 10
     * rows, page 2 brings the last 3.
     */
    private void pagesOnce(RecyclerView rows, String path, int total) {
        TestSupport.idleUntil(() -> count(rows) >= 10);
        rows.scrollToPosition(count(rows) - 1);
        TestSupport.idleUntil(() -> count(rows) == total);
        // Showing the very last row of the last page must not send another request; the 500 ms
        // idle gives a wrongly sent third request time to be counted below.
        rows.scrollToPosition(total - 1);
        TestSupport.idle(500);
        assertEquals(path, total, count(rows));
        // Exactly 2 requests are expected: page 1 and page 2. Matching the path plus ? counts only
        // calls to this list's endpoint with a query string. Each list has its own path, so lists
        // opened earlier do not add to the count.
        assertEquals(path, 2, server.getRequests().stream().filter(u -> u.startsWith("/api/" + path + "?")).count());
    }

    /** A later page fails while the server is down; the rows stay, and a scroll once it is back loads it. */
    private void retriesAFailedPage(Class<? extends Activity> screen, int list, String path, int total) throws Exception {
        Activity a = open(screen);
        // Polls in real time, not in Robolectric's looper, until the first request for this list
        // has reached the server.
        while (server.getRequests().stream().noneMatch(u -> u.startsWith("/api/" + path + "?"))) {
            Thread.sleep(20);
        }
        // An extra real-time wait lets that first exchange finish before the server stops, so only
        // the next page meets a stopped server.
        Thread.sleep(300);
        server.stop();
        RecyclerView rows = a.findViewById(list);
        TestSupport.idleUntil(() -> count(rows) >= 10);
        rows.scrollToPosition(count(rows) - 1);
        TestSupport.idle(500);
        // After the failed page the list must still be shown rather than hidden.
        assertEquals(path, View.VISIBLE, rows.getVisibility());
        server.start();
        // The list is scrolled back to the top, and then to the end again inside the wait, so it
        // sees a new approach to its end once the server is back. The lambda repeats that scroll
        // until the total is reached.
        rows.scrollToPosition(0);
        TestSupport.idle(100);
        TestSupport.idleUntil(() -> {
            rows.scrollToPosition(count(rows) - 1);
            return count(rows) == total;
        });
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void aSecondPageIsAppendedAndTheLastPageStopsLoading() throws Exception {
        Store s = server.getStore();
        synchronized (s) {
            for (int i = 0; i < 12; i++) {
                // Each pass adds one trip per My Jobs tab and uses the returned trip for the
                // review and payment notification that name it.
                Store.Trip done = MyJobsTest.addTripForEachTab(s, i);
                s.newReview(done.id, StubServer.SEED_CUSTOMER_EMILY_ID, StubServer.SEED_DRIVER_USER_ID, 4, 1, "Fine trip " + i, s.now());
                s.notify(StubServer.SEED_DRIVER_USER_ID, "PAYMENT", "Payment for trip " + done.uniqueId, "Paid.", StubServer.SEED_CUSTOMER_EMILY_ID);
                s.newDeposit(StubServer.SEED_DRIVER_USER_ID, 5, Store.APPROVED, s.now());
            }
        }
        TestSupport.logInSeedDriver();

        MyJobsActivity jobs = open(MyJobsActivity.class);
        // The three tabs share one MyJobsActivity; each tab's list pages on its own path.
        pagesOnce(list(jobs, CompletedFragment.class), "load_post/completed_trips", 13);
        pagesOnce(list(jobs, CancelledFragment.class), "load_post/canceled_trips", 14);
        pagesOnce(list(jobs, FutureBookingFragment.class), "load_post/future_booking", 12);
        pagesOnce(open(RateReviewActivity.class).findViewById(R.id.rv_rate_review), "get_review", 13);
        pagesOnce(open(NotificationActivity.class).findViewById(R.id.rv_notification), "get_notification", 18);
        pagesOnce(open(MyEarningActivity.class).findViewById(R.id.rv_my_earning), "driver/get_driver_deposit_money", 14);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        Store s = server.getStore();
        synchronized (s) {
            for (int i = 0; i < 20; i++) {
                Store.Trip done = s.newTrip(StubServer.SEED_CUSTOMER_EMILY_ID, new Store.Stop("333 Post St", 37.7880, -122.4075), new Store.Stop("Ferry Building", 37.7955, -122.3937));
                // Each trip is marked completed and given to the seed driver, so the review,
                // notification and deposit added with it are all for that driver.
                done.driverUserId = StubServer.SEED_DRIVER_USER_ID;
                done.status = "COMPLETED";
                s.newReview(done.id, StubServer.SEED_CUSTOMER_EMILY_ID, StubServer.SEED_DRIVER_USER_ID, 4, 1, "Fine trip " + i, s.now());
                s.notify(StubServer.SEED_DRIVER_USER_ID, "PAYMENT", "Payment for trip " + done.uniqueId, "Paid.", StubServer.SEED_CUSTOMER_EMILY_ID);
                s.newDeposit(StubServer.SEED_DRIVER_USER_ID, 5, Store.APPROVED, s.now());
            }
        }
        // Twenty open trip requests give the pending list more than one ten-row page.
        for (int i = 0; i < 20; i++) {
            server.createTripRequest(37.7880, -122.4075, 37.7694, -122.4862);
        }
        TestSupport.logInSeedDriver();

        // Each total is the row count once the page after the failed one is in.
        retriesAFailedPage(RateReviewActivity.class, R.id.rv_rate_review, "get_review", 21);
        retriesAFailedPage(NotificationActivity.class, R.id.rv_notification, "get_notification", 46);
        retriesAFailedPage(MyEarningActivity.class, R.id.rv_my_earning, "driver/get_driver_deposit_money", 22);
        retriesAFailedPage(ReqPendingStartUpActivity.class, R.id.rv_pending_job, "load_post/pending_load_post", 21);
    }
}
