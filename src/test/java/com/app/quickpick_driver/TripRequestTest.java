/*
 * Shows the request dialog that MainActivity opens for a USER_REQUEST push, with the seed driver
 * logged in before each test. requestDialog opens Main through TripSupport and polls until the
 * latest dialog holds the rider-name view. The first test reads seeded trip 4's customer, stops
 * and package details. The second runs accept, decline and timeout, each on a new trip from the
 * stub server, and checks the answer the server records, the toast, and that the dialog has
 * closed.
 */
package com.app.quickpick_driver;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A trip request pushed to the driver: the request dialog and its answers. */
@RunWith(RobolectricTestRunner.class)
public class TripRequestTest {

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
     * Casts the found view to TextView, so a missing id fails with a NullPointerException and a
     * view of another type fails with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** MainActivity started by a USER_REQUEST push: the request dialog, once it is up. */
    private Dialog requestDialog(int tripId) {
        TripSupport.openMain("USER_REQUEST", String.valueOf(tripId));
        // Requiring tv_rider_name as well means the wait doesn't end on an unrelated latest
        // dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_rider_name) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aUserRequestShowsTheCustomerStopsAndPackage() {
        Dialog dialog = requestDialog(4);
        View root = dialog.getWindow().getDecorView();
        assertEquals("Emily Carter", text(root, R.id.tv_rider_name));
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", text(root, R.id.tv_pickup_location));
        assertEquals("3 Serramonte Center, Daly City, CA 94015, USA", text(root, R.id.tv_destination_location));
        assertEquals("Dolores St & 19th St, San Francisco, CA 94114, USA", text(root, R.id.tv_waypoint1_location));
        // Trip 4 has one waypoint, so the row for a second waypoint is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ll_waypoint2).getVisibility());

        root.findViewById(R.id.tv_viewdetail).performClick();
        // Taken right after the click, the latest dialog is the details dialog opened by "view
        // detail".
        Dialog details = ShadowDialog.getLatestDialog();
        TestSupport.idle(50);
        View info = details.getWindow().getDecorView();
        assertEquals("Emily Carter", text(info, R.id.tv_name));
        assertEquals("Box", text(info, R.id.tv_itemtype));
        assertEquals("15", text(info, R.id.tv_weight));
        assertEquals("2", text(info, R.id.tv_qantity));
        assertEquals("Dolores St & 19th St, San Francisco, CA 94114, USA", text(info, R.id.tv_waypoint1_location));
        info.findViewById(R.id.btn_ok).performClick();
        // OK on the details closes only that dialog, and the request dialog stays up.
        assertTrue(dialog.isShowing());
        // Declining stops the countdown, which would otherwise answer TIMEOUT ten minutes later.
        root.findViewById(R.id.tv_decline).performClick();
    }

    @Test
    public void acceptDeclineAndTimeoutEachSendTheirAnswer() {
        // Each row pairs the answer the server should record with the toast text the app should
        // show for it.
        String[][] cases = {
                {"ACCEPT_BY_DRIVER", "You accepted the request. Please wait for the customer to confirm."},
                {"REJECT_BY_DRIVER", "You declined the request."},
                {"TIMEOUT", "The request has timed out."}};
        for (String[] c : cases) {
            // A new request each round gives every answer an open trip that no earlier answer has
            // touched.
            int trip = server.createTripRequest(37.7955, -122.3937, 37.6705, -122.4703);
            Dialog dialog = requestDialog(trip);
            View root = dialog.getWindow().getDecorView();
            if (c[0].equals("ACCEPT_BY_DRIVER")) {
                // The ripple layout hands its click listener to its child, the part a finger taps.
                ((ViewGroup) root.findViewById(R.id.iv_accept)).getChildAt(0).performClick();
            } else if (c[0].equals("REJECT_BY_DRIVER")) {
                root.findViewById(R.id.tv_decline).performClick();
            } else {
                // The countdown sleeps 6 s a step; waking it early lets its 100 steps pass quickly.
                while (server.getDriverAnswer(trip, StubServer.SEED_DRIVER_MOBILE).equals("REQUEST")) {
                    MainActivity.thread.interrupt();
                    TestSupport.idle(10);
                }
            }
            // String.valueOf turns a missing toast into "null", so the comparison works before any
            // toast has been shown.
            TestSupport.idleUntil(() -> c[1].equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals(c[0], server.getDriverAnswer(trip, StubServer.SEED_DRIVER_MOBILE));
            assertFalse(dialog.isShowing());
        }
    }
}
