/*
 * Drives the driver app's main screen through one accepted trip against a stub server under
 * Robolectric. Each test's setup logs the seed driver in, has the driver accept trip 4, records
 * the customer's acceptance on the server and starts the location service at the fixed driver
 * position. A test then reaches one of two stages: pickup, opened as the acceptance push opens it,
 * or in transit, where the status is set on the server first and the screen is launched plainly.
 * Tests act through swipes, clicks, photos and a signature, then check both the views and the
 * server's stored trip. Route and marker checks read the static map held by BaseActivity.
 */
package com.app.quickpick_driver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip on the main screen: pickup, start, delivery, cancel, receiver info, route and navigation. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /** The seeded request 4: Ferry Building to Serramonte Center through Dolores St. */
    private static final int TRIP = 4;
    /**
     * Pickup, drop and the single stop of trip 4, matched by near() within 1e-4 degrees, so they
     * must agree with the server's seeded trip to four decimals.
     */
    private static final LatLng PICKUP = new LatLng(37.7955, -122.3937);
    private static final LatLng DROP = new LatLng(37.6705, -122.4703);
    private static final LatLng STOP = new LatLng(37.7596, -122.4269);

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to run before the login, which goes through it.
        server = TestSupport.startServer();
        TestSupport.logInSeedDriver();
        // Must follow the login: answer() builds its bearer header from the logged-in user's token
        // in the app preferences.
        TripSupport.answer(TRIP, "ACCEPT_BY_DRIVER");
        // The customer's acceptance is recorded only after the driver's, following the order of
        // the request flow.
        server.acceptByUser(TRIP);
        // Last, so the location service starts with the trip already accepted on the server.
        TripSupport.startLocation();
    }

    @After
    public void tearDown() {
        // Stopping the server here leaves the next test's setUp free to start its own.
        server.stop();
    }

    /**
     * Casts the view to TextView, so the id must name a TextView inside root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so views anywhere in the activity's window are found.
     */
    private static String text(MainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /**
     * Compares each coordinate within 1e-4 degrees, about 11 m of latitude, enough to absorb
     * rounding in the route's points.
     */
    private static void near(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-4);
        assertEquals(expected.longitude, actual.longitude, 1e-4);
    }

    /**
     * Waits until exactly two polylines are on the map; the map is static on BaseActivity, so it
     * holds whatever the current screen drew.
     */
    private static List<Polyline> routeDrawn() {
        TestSupport.idleUntil(() -> BaseActivity.mMap.getPolylines().size() == 2);
        return BaseActivity.mMap.getPolylines();
    }

    /** The customer accepted: MainActivity as the ACCEPT_BY_USER push opens it, pickup panel up. */
    private MainActivity pickupStage() {
        // Sets the REQUEST extra to ACCEPT_BY_USER and booking_id to "4", as the acceptance push
        // delivers them.
        MainActivity main = TripSupport.openMain("ACCEPT_BY_USER", String.valueOf(TRIP));
        // The push's own load and the first fix's trip check both load the trip: wait for the
        // panel, the route and the car, then let the other load land.
        TestSupport.idleUntil(() -> main.findViewById(R.id.rl_rider).getVisibility() == View.VISIBLE
                && BaseActivity.mMap.getPolylines().size() == 2 && BaseActivity.mMap.getMarkers().size() == 2);
        // Fifteen short idle passes give the second trip load time to land, so it does not redraw
        // the panel while the test acts.
        for (int i = 0; i < 15; i++) {
            TestSupport.idle(20);
        }
        return main;
    }

    /** The trip already in transit on the server; a plain start restores it. */
    private MainActivity inTransit() throws Exception {
        // Sets the status on the server first; the screen, launched with no push extras, has to
        // find the ongoing trip on its own.
        TripSupport.tripStatus(TRIP, "IN_TRANSIT");
        MainActivity main = TripSupport.openMain(null, null);
        // The end-trip button is the in-transit state's sign that the trip was restored.
        TestSupport.idleUntil(() -> main.findViewById(R.id.btn_end_trip).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Idles first so a dialog shown from a posted task exists before the latest dialog is read.
     */
    private static Dialog latestDialog() {
        TestSupport.idle(50);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void customerAcceptedShowsThePickupPanelAndTheRouteToPickup() {
        MainActivity main = pickupStage();
        // At pickup the route runs from the driver's fix to the pickup point.
        List<Polyline> route = routeDrawn();
        assertEquals("Emily Carter", text(main, R.id.tv_name));
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", text(main, R.id.tv_pickup_location));
        assertEquals("3 Serramonte Center, Daly City, CA 94015, USA", text(main, R.id.tv_destination_location));
        // Before the trip starts, the start swipe is shown and the check-my-job button is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_start_end_trip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_check_my_job).getVisibility());
        List<LatLng> points = route.get(0).getPoints();
        near(new LatLng(TripSupport.DRIVER_LAT, TripSupport.DRIVER_LNG), points.get(0));
        near(PICKUP, points.get(points.size() - 1));
    }

    @Test
    public void startTripTakesThePhotosAndGoesInTransit() throws Exception {
        MainActivity main = pickupStage();
        // The swipe hides the rider panel at once, then the arrival sheet collapses into view.
        TripSupport.swipe(main.findViewById(R.id.btn_start_end_trip));
        assertEquals(View.GONE, main.findViewById(R.id.rl_rider).getVisibility());
        BottomSheetBehavior<View> arrival = BottomSheetBehavior.from(main.findViewById(R.id.bottom_sheet_arrival_confirmation));
        // The OK button is tapped only once the sheet has settled in its collapsed state.
        TestSupport.idleUntil(() -> arrival.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        main.findViewById(R.id.btn_ok).performClick();

        Dialog photo = latestDialog();
        // OK with no photo yet leaves the dialog open with a toast.
        photo.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please take a photo first.", ShadowToast.getTextOfLatestToast());
        photo.findViewById(R.id.btn_capture).performClick();
        TripSupport.takePhoto(main);
        // The preview gets a drawable only after the returned photo is loaded, so OK is pressed
        // after that.
        TestSupport.idleUntil(() -> ((ImageView) photo.findViewById(R.id.iv_capture_preview)).getDrawable() != null);
        photo.findViewById(R.id.btn_ok).performClick();

        Dialog invoice = latestDialog();
        assertEquals(main.getString(R.string.capture_invoice_heading), text(invoice.getWindow().getDecorView(), R.id.tvHeaderView));
        // Skipping the invoice photo asks for confirmation; the negative answer returns to the
        // invoice dialog so a photo can be taken.
        invoice.findViewById(R.id.btn_ok).performClick();
        MaterialDialog sure = (MaterialDialog) latestDialog();
        assertEquals(main.getString(R.string.are_you_sure_you_dont_want_to_add_invoice_image), sure.getContentView().getText().toString());
        sure.getActionButton(DialogAction.NEGATIVE).performClick();
        invoice.findViewById(R.id.btn_capture).performClick();
        TripSupport.takePhoto(main);
        invoice.findViewById(R.id.btn_ok).performClick();

        // The toast marks the server's reply; only then are the server's status and stored images
        // checked.
        TestSupport.idleUntil(() -> "Your trip has started.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("IN_TRANSIT", server.getTripStatus(TRIP));
        // The store is read under its own lock, as every store read in these tests is.
        synchronized (server.getStore()) {
            Store.Trip trip = server.getStore().trip(TRIP);
            assertNotNull(trip.startImage);
            assertNotNull(trip.invoiceImage);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_end_trip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_cancel_ride).getVisibility());
        // Once in transit, the route is redrawn from pickup to drop.
        List<LatLng> points = routeDrawn().get(0).getPoints();
        near(PICKUP, points.get(0));
        near(DROP, points.get(points.size() - 1));
    }

    /** Draws a stroke across the signature pad. */
    private static void sign(View pad) {
        // Ten moves of 20 px across, alternating 30 px down: i=1 goes to x=30 at y+30, i=2 to x=50
        // at y, up to x=210 at y; the lift is at x=220, 300 ms after the touch.
        long t = SystemClock.uptimeMillis();
        float y = pad.getHeight() / 2f;
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10 + i * 20, y + (i % 2) * 30, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 220, y, 0));
    }

    @Test
    public void endTripNeedsTheSignatureThenCompletesAndOpensTheBill() throws Exception {
        MainActivity main = inTransit();
        TripSupport.swipe(main.findViewById(R.id.btn_end_trip));
        Dialog signature = latestDialog();
        assertEquals(main.getString(R.string.signature), text(signature.getWindow().getDecorView(), R.id.tvHeaderView));
        // OK on an empty pad is refused with a toast and the dialog stays up.
        signature.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please get the receiver's signature.", ShadowToast.getTextOfLatestToast());
        sign(signature.findViewById(R.id.signature_pad_confirmed));
        signature.findViewById(R.id.btn_ok).performClick();

        // The completion toast comes after the server's reply; by then the signature dialog is
        // closed and the end image is stored.
        TestSupport.idleUntil(() -> "Your trip has been completed.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signature.isShowing());
        assertEquals("COMPLETED", server.getTripStatus(TRIP));
        synchronized (server.getStore()) {
            assertNotNull(server.getStore().trip(TRIP).endImage);
        }
        Dialog thanks = latestDialog();
        // OK on the thank-you dialog opens the bill screen for this booking.
        thanks.findViewById(R.id.btn_ok).performClick();
        Intent bill = TestSupport.nextStarted();
        assertEquals(BillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(String.valueOf(TRIP), bill.getStringExtra("booking_id"));
    }

    @Test
    public void cancelTripNeedsAReasonAndContinueReloadsIt() {
        MainActivity main = pickupStage();
        // Opening the cancel dialog hides the rider panel.
        main.findViewById(R.id.btn_cancel_ride).performClick();
        Dialog cancel = latestDialog();
        assertEquals(View.GONE, main.findViewById(R.id.rl_rider).getVisibility());
        // Cancelling with an empty reason sets an error on the reason field and sends nothing.
        cancel.findViewById(R.id.tv_trip_cancel).performClick();
        assertEquals("Please enter a reason.", String.valueOf(((EditText) cancel.findViewById(R.id.et_reason)).getError()));
        // Continuing reloads the trip, which brings the panel back; the server's status stays
        // TO_BE_PICKED.
        cancel.findViewById(R.id.btn_continue_trip).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.rl_rider).getVisibility() == View.VISIBLE);
        assertEquals("TO_BE_PICKED", server.getTripStatus(TRIP));

        main.findViewById(R.id.btn_cancel_ride).performClick();
        Dialog again = latestDialog();
        ((EditText) again.findViewById(R.id.et_reason)).setText("The goods were not ready.");
        // With a reason filled in, cancelling stores that reason and the CANCEL_BY_DRIVER status.
        again.findViewById(R.id.tv_trip_cancel).performClick();
        TestSupport.idleUntil(() -> "The trip has been cancelled.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CANCEL_BY_DRIVER", server.getTripStatus(TRIP));
        synchronized (server.getStore()) {
            assertEquals("The goods were not ready.", server.getStore().trip(TRIP).cancelReason);
        }
        // After the cancel, the check-my-job button is back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_check_my_job).getVisibility());

        // With the trip cancelled, the drawer's Manage vehicle opens its screen again.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        ((RecyclerView) main.findViewById(R.id.rv_nav_drawer)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ManageVehicleActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void receiverInfoAndDetailsShowTheTripAndCallOrMessage() {
        // The customer's number is read from the store before the screen opens, to compare with
        // the call and message intents.
        String customerMobile;
        synchronized (server.getStore()) {
            customerMobile = server.getStore().customer(StubServer.SEED_CUSTOMER_EMILY_ID).mobileNo;
        }
        MainActivity main = pickupStage();
        // The ripple layout hands its click listener to its child, the part a finger taps.
        ((ViewGroup) main.findViewById(R.id.mrl_receiver_info)).getChildAt(0).performClick();
        Dialog sheet = latestDialog();
        View info = sheet.getWindow().getDecorView();
        assertEquals("Ana Ruiz", text(info, R.id.tv_receiver_name));
        assertEquals("6505550123", text(info, R.id.tv_receiver_mobile_no));
        // The phone row dials the receiver's number with ACTION_DIAL.
        info.findViewById(R.id.ll_phone_call).performClick();
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:6505550123"), dial.getData());
        sheet.dismiss();

        // The details dialog shows the customer, the item type and the stop's address, with call
        // and message buttons for the customer.
        main.findViewById(R.id.tv_viewdetail).performClick();
        View details = latestDialog().getWindow().getDecorView();
        assertEquals("Emily Carter", text(details, R.id.tv_name));
        assertEquals("Box", text(details, R.id.tv_itemtype));
        assertEquals("Dolores St & 19th St, San Francisco, CA 94114, USA", text(details, R.id.tv_waypoint1_location));
        details.findViewById(R.id.btn_call).performClick();
        assertEquals(Uri.parse("tel:" + customerMobile), TestSupport.nextStarted().getData());
        // Messaging uses ACTION_SENDTO with an sms: URI to the customer's number.
        details.findViewById(R.id.btn_message).performClick();
        Intent sms = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("sms:" + customerMobile), sms.getData());
    }

    @Test
    public void inTransitRouteIsDrawnGreyAndBlackThroughTheStop() throws Exception {
        MainActivity main = inTransit();
        List<Polyline> route = routeDrawn();
        // In transit, two polylines share the same points: grey first, black second.
        assertEquals(Color.GRAY, route.get(0).getColor());
        assertEquals(Color.BLACK, route.get(1).getColor());
        List<LatLng> points = route.get(1).getPoints();
        assertEquals(route.get(0).getPoints(), points);
        near(PICKUP, points.get(0));
        near(DROP, points.get(points.size() - 1));
        // Sets the flag if any route point lies within 1e-4 degrees of the stop in both
        // coordinates.
        boolean throughStop = false;
        for (LatLng p : points) {
            throughStop |= Math.abs(p.latitude - STOP.latitude) < 1e-4 && Math.abs(p.longitude - STOP.longitude) < 1e-4;
        }
        assertTrue(throughStop);

        // Navigation to the drop goes through the stop.
        main.findViewById(R.id.iv_navigation).performClick();
        Intent nav = TestSupport.nextStarted();
        // The navigation intent carries the drop as its destination and the stop as waypoint 1.
        assertEquals(DROP.latitude, nav.getDoubleExtra("destination_lat", 0), 1e-6);
        assertEquals(STOP.latitude, nav.getDoubleExtra("waypoint1Lat", 0), 1e-6);
    }

    @Test
    public void navigationOpensTheRouteToPickupWithoutTheDropSideStop() {
        MainActivity main = pickupStage();
        // At pickup, navigation targets the pickup from the driver's fix, with no waypoint extra.
        main.findViewById(R.id.iv_navigation).performClick();
        Intent nav = TestSupport.nextStarted();
        assertEquals(EmbeddedNavigationActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(TripSupport.DRIVER_LAT, nav.getDoubleExtra("source_lat", 0), 1e-6);
        assertEquals(PICKUP.latitude, nav.getDoubleExtra("destination_lat", 0), 1e-6);
        assertEquals(PICKUP.longitude, nav.getDoubleExtra("destination_lng", 0), 1e-6);
        assertFalse(nav.hasExtra("waypoint1Lat"));

        // Builds the navigation screen from the same intent and waits until its route summary
        // shows a distance in miles.
        EmbeddedNavigationActivity screen = Robolectric.buildActivity(EmbeddedNavigationActivity.class, nav).setup().get();
        TextView summary = screen.findViewById(R.id.tv_route_summary);
        TestSupport.idleUntil(() -> summary.getText().toString().contains("miles, about"));
    }
}
