/*
 * Runs the bill screen under Robolectric against a stub server, with the seed driver logged in
 * after the server starts. deliveredTrip moves trip 4 through acceptance to completion, with a
 * discount and stored trip details. The test then checks the receipt and rates the customer
 * through the dialog, including the empty-comment error. It confirms that the review reached the
 * server and that the main screen restarts. A final loop reopens the bill once per rate-the-app
 * choice and checks the remind flag and any intent that was started.
 */
package com.app.quickpick_driver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The bill after delivery: receipt, rating the customer, and the rate-the-app prompt. */
@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    /**
     * Used both as the store key and, as a string, as the booking_id extra.
     */
    private static final int TRIP = 4;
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BillActivity openBill(String bookingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra("booking_id", bookingId);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the lookups.
        return Robolectric.buildActivity(BillActivity.class, intent).setup().get();
    }

    /** Trip 4 delivered, with the details MainActivity keeps while it runs (the rating dialog reads them). */
    private Store.Trip deliveredTrip() throws Exception {
        TripSupport.answer(TRIP, "ACCEPT_BY_DRIVER");
        server.acceptByUser(TRIP);
        ((QuickPickApp) RuntimeEnvironment.getApplication()).getPreferences().setLoadPostDeatils(TripSupport.details(TRIP));
        // Set under the store's lock and before completion, so the bill shows the "$ 2.00 Discount
        // applied" asserted below.
        synchronized (server.getStore()) {
            server.getStore().trip(TRIP).discount = 2.0;
        }
        TripSupport.tripStatus(TRIP, "IN_TRANSIT");
        TripSupport.tripStatus(TRIP, "COMPLETED");
        synchronized (server.getStore()) {
            return server.getStore().trip(TRIP);
        }
    }

    /**
     * Sends a down event and, 50 ms later, an up event at the same point, centred vertically. x
     * picks the spot along the view.
     */
    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void billShowsTheReceiptStoresTheRatingAndOffersToRateTheApp() throws Exception {
        Store.Trip trip = deliveredTrip();
        BillActivity bill = openBill(String.valueOf(TRIP));
        View root = bill.getWindow().getDecorView();
        // The receipt fills in after loading, so the test waits until the total carries its "$ "
        // prefix.
        TestSupport.idleUntil(() -> text(root, R.id.tv_total).startsWith("$ "));
        assertEquals(String.format(Locale.US, "%.2f Miles", trip.distanceMiles), text(root, R.id.tv_distance));
        assertEquals((long) trip.totalMinutes + " Min.", text(root, R.id.tv_time));
        assertEquals("$ 2.00 Discount applied", text(root, R.id.tv_discount_title));
        assertEquals(String.format(Locale.US, "$ %.2f", trip.total), text(root, R.id.tv_total));
        assertEquals("Ana Ruiz", text(root, R.id.tv_receiver_name));

        root.findViewById(R.id.btn_ok).performClick();
        TestSupport.idle(100);
        Dialog rating = ShadowDialog.getLatestDialog();
        View dialog = rating.getWindow().getDecorView();
        assertEquals("Emily Carter", text(dialog, R.id.tv_name));
        View stars = dialog.findViewById(R.id.rb_rating);
        // A tap at 70% of the bar's width is expected to give the "Very Good" label and the rating
        // of 4 checked in the store.
        tap(stars, stars.getWidth() * 0.7f);
        assertEquals("Very Good", text(dialog, R.id.tv_rate));
        RecyclerView awards = dialog.findViewById(R.id.list_horizontal);
        // The third award, at position 2, is expected to be stored as tagId 3.
        awards.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.idle(1000);
        // The first submit has no comment, so only the field error is expected.
        dialog.findViewById(R.id.btn_submit).performClick();
        EditText review = dialog.findViewById(R.id.et_write_review);
        assertEquals("Comment cannot be empty.", String.valueOf(review.getError()));
        review.setText("Friendly and ready on time.");
        dialog.findViewById(R.id.btn_submit).performClick();

        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The bill is expected to open the main screen as a new task that clears the old stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        synchronized (server.getStore()) {
            Store.Review stored = server.getStore().trip(TRIP).driverReview;
            assertNotNull(stored);
            assertEquals(4, stored.rating);
            assertEquals(3, stored.tagId);
            assertEquals("Friendly and ready on time.", stored.message);
        }

        // The rate-the-app prompt: each choice, what it opens and whether the prompt comes back.
        Object[][] choices = {
                {R.id.tvRateApplication, false, Intent.ACTION_VIEW},
                {R.id.tvNoThanks, false, null},
                {R.id.tvReportProblem, true, Intent.ACTION_SEND},
                {R.id.tvRemindMeLater, true, null}};
        for (Object[] choice : choices) {
            // The flag is reset to true before each round, so every choice starts from the prompt
            // showing. The bill is then reopened with an empty booking id.
            RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                    .putBoolean("isRemindLater", true).commit();
            BillActivity prompt = openBill("");
            ShadowDialog.getLatestDialog().findViewById((Integer) choice[0]).performClick();
            // choice[1] is the flag expected after the click: rating the app and "no thanks" clear
            // it, while reporting a problem and "remind me later" keep it.
            assertEquals(choice[1], RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                    .getBoolean("isRemindLater", false));
            Intent opened = org.robolectric.Shadows.shadowOf(prompt).getNextStartedActivity();
            // choice[2] is the action of the started intent, or null when nothing is started.
            assertEquals(choice[2], opened == null ? null : opened.getAction());
        }
    }
}
