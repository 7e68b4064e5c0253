/*
 * Tests LoginActivity's sign-in against a local StubServer: field validation, the screen and
 * extras each server answer leads to, the already-logged-in confirmation, and the driver-block
 * request. signIn fills the mobile and password fields on a new activity and clicks sign-in.
 * signInAndNext then returns the next started intent, which the tests check by class name and
 * extras. Each test starts its own server and grants permissions first, and tearDown stops the
 * server.
 */
package com.app.quickpick_driver;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Used for every driver these tests add; unlike the "password" attempt below, it passes the
     * app's password check.
     */
    private static final String PASSWORD = "Secret#123";
    private StubServer server;
    private QuickPickApp app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = (QuickPickApp) RuntimeEnvironment.getApplication();
        // Permissions are granted before any LoginActivity is built.
        grantPermissions();
    }

    /** The driver has allowed what LoginActivity asks for, so it starts no permission screen. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call builds a new LoginActivity, so nothing carries over from an earlier attempt; it
     * idles 100 ms after the click and returns the activity so field errors can be read.
     */
    static LoginActivity signIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile_no)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        TestSupport.idle(100);
        return login;
    }

    static Intent signInAndNext(String mobile, String password) {
        signIn(mobile, password);
        // Returns the first activity start recorded after signing in.
        return TestSupport.nextStarted();
    }

    private static String screen(Intent intent) {
        // Precondition: the intent must be explicit, since an implicit one has no component.
        return intent.getComponent().getClassName();
    }

    @Test
    public void emptyOrInvalidFieldsShowTheirMessages() {
        // Validation runs in field order: an empty mobile number, then a short one, then with a
        // ten-digit number an empty password and a password the app's rule rejects.
        assertEquals(app.getString(R.string.mobile_number_cannot_be_empty), error(signIn("", ""), R.id.et_mobile_no));
        assertEquals(app.getString(R.string.contact_number_must_be_valid), error(signIn("0123", ""), R.id.et_mobile_no));
        assertEquals(app.getString(R.string.password_cannot_empty), error(signIn("9876543210", ""), R.id.et_password));
        assertEquals(app.getString(R.string.password_validation), error(signIn("9876543210", "password"), R.id.et_password));
        // After a 1 s idle, none of the four attempts may have started a screen.
        TestSupport.idle(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static String error(LoginActivity login, int field) {
        // String.valueOf turns a missing error into "null", so the assertion fails with a readable
        // message instead of throwing.
        return String.valueOf(((EditText) login.findViewById(field)).getError());
    }

    @Test
    public void successOpensMainOrStripeRegistrationWhenNoAccountIsConnected() {
        // The seed driver has a connected Stripe account, so login goes to Main and the account id
        // is stored in preferences.
        Intent main = signInAndNext(StubServer.SEED_DRIVER_MOBILE, StubServer.SEED_DRIVER_PASSWORD);
        assertEquals(MainActivity.class.getName(), screen(main));
        assertEquals("You have logged in successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("acct_1QpStubDriver01", app.getPreferences().getLoggedInUser().getData().getStripeAccountId());

        // An empty account id sends the same driver to Stripe registration instead.
        server.setStripeAccountId(StubServer.SEED_DRIVER_MOBILE, "");
        Intent stripe = signInAndNext(StubServer.SEED_DRIVER_MOBILE, StubServer.SEED_DRIVER_PASSWORD);
        assertEquals(StripRegistrationActivity.class.getName(), screen(stripe));
    }

    @Test
    public void driverStatesOpenVehicleInfoOrResetPasswordWithTheirExtras() {
        // One driver per login state; each state also comes back as the isFrom extra checked
        // below.
        server.addDriver("5550000001", PASSWORD, "Nina", "New", "new_driver");
        server.addDriver("5550000002", PASSWORD, "Carl", "Company", "not_assigned");
        server.addDriver("5550000003", PASSWORD, "Paul", "Pending", "not_approved");
        server.addDriver("5550000004", PASSWORD, "Rita", "Reset", "reset_password");

        Intent newDriver = signInAndNext("5550000001", PASSWORD);
        assertEquals(VehicleInfoActivity.class.getName(), screen(newDriver));
        assertEquals("new_driver", newDriver.getStringExtra("isFrom"));
        // is_individual_vehicle is "1" for a new driver and "0" for a company driver whose vehicle
        // is not assigned.
        assertEquals("1", newDriver.getStringExtra("is_individual_vehicle"));
        assertNotNull(newDriver.getStringExtra("driver_id"));

        Intent notAssigned = signInAndNext("5550000002", PASSWORD);
        assertEquals("not_assigned", notAssigned.getStringExtra("isFrom"));
        assertEquals("0", notAssigned.getStringExtra("is_individual_vehicle"));
        assertTrue(notAssigned.getStringExtra("msg").startsWith("No company vehicle"));

        Intent notApproved = signInAndNext("5550000003", PASSWORD);
        assertEquals(VehicleInfoActivity.class.getName(), screen(notApproved));
        assertEquals("not_approved", notApproved.getStringExtra("isFrom"));
        assertNotNull(notApproved.getStringExtra("token"));

        Intent reset = signInAndNext("5550000004", PASSWORD);
        assertEquals(ResetPasswordActivity.class.getName(), screen(reset));
        assertNotNull(reset.getStringExtra("user_token"));
    }

    @Test
    public void alreadyLoggedInAsksAndOkSignsInAgainWithConfirmation() throws Exception {
        // Logs the seed driver in first from another device id with is_confirm set, so the account
        // is already signed in when the screen tries.
        Map<String, String> otherPhone = new HashMap<>();
        otherPhone.put("mobile_no", StubServer.SEED_DRIVER_MOBILE);
        otherPhone.put("password", StubServer.SEED_DRIVER_PASSWORD);
        otherPhone.put("user_type", "DRIVER");
        otherPhone.put("is_confirm", "1");
        otherPhone.put("device_id", "another-phone");
        app.getApiRequestHelper().getClient().login(otherPhone).execute();
        signIn(StubServer.SEED_DRIVER_MOBILE, StubServer.SEED_DRIVER_PASSWORD);
        // The dialog appears only after the server replies, so the test idles until the latest
        // dialog is a MaterialDialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Info", info.getTitleView().getText().toString());
        // OK must sign in again and open Main.
        info.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), screen(TestSupport.nextStarted()));
    }

    @Test
    public void notVerifiedOpensOtpAndAWrongPasswordShowsItsMessage() {
        server.addDriver("5550000005", PASSWORD, "Vera", "Unverified", "not_verified");
        Intent otp = signInAndNext("5550000005", PASSWORD);
        assertEquals(OtpVerifyActivity.class.getName(), screen(otp));
        assertEquals("5550000005", otp.getStringExtra("mobile_no"));
        assertEquals("login_activity", otp.getStringExtra("from_activity"));

        // A wrong password must show only the server's message and start no screen.
        signIn(StubServer.SEED_DRIVER_MOBILE, "Wrong#123");
        TestSupport.idleUntil(() -> "The mobile number or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aBlockedDriverIsLoggedOutAndTheLocationServiceStopped() throws Exception {
        TestSupport.logInSeedDriver();
        // The activity manager is made to list LatLngService as running, so the block handling
        // finds it and stops it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LatLngService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        // REQUEST=DRIVER_BLOCK makes LoginActivity log the driver out as soon as it is set up.
        Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("REQUEST", "DRIVER_BLOCK")).setup();
        assertFalse(app.getPreferences().isLoggedInUser());
        assertEquals(LatLngService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // With the app's notifications turned off, the block is handled all the same.
        TestSupport.logInSeedDriver();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("REQUEST", "DRIVER_BLOCK")).setup();
        assertFalse(app.getPreferences().isLoggedInUser());
        assertEquals(LatLngService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
