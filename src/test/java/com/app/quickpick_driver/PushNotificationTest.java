/*
 * Checks how the app's OneSignal opened and received handlers react to pushes, without OneSignal
 * itself running: notifications and tap results are built by hand and passed straight to the
 * handlers. Outcomes are read through Robolectric: the next activity the application was asked to
 * start, the notifications posted to the NotificationManager, the latest toast, and whether an
 * open activity was recreated. Each test first logs in the seed driver against a fresh stub
 * server. The second test then logs that driver out to follow the logged-out paths.
 */
package com.app.quickpick_driver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quickpick_driver.PushNotification.MyNotificationOpenedHandler;
import com.app.quickpick_driver.PushNotification.MyNotificationReceivedHandler;
import com.app.quickpick_driver.model.LoginRes;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PushNotificationTest {

    /**
     * Robolectric's application; its shadow records each activity start so every check can take
     * the next one.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private MyNotificationOpenedHandler opened;
    private MyNotificationReceivedHandler received;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // as QuickPickApp hands them to OneSignal
        opened = new MyNotificationOpenedHandler(QuickPickApp.getContext());
        received = new MyNotificationReceivedHandler(QuickPickApp.getContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A notification as OneSignal builds it: the app's data under payload.additionalData. */
    static OSNotification push(String type, boolean appInFocus) throws Exception {
        OSNotification n = new OSNotification();
        n.payload = new OSNotificationPayload();
        n.payload.title = "QuickPick";
        n.payload.body = type;
        // record_id 57 is the value the routing table expects back as the booking_id extra for
        // USER_REQUEST and ACCEPT_BY_USER.
        n.payload.additionalData = new JSONObject().put("notification_type", type).put("record_id", 57);
        n.isAppInFocus = appInFocus;
        // in focus the app shows nothing itself (inFocusDisplaying None); else a notification was shown
        n.displayType = appInFocus ? OSNotification.DisplayType.None : OSNotification.DisplayType.Notification;
        // shown mirrors displayType: false when the app was in focus, true otherwise.
        n.shown = !appInFocus;
        return n;
    }

    static OSNotificationOpenResult tap(OSNotification n) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = n;
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        return result;
    }

    @Test
    public void eachNotificationTypeRoutesAsTheHandlersSay() throws Exception {
        TestSupport.logInSeedDriver();
        // type, screen, REQUEST extra, booking_id extra; opened from inside the app or not, alike
        String[][] table = {
                {"USER_REQUEST", "MainActivity", "USER_REQUEST", "57"},
                {"ACCEPT_BY_USER", "MainActivity", "ACCEPT_BY_USER", "57"},
                {"DRIVER_BLOCK", "LoginActivity", "DRIVER_BLOCK", null},
                {"REJECT_BY_USER", "MainActivity", "REJECT_BY_USER", null},
                {"CANCEL_BY_USER", "MainActivity", "REJECT_BY_USER", null},
                {"TRIP_CANCEL_BY_USER", "MainActivity", "REJECT_BY_USER", null},
                {"TRIP_CANCEL_BY_ADMIN", "MainActivity", "TRIP_CANCEL_BY_ADMIN", null},
        };
        // Each type goes through four paths. A tap with the app out of focus routes, and so does a
        // tap with it in focus. A push received in focus routes at once. A push received out of
        // focus starts nothing, since the shown notification waits for a tap.
        for (String[] row : table) {
            opened.notificationOpened(tap(push(row[0], false)));
            assertRouted(row);
            opened.notificationOpened(tap(push(row[0], true)));
            assertRouted(row);
            received.notificationReceived(push(row[0], true));
            assertRouted(row);
            received.notificationReceived(push(row[0], false));
            // Each assertRouted takes one start off the queue, so an extra start from an earlier
            // path would show up here as a non-null intent.
            assertNull(row[0], shadowOf(app).getNextStartedActivity());
        }
    }

    private void assertRouted(String[] row) {
        // Takes the oldest start not yet checked; if nothing was started, intent is null and the
        // next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(row[0], "com.app.quickpick_driver." + row[1], intent.getComponent().getClassName());
        assertEquals(row[0], row[2], intent.getStringExtra("REQUEST"));
        assertEquals(row[0], row[3], intent.getStringExtra("booking_id"));
        // The exact flag set is required: NEW_TASK, which a start from a non-activity context
        // needs, plus CLEAR_TOP, and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void chatAndVerificationPushesRefreshTheOpenScreenAndALoggedOutDriverGoesToLogin() throws Exception {
        TestSupport.logInSeedDriver();
        // chat list closed: the chat notification is posted
        received.notificationReceived(push("DATABASE_MESSAGE", true));
        // The chat notification is looked up by id 1 in the shadow NotificationManager; its tap
        // intent must open the chat list.
        Notification chatNote = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("You have new chat Notification", shadowOf(chatNote).getContentText().toString());
        assertEquals(ChatListActivity.class.getName(), shadowOf(chatNote.contentIntent).getSavedIntent().getComponent().getClassName());

        // chat list open: it loads the new message
        ActivityController<ChatListActivity> chat = Robolectric.buildActivity(ChatListActivity.class).setup();
        RecyclerView rows = chat.get().findViewById(R.id.rv_chat_list);
        // Waits for the list's first load so the later change can be told apart from it.
        TestSupport.idleUntil(() -> rows.getChildCount() > 0);
        // The stub server stores a new customer message; the push that follows is what makes the
        // open list fetch it.
        server.sendCustomerMessage(StubServer.SEED_CUSTOMER_EMILY_ID, StubServer.SEED_DRIVER_MOBILE, "I am at the gate.");
        received.notificationReceived(push("DATABASE_MESSAGE", true));
        // The first row's description must become the new message text.
        TestSupport.idleUntil(() -> rows.getChildCount() > 0
                && "I am at the gate.".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_person_desc)).getText().toString()));
        // The chat list is torn down so later pushes no longer find it open.
        chat.pause().stop().destroy();

        // a driver waiting for approval, on the vehicle screen, is not logged in
        ((QuickPickApp) app).getPreferences().logOutUser();
        // A driver with status not_approved can still log in through the API, which gives the
        // token the vehicle screen is opened with.
        server.addDriver("5550002222", "Passw0rd!", "Ann", "Lee", "not_approved");
        java.util.Map<String, String> login = new java.util.HashMap<>();
        login.put("mobile_no", "5550002222");
        login.put("password", "Passw0rd!");
        login.put("user_type", "DRIVER");
        login.put("is_confirm", "1");
        login.put("device_id", com.app.quickpick_driver.utils.Utils.getDeviceId(app));
        // The login is called straight through the app's API client and run synchronously,
        // bypassing LoginActivity.
        LoginRes ann = (LoginRes) ((QuickPickApp) app).getApiRequestHelper().getClient().login(login).execute().body();
        ActivityController<VehicleInfoActivity> vehicle = Robolectric.buildActivity(VehicleInfoActivity.class,
                new Intent(app, VehicleInfoActivity.class).putExtra("isFrom", "not_approved")
                        .putExtra("token", ann.getData().getmUserToken())
                        .putExtra("is_individual_vehicle", ann.getData().getIsIndividualVehicle())).setup();
        VehicleInfoActivity before = vehicle.get();
        // Tapping a DOCUMENT_APPROVED push while logged out shows a login toast and recreates the
        // vehicle screen, so the controller's activity becomes a new instance.
        opened.notificationOpened(tap(push("DOCUMENT_APPROVED", false)));
        assertEquals("Please Login in QuickPick app", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> vehicle.get() != before);
        VehicleInfoActivity reloaded = vehicle.get();
        // A VEHICLE_VERIFY push received out of focus recreates the screen once more, and neither
        // push starts another activity.
        received.notificationReceived(push("VEHICLE_VERIFY", false));
        TestSupport.idleUntil(() -> vehicle.get() != reloaded);
        assertNull(shadowOf(app).getNextStartedActivity());
        vehicle.pause().stop().destroy();

        // with no vehicle screen open, a logged-out driver is sent to Login
        opened.notificationOpened(tap(push("USER_REQUEST", false)));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
