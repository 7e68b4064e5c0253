/*
 * Opens each cancellation message box through a tapped push. showAndClose passes the push to the
 * app's notification-opened handler and builds MainActivity from the intent that handler starts.
 * It then builds the box that Main starts, checks its text against the string resource, and taps
 * OK. Main is taken through pause, stop and destroy, so the second push meets a newly built Main.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.app.quickpick_driver.PushNotification.MyNotificationOpenedHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The two message boxes a push opens through Main: the customer's and the admin's cancellation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TripCancelledMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // LatLngService's static location fields outlive a single test, so both are reset before
        // each one.
        LatLngService.isLocationEnable = false;
        LatLngService.locationUpdated = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tapped push opens Main, which opens the message box; OK closes it. */
    private void showAndClose(String type, Class<? extends Activity> box, int message) throws Exception {
        // The push built for the given type is wrapped as a tapped notification and handed to the
        // handler, which starts MainActivity.
        new MyNotificationOpenedHandler(QuickPickApp.getContext())
                .notificationOpened(PushNotificationTest.tap(PushNotificationTest.push(type, false)));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup();
        Intent opened = TestSupport.nextStarted();
        assertEquals(box.getName(), opened.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(box, opened).setup().get();
        assertEquals(app.getString(message), ((TextView) shown.findViewById(R.id.tv_msg_text)).getText().toString());
        shown.findViewById(R.id.btn_ok).performClick();
        // isFinishing holds straight after the click, so OK finishes the box without needing the
        // looper.
        assertTrue(shown.isFinishing());
        // Tearing Main down here keeps it from receiving the next push alongside the Main built
        // for it.
        main.pause().stop().destroy();
    }

    @Test
    public void customerAndAdminCancellationsShowTheirMessageAndClose() throws Exception {
        TestSupport.logInSeedDriver();
        showAndClose("CANCEL_BY_USER", MessageDialogActivity.class, R.string.trip_cancelled_by_customer);
        showAndClose("TRIP_CANCEL_BY_ADMIN", TripCancelledAdminActivity.class, R.string.trip_cancelled_by_admin);
    }
}
