/*
 * Checks MainActivity's start-up and drawer against a local StubServer. The cases are the
 * no-connection retry, the styled map and driver header, the LatLngService start, each drawer
 * entry's screen, the refusal while a trip is in transit, sign-out and the online switch. setUp
 * clears the statics LatLngService and BaseActivity share, and every controller is kept in opened,
 * so tearDown destroys the activities before the server stops. Many steps use
 * TestSupport.idleUntil because their result follows a server reply or a load.
 */
package com.app.quickpick_driver;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quickpick_driver.model.LoginRes;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity the tests open, destroyed in order in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // a fresh app process: no fix yet, no map yet
        LatLngService.isLocationEnable = false;
        LatLngService.locationUpdated = null;
        BaseActivity.mMap = null;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Sets the activity up, records its controller for teardown and idles 300 ms before returning
     * it.
     */
    private MainActivity openMain(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(c);
        TestSupport.idle(300);
        return c.get();
    }

    @Test
    public void mainScreenShowsTheMapAndTheDriverAndStartsLocation() throws Exception {
        TestSupport.logInSeedDriver();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored; Main then opens with no active
        // network.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built outside openMain because the test needs the controller for pause and resume, but
        // it is still added to opened for teardown.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        MainActivity main = c.get();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        // Retrying while still offline only shows a toast.
        main.findViewById(R.id.btn_retry_no_connection).performClick();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        main.findViewById(R.id.btn_retry_no_connection).performClick();
        // With the network back, retrying loads the map; mMap is set asynchronously, so the test
        // waits for it.
        TestSupport.idleUntil(() -> BaseActivity.mMap != null);
        assertNotNull(BaseActivity.mMap.getMapStyle());
        assertTrue(BaseActivity.mMap.isMyLocationEnabled());
        c.pause().resume();
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("John Miller", ((TextView) header.findViewById(R.id.tv_name_user)).getText().toString());
        assertEquals("San Francisco County", ((TextView) header.findViewById(R.id.tv_city)).getText().toString());
        ImageView photo = header.findViewById(R.id.iv_profile_user);
        // The profile photo loads asynchronously, so the test waits until it is a bitmap.
        TestSupport.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(LatLngService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // a company driver whose car is not assigned
        server.addDriver("5550001111", "Passw0rd!", "Ann", "Lee", "not_assigned");
        // Logs in a second driver through the API and stores the result directly, without going
        // through LoginActivity.
        LoginRes res = (LoginRes) ((QuickPickApp) app).getApiRequestHelper().getClient().login(loginMap("5550001111")).execute().body();
        ((QuickPickApp) app).getPreferences().setLoggedInUser(res);
        openMain(new Intent(app, MainActivity.class));
        assertEquals("No vehicle is added to your account yet.", ShadowToast.getTextOfLatestToast());
        // For a driver without an assigned vehicle, Main shows a toast and starts no location
        // service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Builds a confirmed login body; it only works for drivers added with the password Passw0rd!.
     */
    private static java.util.Map<String, String> loginMap(String mobile) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        map.put("mobile_no", mobile);
        map.put("password", "Passw0rd!");
        map.put("user_type", "DRIVER");
        map.put("is_confirm", "1");
        map.put("device_id", "test-device");
        return map;
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndSignOutEndsTheSession() throws Exception {
        TestSupport.logInSeedDriver();
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        RecyclerView menu = main.findViewById(R.id.rv_nav_drawer);
        // The expected screens in adapter order for positions 0 to 7; position 8 is sign-out, used
        // below.
        Class<?>[] screens = {MyprofileActivity.class, ManageVehicleActivity.class, MyJobsActivity.class,
                MyEarningActivity.class, SupportActivity.class, ChatListActivity.class,
                NotificationActivity.class, RateReviewActivity.class};
        // Clears earlier starts so each click's screen is the next one in the queue.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < screens.length; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
        }

        ((QuickPickApp) app).getPreferences().setTripIsInTransit(true);
        // With a trip in transit, the entry at position 1 is refused with a dialog and starts no
        // screen.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.trip_is_in_progress), shadowOf(refused).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // the phone lists the running location service
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LatLngService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Position 8 signs out: it clears the user, stops the listed service, opens login and
        // finishes Main.
        menu.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertFalse(((QuickPickApp) app).getPreferences().isLoggedInUser());
        assertEquals(LatLngService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlineSwitchStoresTheStatusOnTheServer() throws Exception {
        TestSupport.logInSeedDriver();
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        TextView status = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.switch_active);
        // The switch starts checked, so the first click goes offline and the second back online;
        // each step waits for the toast the server reply brings, then checks both the server and
        // preferences.
        assertTrue(((android.widget.CompoundButton) status).isChecked());
        status.performClick();
        TestSupport.idleUntil(() -> "You are offline now.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("offline", server.getStore().driverByMobile(StubServer.SEED_DRIVER_MOBILE).availability);
        assertFalse(((QuickPickApp) app).getPreferences().getAvailabilityStatus());
        status.performClick();
        TestSupport.idleUntil(() -> "You are online now.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("online", server.getStore().driverByMobile(StubServer.SEED_DRIVER_MOBILE).availability);
        assertTrue(((QuickPickApp) app).getPreferences().getAvailabilityStatus());
    }
}
