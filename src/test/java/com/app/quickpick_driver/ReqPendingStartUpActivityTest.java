/*
 * Drives the pending requests list over the stub server. It is reached from MainActivity when the
 * driver has no trip, and again from the check-my-job button. The list pages in the seeded request
 * on page 2, opens the request dialog on a tap, and after acceptance shows that row as already
 * applied. A second test pauses and resumes the list and scrolls while it reloads, checking that a
 * fresh first-page request goes out and the rows survive. setUp starts a fresh server and logs in
 * the seed driver for every test.
 */
package com.app.quickpick_driver;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The pending requests list: opened at a trip-less start and by the check-my-job button. */
@RunWith(RobolectricTestRunner.class)
public class ReqPendingStartUpActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logInSeedDriver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * row indexes the RecyclerView's laid-out children, not adapter positions, so it only reaches
     * rows on screen.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private ReqPendingStartUpActivity openList(Intent intent) {
        // The intent must target this list; the activity is then built from that same intent so
        // its extras are kept.
        assertEquals(ReqPendingStartUpActivity.class.getName(), intent.getComponent().getClassName());
        ReqPendingStartUpActivity list = Robolectric.buildActivity(ReqPendingStartUpActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_pending_job);
        TestSupport.idleUntil(() -> rows.getChildCount() > 0);
        return list;
    }

    @Test
    public void pendingRequestsListOpensTheRequestAndMarksAnAppliedOne() {
        // Ten newer requests fill the first page; the seeded request 4 (with a stop) is on page 2.
        for (int i = 0; i < 10; i++) {
            server.createTripRequest(37.7880, -122.4075, 37.7694, -122.4862);
        }
        TripSupport.startLocation();
        MainActivity main = TripSupport.openMain(null, null);
        // MainActivity, opened with no current trip, starts the list by itself; that start is the
        // next one queued.
        ReqPendingStartUpActivity list = openList(TestSupport.nextStarted());
        RecyclerView rows = list.findViewById(R.id.rv_pending_job);
        assertEquals("Emily Carter", rowText(rows, 0, R.id.tv_title));
        assertEquals("333 Post St, San Francisco, CA 94108, USA", rowText(rows, 0, R.id.tv_pickup_location));
        // The newest request has no stop, so its waypoint row is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ll_waypoint1).getVisibility());
        // Position 9 is the last row of the ten-row first page; showing it asks for page 2, whose
        // first row, position 10, is request 4.
        rows.scrollToPosition(9);
        // findViewHolderForAdapterPosition stays null until position 10 is laid out; scrollToEnd
        // keeps the list at its end meanwhile.
        TestSupport.idleUntil(() -> rows.findViewHolderForAdapterPosition(10) != null || scrollToEnd(rows));
        View seeded = rows.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA",
                ((TextView) seeded.findViewById(R.id.tv_pickup_location)).getText().toString());
        assertEquals("Dolores St & 19th St, San Francisco, CA 94114, USA",
                ((TextView) seeded.findViewById(R.id.tv_waypoint1_location)).getText().toString());

        seeded.performClick();
        TestSupport.idleUntil(() -> list.isFinishing() && ShadowDialog.getLatestDialog() != null);
        Dialog request = ShadowDialog.getLatestDialog();
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA",
                ((TextView) request.findViewById(R.id.tv_pickup_location)).getText().toString());
        ((ViewGroup) request.findViewById(R.id.iv_accept)).getChildAt(0).performClick();
        // The server must record the seed driver's answer to request 4 as an acceptance.
        TestSupport.idleUntil(() -> "ACCEPT_BY_DRIVER".equals(server.getDriverAnswer(4, StubServer.SEED_DRIVER_MOBILE)));

        // Reopening through check-my-job must show the same request as applied.
        main.findViewById(R.id.iv_check_my_job).performClick();
        ReqPendingStartUpActivity again = openList(TestSupport.nextStarted());
        RecyclerView applied = again.findViewById(R.id.rv_pending_job);
        applied.scrollToPosition(9);
        TestSupport.idleUntil(() -> applied.findViewHolderForAdapterPosition(10) != null || scrollToEnd(applied));
        View appliedRow = applied.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("Already applied", ((TextView) appliedRow.findViewById(R.id.tv_status)).getText().toString());
        appliedRow.performClick();
        // Tapping an applied row only shows a toast and keeps the list open.
        assertEquals("You have already applied for this ride.", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aScrollWhileAResumeReloadsTheListIsSafe() {
        for (int i = 0; i < 10; i++) {
            server.createTripRequest(37.7880, -122.4075, 37.7694, -122.4862);
        }
        ActivityController<ReqPendingStartUpActivity> c = Robolectric.buildActivity(ReqPendingStartUpActivity.class).setup();
        RecyclerView rows = c.get().findViewById(R.id.rv_pending_job);
        TestSupport.idleUntil(() -> rows.getChildCount() > 0);
        // The number of requests recorded so far; only those after this index are searched below.
        int asked = server.getRequests().size();
        // Pausing and resuming starts a reload while the list already holds rows, and the scroll
        // right after lands during it.
        c.pause().resume();
        rows.scrollBy(0, 600);
        // Passes once a page=1 request for the pending list appears after the resume and the list
        // still has rows.
        TestSupport.idleUntil(() -> server.getRequests().stream().skip(asked).anyMatch(u -> u.startsWith("/api/load_post/pending_load_post?page=1"))
                && rows.getChildCount() > 0);
    }

    /** Keeps the list at its end while the next page loads; always false so the wait goes on. */
    private static boolean scrollToEnd(RecyclerView rows) {
        // Uses the adapter's current count, so each call follows the list as page 2 is appended.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        return false;
    }
}
