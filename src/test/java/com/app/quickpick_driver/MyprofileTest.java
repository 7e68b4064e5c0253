/*
 * Drives the driver profile screen against the stub server, with the seed driver logged in before
 * each test. The screen loads the profile and stays read-only until the pencil icon is tapped;
 * after that, each row opens a dialog whose input is checked field by field. Tests fill these
 * dialogs, pick a place and a photo through other activities, and compare both the store and the
 * rebuilt screen. Other tests cover the OTP step for a new mobile number, the password rules and
 * change, the order of validation messages, an update sent with gaps in the profile, and leaving
 * before the profile arrives.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.quickpick_driver.model.LoginRes;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import droidninja.filepicker.FilePickerActivity;
import stubserver.StubServer;
import stubserver.Store;

import static com.app.quickpick_driver.TestSupport.choose;
import static com.app.quickpick_driver.TestSupport.click;
import static com.app.quickpick_driver.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyprofileTest.PhoneGeocoder.class)
public class MyprofileTest {

    /** The phone's geocoder, which Robolectric lacks: the place picked below lies in San Francisco. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Ignores the coordinates and maximum and returns one US address, so any chosen place is
         * saved with San Francisco, California and United States as its city, state and country.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.US);
            a.setLocality("San Francisco");
            a.setAdminArea("California");
            a.setCountryName("United States");
            return Collections.singletonList(a);
        }
    }

    private StubServer server;
    /**
     * Kept so tests can recreate the activity and read its current instance, which changes after
     * recreate or a successful update.
     */
    private ActivityController<MyprofileActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Login happens here, before any test builds its activity.
        TestSupport.logInSeedDriver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Store.Driver driver() {
        return server.getStore().driverByUserId(StubServer.SEED_DRIVER_USER_ID);
    }

    private MyprofileActivity open() {
        controller = Robolectric.buildActivity(MyprofileActivity.class).setup();
        // The profile counts as loaded once the name view has any text at all.
        idleUntil(() -> text(controller.get(), R.id.tv_name).length() > 0);
        return controller.get();
    }

    private static String text(Object owner, int id) {
        // Looks the id up in an Activity, otherwise in a Dialog; any other owner fails with
        // ClassCastException.
        View v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static Dialog popup(Activity a, int row) {
        // Clicking a row opens its edit dialog, and the latest dialog shown is taken to be that
        // one.
        click(a.findViewById(row));
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static CharSequence error(Dialog d, int id) {
        return ((EditText) d.findViewById(id)).getError();
    }

    @Test
    public void profileShowsTheDriverAndThePencilUnlocksIt() {
        MyprofileActivity a = open();
        assertEquals("John Miller", text(a, R.id.tv_name));
        assertEquals("john.miller@example.com", text(a, R.id.tv_emailID_value));
        assertEquals(StubServer.SEED_DRIVER_MOBILE, text(a, R.id.tv_mobile_view));
        assertEquals(driver().address, text(a, R.id.tv_AddressVal));
        assertFalse(a.findViewById(R.id.tv_name).isClickable());
        assertEquals(View.GONE, a.findViewById(R.id.btn_update).getVisibility());

        click(a.findViewById(R.id.iv_edit_profile));
        assertTrue(a.findViewById(R.id.tv_name).isClickable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_update).getVisibility());

        // After the stored email is emptied and the activity recreated, the screen must fetch
        // again and show the email_address_not_found string instead.
        driver().email = "";
        controller.recreate();
        idleUntil(() -> text(controller.get(), R.id.tv_emailID_value).equals(a.getString(R.string.email_address_not_found)));
    }

    @Test
    public void editedProfileIsSavedAndShown() throws Exception {
        MyprofileActivity a = open();
        click(a.findViewById(R.id.iv_edit_profile));

        Dialog name = popup(a, R.id.tv_name);
        type(name, R.id.et_edit_name, "Jane Doe");
        click(name.findViewById(R.id.btn_ok));
        Dialog email = popup(a, R.id.rl_email_id);
        type(email, R.id.et_edit_email, "jane.doe@example.com");
        click(email.findViewById(R.id.btn_ok));

        Dialog address = popup(a, R.id.tv_AddressVal);
        click(address.findViewById(R.id.et_edit_address));
        // The address is picked through the Places autocomplete activity, and the shadow geocoder
        // then supplies its city, state and country.
        choose(a, AutocompleteActivity.class, "Ferry Building");
        click(address.findViewById(R.id.btn_ok));

        // A file named jane.png is prepared through VehicleInfoTest.file before the profile photo
        // is picked in the file picker.
        VehicleInfoTest.file(a, "jane.png");
        click(a.findViewById(R.id.iv_profile));
        choose(a, FilePickerActivity.class, "jane.png");

        click(a.findViewById(R.id.btn_update));
        // Update must yield a new activity instance showing Jane Doe. The store is then checked
        // for the name split at the space into first and last name.
        idleUntil(() -> controller.get() != a && text(controller.get(), R.id.tv_name).equals("Jane Doe"));
        Store.Driver d = driver();
        assertEquals("Jane", d.firstName);
        assertEquals("Doe", d.lastName);
        assertEquals("jane.doe@example.com", d.email);
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", d.address);
        assertEquals("San Francisco", d.city);
        assertEquals("California", d.state);
        assertEquals("United States", d.country);
        assertEquals("jane.png", d.profileImage.fileName);

        idleUntil(() -> controller.get() != a && text(controller.get(), R.id.tv_name).equals("Jane Doe"));
        assertEquals("jane.doe@example.com", text(controller.get(), R.id.tv_emailID_value));
        // A freshly built main screen must also show the new name and the geocoded city.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> text(main, R.id.tv_name_user).equals("Jane Doe"));
        assertEquals("San Francisco", text(main, R.id.tv_city));
    }

    @Test
    public void updateSendsAOneWordNameAndAMissingPostCode() {
        // A blank last name and a null post code are set before opening, so the update goes out
        // with them. The server's required-field message shows the request arrived.
        synchronized (server.getStore()) {
            driver().lastName = "";
            driver().postCode = null;
        }
        MyprofileActivity a = open();
        click(a.findViewById(R.id.iv_edit_profile));
        click(a.findViewById(R.id.btn_update));
        idleUntil(() -> "The last name field is required.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingBeforeTheProfileArrivesLoadsNoPhoto() {
        // Created and destroyed before any idling, so the profile reply can only come back after
        // the activity is gone; the test then idles to let it arrive.
        Robolectric.buildActivity(MyprofileActivity.class).create().destroy();
        idleUntil(() -> server.getRequests().stream().anyMatch(u -> u.startsWith("/api/get_profile")));
        TestSupport.idle(500);
    }

    /**
     * Types into one field, presses the given button and expects that field's error to equal the
     * string resource. String.valueOf turns a missing error into "null", so the assertion fails
     * with readable text.
     */
    private static void okWithError(Dialog d, int field, String text, int button, Activity a, int message) {
        type(d, field, text);
        click(d.findViewById(button));
        assertEquals(a.getString(message), String.valueOf(error(d, field)));
    }

    @Test
    public void newMobileIsStoredOnlyWithTheRightCode() {
        MyprofileActivity a = open();
        click(a.findViewById(R.id.iv_edit_profile));
        Dialog mobile = popup(a, R.id.rl_mobile_no);
        assertEquals(StubServer.SEED_DRIVER_MOBILE, text(mobile, R.id.et_edit_mobile));
        type(mobile, R.id.et_edit_mobile, "9123456789");
        click(mobile.findViewById(R.id.btn_ok));
        // OK with a new number must open a second dialog that holds the OTP field.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_enter_otp) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        okWithError(otp, R.id.et_enter_otp, "", R.id.btn_ok, a, R.string.please_enter_otp_first);

        // Chooses a code certain to differ from the one the server last issued for this number:
        // 1111 if that was 0000, otherwise 0000.
        type(otp, R.id.et_enter_otp, "0000".equals(server.getLastOtp("9123456789")) ? "1111" : "0000");
        click(otp.findViewById(R.id.btn_ok));
        idleUntil(() -> "The OTP you entered is not correct.".equals(ShadowToast.getTextOfLatestToast()));

        // After a resend the OTP dialog must stay open; the newest code from the server is then
        // accepted, which closes the dialog and saves the number.
        click(otp.findViewById(R.id.tv_resend_otp));
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("We have sent an OTP"));
        assertTrue(otp.isShowing());
        type(otp, R.id.et_enter_otp, server.getLastOtp("9123456789"));
        click(otp.findViewById(R.id.btn_ok));
        idleUntil(() -> !otp.isShowing());
        assertEquals("9123456789", driver().mobileNo);
        assertEquals("Your mobile number has been updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordRulesAreMarkedAndTheNewPasswordLogsIn() throws Exception {
        MyprofileActivity a = open();
        click(a.findViewById(R.id.iv_edit_profile));
        Dialog p = popup(a, R.id.rl_change_password);
        // The five rule marks, read in order; for "abc1" the third and fourth show a tick and the
        // others a cross.
        int[] marks = {R.id.twaPassValOne, R.id.twaPassValTwo, R.id.twaPassValThree, R.id.twaPassValFour, R.id.twaPassValFive};
        type(p, R.id.et_new_password, "abc1");
        StringBuilder shown = new StringBuilder();
        for (int m : marks) {
            shown.append(text(p, m));
        }
        assertEquals("\u2717\u2717\u2713\u2713\u2717", shown.toString());
        // Secur3!pass meets every rule, so all five marks must show a tick.
        type(p, R.id.et_new_password, "Secur3!pass");
        for (int m : marks) {
            assertEquals("\u2713", text(p, m));
        }
        type(p, R.id.et_current_password, StubServer.SEED_DRIVER_PASSWORD);
        type(p, R.id.et_confirm_password, "Secur3!pass");
        click(p.findViewById(R.id.btn_change_password));
        idleUntil(() -> !p.isShowing());
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());

        // Logging in through the app's own API client with the new password checks that the server
        // stored it.
        Map<String, String> login = new HashMap<>();
        login.put("mobile_no", StubServer.SEED_DRIVER_MOBILE);
        login.put("password", "Secur3!pass");
        login.put("is_confirm", "1");
        QuickPickApp app = (QuickPickApp) RuntimeEnvironment.getApplication();
        assertEquals("success", ((LoginRes) app.getApiRequestHelper().getClient().login(login).execute().body()).getStatus());
    }

    @Test
    public void profileAndPasswordInputsAreCheckedInTheCodesOrder() {
        MyprofileActivity a = open();
        click(a.findViewById(R.id.iv_edit_profile));
        // Forty-one letters (26 + 15), used to exceed the length limit on one part of the name.
        String longWord = "Abcdefghijklmnopqrstuvwxyzabcdefghijklmno";
        Dialog name = popup(a, R.id.tv_name);
        // Each call replaces the field's text, so the expected messages follow the order in which
        // the checks run: one word, blank, over-long first name, over-long last name.
        okWithError(name, R.id.et_edit_name, "Jane", R.id.btn_ok, a, R.string.enter_last_name);
        okWithError(name, R.id.et_edit_name, "   ", R.id.btn_ok, a, R.string.enter_first_last_name);
        okWithError(name, R.id.et_edit_name, longWord + " Doe", R.id.btn_ok, a, R.string.first_name_validation);
        okWithError(name, R.id.et_edit_name, "Jane " + longWord, R.id.btn_ok, a, R.string.last_name_validation);
        Dialog email = popup(a, R.id.rl_email_id);
        okWithError(email, R.id.et_edit_email, "jane@", R.id.btn_ok, a, R.string.enter_valid_email);
        Dialog mobile = popup(a, R.id.rl_mobile_no);
        okWithError(mobile, R.id.et_edit_mobile, "", R.id.btn_ok, a, R.string.enter_mobile_number);
        okWithError(mobile, R.id.et_edit_mobile, "98765", R.id.btn_ok, a, R.string.contact_number_must_be_10_digits);

        Dialog p = popup(a, R.id.rl_change_password);
        int ok = R.id.btn_change_password;
        // Password fields are checked top down: each field is made valid with type before the next
        // field's errors can appear.
        okWithError(p, R.id.et_current_password, "", ok, a, R.string.enter_current_password);
        okWithError(p, R.id.et_current_password, "pass", ok, a, R.string.password_validation);
        type(p, R.id.et_current_password, StubServer.SEED_DRIVER_PASSWORD);
        okWithError(p, R.id.et_new_password, "", ok, a, R.string.enter_new_password);
        okWithError(p, R.id.et_new_password, "secret", ok, a, R.string.password_validation);
        type(p, R.id.et_new_password, "Secur3!pass");
        okWithError(p, R.id.et_confirm_password, "", ok, a, R.string.enter_confirm_password);
        // The confirmation differs from the new password only in case, so the match must be
        // case-sensitive.
        okWithError(p, R.id.et_confirm_password, "SECUR3!PASS", ok, a, R.string.password_cpassword_does_not_matches);
        // The expected error shows this new password counts as the same as the current one, and
        // the stored password must stay unchanged.
        type(p, R.id.et_new_password, "PassW0rd!");
        type(p, R.id.et_confirm_password, "PassW0rd!");
        click(p.findViewById(ok));
        assertEquals(a.getString(R.string.current_password_new_password_not_same), String.valueOf(error(p, R.id.et_new_password)));
        assertEquals(StubServer.SEED_DRIVER_PASSWORD, driver().password);
    }
}
