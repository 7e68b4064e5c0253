/*
 * Checks the driver's notification list served by the stub server. The first test expects six
 * notifications, newest first, each with a title, text and relative time; a payment title must
 * carry a bold span over "Payment for trip", and a customer photo must be requested. The second
 * test replaces every notification with ten of its own and scrolls to the end. Recycled rows for
 * notifications with no title or sender must then show an empty title and no loaded bitmap.
 */
package com.app.quickpick_driver;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static com.app.quickpick_driver.MyJobsTest.count;
import static com.app.quickpick_driver.MyJobsTest.row;
import static com.app.quickpick_driver.MyJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notificationsShowTitleTextTimeAndPhotoWithATripPaymentInBold() throws Exception {
        TestSupport.logInSeedDriver();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_notification);
        // Uses the adapter count, so all six notifications are counted even if not all are laid
        // out.
        TestSupport.idleUntil(() -> count(rows) == 6);

        // newest first: the open request, the cancellation, the deposit, then the payment
        View newest = row(rows, 0);
        assertEquals("New trip request", text(newest, R.id.tv_title));
        assertEquals("Pick-up at 1 Ferry Building, San Francisco", text(newest, R.id.tv_desc));
        assertTrue(text(newest, R.id.tv_time).endsWith("ago"));
        View payment = row(rows, 3);
        CharSequence title = ((TextView) payment.findViewById(R.id.tv_title)).getText();
        assertEquals("Payment for trip QP000001", title.toString());
        // The first StyleSpan must be bold and cover only the "Payment for trip" prefix, leaving
        // the trip code plain.
        StyleSpan[] bold = ((Spanned) title).getSpans(0, title.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Payment for trip", title.subSequence(((Spanned) title).getSpanStart(bold[0]), ((Spanned) title).getSpanEnd(bold[0])).toString());
        // the customers' photos are fetched from the server
        TestSupport.idleUntil(() -> server.getRequests().stream().anyMatch(u -> u.endsWith("emily-carter.png")));
    }

    @Test
    public void aReusedRowKeepsNoEarlierTitleOrPhoto() throws Exception {
        Store s = server.getStore();
        synchronized (s) {
            // The seeded notifications are removed so positions are known: notes 0 to 3 have an
            // empty title and no sender, while notes 4 to 9 are "Trip confirmed" from Emily.
            s.notifications.clear();
            for (int i = 0; i < 10; i++) {
                // the four older ones come from nobody and have no title
                s.notify(StubServer.SEED_DRIVER_USER_ID, "DEPOSIT", i < 4 ? "" : "Trip confirmed", "Note " + i, i < 4 ? null : StubServer.SEED_CUSTOMER_EMILY_ID);
            }
        }
        TestSupport.logInSeedDriver();
        RecyclerView rows = Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.rv_notification);
        // Waits until the first row's photo is a decoded bitmap, so the views that scrolling will
        // reuse have already held a photo and a title.
        TestSupport.idleUntil(() -> rows.getChildCount() > 0 && ((ImageView) rows.getChildAt(0).findViewById(R.id.iv_profile)).getDrawable() instanceof BitmapDrawable);
        // Scrolls 40 pixels per step, at most 30 steps, stopping once the list can move no further
        // down.
        for (int i = 0; i < 30 && rows.canScrollVertically(1); i++) {
            rows.scrollBy(0, 40);
            TestSupport.idle(50);
        }
        // The last laid-out row must be position 9, the end of the ten notifications.
        assertEquals(9, rows.getChildAdapterPosition(rows.getChildAt(rows.getChildCount() - 1)));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The list is newest first, so positions 6 to 9 hold notes 3 down to 0, the four with
            // no title or sender.
            if (rows.getChildAdapterPosition(row) >= 6) {
                assertEquals("", text(row, R.id.tv_title));
                assertFalse(((ImageView) row.findViewById(R.id.iv_profile)).getDrawable() instanceof BitmapDrawable);
            }
        }
    }
}
