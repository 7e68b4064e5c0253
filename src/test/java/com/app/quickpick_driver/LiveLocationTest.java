/*
 * Drives the driver's live-location flow end to end under Robolectric. A started LatLngService
 * receives simulated GPS fixes from the shadow LocationManager and sends them to the local
 * StubServer. MainActivity then uses them to move the car marker, follow it with the camera and
 * restore or open trips. Before each test, setUp starts a fresh server, grants fine location and
 * clears the static fields that LatLngService and BaseActivity share, so no earlier fix or map is
 * seen. Activities started through open are recorded so tearDown can destroy them. Checks that
 * depend on Main's timer are polled with waitFor instead of being asserted at once.
 */
package com.app.quickpick_driver;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.quickpick_driver.model.LoginRes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the device configuration for every test here to a 360 by 640 dp screen at mdpi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LiveLocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same object as app, cast once so the tests can reach the app's preferences and API
     * client.
     */
    private final QuickPickApp quickPickApp = (QuickPickApp) app;
    /**
     * Holds the controller of every activity started through open, so tearDown can take each one
     * down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Its shadow both delivers the simulated fixes and reports which location listeners are
     * registered.
     */
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private StubServer server;
    /**
     * Counts the fixes sent in the current test; it scales each fix's timestamp, so the count must
     * start at zero for every test.
     */
    private int fixes;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Clears the static state shared by the service and the map screen, so this test begins
        // with no fix and no map.
        LatLngService.isLocationEnable = false;
        LatLngService.locationUpdated = null;
        BaseActivity.mMap = null;
    }

    @After
    public void tearDown() {
        // Each activity goes through pause, stop and destroy in that order, so its full teardown
        // lifecycle runs before the next test.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // The statics are reset again here as well as in setUp.
        LatLngService.isLocationEnable = false;
        LatLngService.locationUpdated = null;
        server.stop();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and the controller is
     * recorded for tearDown; TestSupport.idle(300) then runs before the activity is returned.
     */
    private <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        TestSupport.idle(300);
        return c.get();
    }

    /** A GPS fix, each 11 s after the last (the service asks for one every 10 s). */
    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // fixes is incremented before it is used, so the first fix is stamped 11 s past the
        // current clock, the second 22 s and the third 33 s.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (++fixes) * 11_000_000_000L);
        // The shadow delivers the location to the listeners registered for the GPS provider, which
        // in these tests belong to the running LatLngService.
        shadowOf(lm).simulateLocation(l);
    }

    /** Main's timer looks at the service's fix every 5 s of real time. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 800 times with a 20 ms idle each time, which gives about 16 s, enough to
        // span several of Main's 5 s checks.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            TestSupport.idle(20);
        }
        // The condition is checked once more after the loop, so a condition met on the last idle
        // still passes and a timeout fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Precondition: BaseActivity.mMap must already be set, since the loop dereferences it; LatLng
     * equality compares the coordinates exactly, so callers pass the same literals as the fix.
     */
    private static boolean carAt(double lat, double lng) {
        for (Marker m : BaseActivity.mMap.getMarkers()) {
            if (m.getPosition().equals(new LatLng(lat, lng))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachNewFixIsSentAndMovesTheCarUntilTheServerEndsTheSession() throws Exception {
        TestSupport.logInSeedDriver();
        Store.Trip trip;
        // Trip 4 is changed under the store's lock because the server's threads read the same
        // Store.
        synchronized (server.getStore()) {
            trip = server.getStore().trip(4);
            trip.driverUserId = 1;
            trip.status = Store.IN_TRANSIT;
        }
        // Sets trip 4 as the booking, which the track assertions below follow: each fix that is
        // sent adds one point to trip.track.
        quickPickApp.getPreferences().setBookingId("4");
        Store.Driver driver = server.getStore().driverByMobile(StubServer.SEED_DRIVER_MOBILE);

        // GPS is switched off before Main opens, so the service finds location disabled and the
        // GPS alert is started.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // Robolectric only records a started service and does not run it, so the test builds the
        // service itself from the intent Main used.
        Intent start = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LatLngService> service = Robolectric.buildService(LatLngService.class, start).create().startCommand(0, 1);
        TestSupport.idle(300);

        // location is off: the alert asks to turn it on
        GpsAlertActivity alert = open(GpsAlertActivity.class, TestSupport.nextStarted());
        alert.findViewById(R.id.btn_turn_on_gps).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, TestSupport.nextStarted().getAction());
        assertTrue(alert.isFinishing());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        fix(37.7890, -122.4010);
        // One fix must change both the driver's position on the server and the trip track, which
        // goes from 0 to 1 point.
        waitFor(() -> driver.curLat == 37.7890 && trip.track.size() == 1);
        // The marker moves only after Main's timer reads the fix, so it needs a wait of its own.
        waitFor(() -> carAt(37.7890, -122.4010));

        // offline: the next fix goes as BUSY, which keeps the server's status offline
        CompoundButton online = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.switch_active);
        // The switch starts checked as online, so one click takes the driver offline.
        online.performClick();
        waitFor(() -> "offline".equals(driver.availability));
        fix(37.7920, -122.4050);
        waitFor(() -> driver.curLat == 37.7920 && trip.track.size() == 2);
        assertEquals("offline", driver.availability);
        waitFor(() -> carAt(37.7920, -122.4050));
        // The camera follows the car: its target equals the newest fix exactly.
        assertEquals(new LatLng(37.7920, -122.4050), BaseActivity.mMap.getCameraPosition().target);

        // blocked: the fix is kept, not sent
        quickPickApp.getPreferences().setBlockUnblock("BLOCK");
        fix(37.7950, -122.4080);
        // A fixed 1 s idle is used instead of waitFor because this check is for something that
        // must not happen; curLat stays at the previous 37.7920.
        TestSupport.idle(1000);
        assertEquals(37.7920, driver.curLat, 0);

        // the admin ends the session: Main shows the server's message and OK logs out
        quickPickApp.getPreferences().setBlockUnblock("UNBLOCK");
        server.logOutDriver(StubServer.SEED_DRIVER_MOBILE);
        fix(37.7980, -122.4110);
        // The intent started in answer to that fix carries showDialog=true, and opening Main with
        // it shows the server's message.
        Intent forced = TestSupport.nextStarted();
        assertTrue(forced.getBooleanExtra("showDialog", false));
        open(MainActivity.class, forced);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your session has ended. Please log in again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming starts the login screen and clears the stored user.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertFalse(quickPickApp.getPreferences().isLoggedInUser());

        // the task is swiped away: the receiver starts the service again
        shadowOf(app).clearStartedServices();
        // Called directly on the service instance, as happens when the task is swiped away.
        service.get().onTaskRemoved(new Intent());
        TestSupport.idle(300);
        assertEquals(LatLngService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aDestroyedServiceStopsItsLocationUpdates() throws Exception {
        TestSupport.logInSeedDriver();
        // The service is built without an intent; creating and starting it registers a location
        // listener, and destroy must remove every one.
        ServiceController<LatLngService> service = Robolectric.buildService(LatLngService.class).create().startCommand(0, 1);
        TestSupport.idle(300);
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        service.destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theNextTripOnTheSameScreenKeepsNoStopOfTheLastOne() throws Exception {
        TestSupport.logInSeedDriver();
        // Trip 4 is accepted by the driver and then by the customer, so Main restores it with the
        // rider panel showing.
        TripSupport.answer(4, "ACCEPT_BY_DRIVER");
        server.acceptByUser(4);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        Robolectric.buildService(LatLngService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.idle(300);
        fix(37.7890, -122.4010);
        // The rider panel appears only after a fix arrives and Main has restored the trip.
        waitFor(() -> main.findViewById(R.id.rl_rider).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_cancel_ride).performClick();
        TestSupport.idle(50);
        Dialog cancel = ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("Vehicle trouble.");
        cancel.findViewById(R.id.tv_trip_cancel).performClick();
        waitFor(() -> "The trip has been cancelled.".equals(ShadowToast.getTextOfLatestToast()));

        // The next trip, from Ferry Building straight to Serramonte Center, is already under way.
        synchronized (server.getStore()) {
            Store.Trip next = server.getStore().newTrip(StubServer.SEED_CUSTOMER_EMILY_ID,
                    new Store.Stop("Ferry Building", 37.7955, -122.3937), new Store.Stop("Serramonte Center", 37.6705, -122.4703));
            next.driverUserId = StubServer.SEED_DRIVER_USER_ID;
            next.status = Store.IN_TRANSIT;
        }
        // The first controller is Main; pausing and resuming it reloads the trip on the same
        // screen instance.
        opened.get(0).pause().resume();
        fix(37.7920, -122.4050);
        waitFor(() -> main.findViewById(R.id.btn_end_trip).getVisibility() == View.VISIBLE);
        // Earlier starts are cleared, so nextStarted returns the navigation intent.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.iv_navigation).performClick();
        Intent nav = nextStarted();
        // The destination must be the new trip's drop at 37.6705, and no waypoint extra may be
        // left over from the cancelled trip.
        assertEquals(37.6705, nav.getDoubleExtra("destination_lat", 0), 1e-6);
        assertFalse(nav.hasExtra("waypoint1Lat"));
    }

    @Test
    public void theFirstFixRestoresTheActiveTripOrOpensThePendingRequests() throws Exception {
        LoginRes me = TestSupport.logInSeedDriver();
        // no trip: the pending requests open
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(LatLngService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.idle(300);
        fix(37.7890, -122.4010);
        // With no active trip, the first fix opens the pending request list.
        assertEquals(ReqPendingStartUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        first.pause().stop().destroy();

        // the driver accepted trip 4 and the customer confirmed it: to be picked up
        java.util.Map<String, String> answer = new java.util.HashMap<>();
        // Accepts trip 4 through the app's own API client with the seed driver's token, the same
        // kind of request the app sends.
        answer.put("load_post_request_id", "4");
        answer.put("user_type", "DRIVER");
        answer.put("request_status", "ACCEPT_BY_DRIVER");
        quickPickApp.getApiRequestHelper().getClient()
                .PROCESS_LOAD_POST_REQUEST_RES_CALL("bearer " + me.getData().getmUserToken(), answer).execute();
        // The server's customer-side confirmation of trip 4 must return 1.
        assertEquals(1, server.acceptByUser(4));
        // A fresh Main reads the accepted trip when it opens.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> main.findViewById(R.id.rl_rider).getVisibility() == View.VISIBLE);
        assertEquals("Emily Carter", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // Before pickup the start button shows and the end button is hidden; once the trip is in
        // transit the two swap.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_start_end_trip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_end_trip).getVisibility());

        // in transit
        synchronized (server.getStore()) {
            server.getStore().trip(4).status = Store.IN_TRANSIT;
        }
        // Another new instance, so the in-transit status is read when Main opens.
        MainActivity again = open(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> again.findViewById(R.id.btn_end_trip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.btn_start_end_trip).getVisibility());
        assertEquals("Emily Carter", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Waits until an activity start is recorded and returns it; the one-element array lets the
     * lambda keep the intent.
     */
    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The next[0] != null test stops waitFor's final check from taking a second intent off the
        // queue once one has been found.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
