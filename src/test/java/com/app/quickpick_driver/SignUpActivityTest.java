/*
 * Tests the four-step driver sign-up screen against the stub server. Small helpers type into
 * views, click and idle, and read field errors. answer stands in for any screen the sign-up starts
 * for a result: it builds that screen from the same intent, acts on its root view and feeds its
 * result back to the caller. The first test walks each step's validation in order. The second
 * fills every step for real, using the date picker dialog, the place search, the file picker and
 * the terms box. It then checks the OTP screen intent and the driver the server stored.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import droidninja.filepicker.FilePickerActivity;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Every click idles 100 ms so the click's work and any toast or dialog are done before the
        // next check.
        TestSupport.idle(100);
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text null, which never equals an expected
        // message.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the screen the app started for a result, lets the user act on it, and hands its result back. */
    private static Activity answer(Activity caller, Class<? extends Activity> expected, java.util.function.Consumer<ViewGroup> act) {
        // Takes the next started intent, which must be the one this caller just started.
        Intent request = TestSupport.nextStarted();
        assertEquals(expected.getName(), request.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, request).setup().get();
        // The user action gets the first child of the screen's content view, the root of its
        // layout.
        act.accept((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // receiveResult hands the screen's result code and data back to the caller as the answer
        // to request, as if the screen had finished.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestSupport.idle(100);
        return screen;
    }

    private void pickDocument(SignUpActivity signUp, int row, int kind) {
        click(signUp, row);
        Dialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.findViewById(kind).performClick();
        // The file picker's list is the third child of its root; tapping its first entry picks
        // that file.
        answer(signUp, FilePickerActivity.class, root -> ((ListView) root.getChildAt(2)).performItemClick(null, 0, 0));
    }

    /** Taps the step's button, expects the field's message, then types the next value there. */
    private static void check(Activity a, int button, int field, int message, String next) {
        // Typing next afterwards is what lets the following check reach the next rule or field.
        click(a, button);
        assertEquals(a.getString(message), error(a, field));
        type(a, field, next);
    }

    @Test
    public void eachStepChecksItsFieldsInOrder() {
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        int next = R.id.btn_ll_first_next;
        check(s, next, R.id.et_first_name, R.string.first_name_not_empty, "Sam");
        check(s, next, R.id.et_last_name, R.string.last_name_not_empty, "Stone");
        // sam.stone has no domain, so it passes the empty check and fails the format check.
        check(s, next, R.id.et_email_address, R.string.email_id_cannot_be_empty, "sam.stone");
        check(s, next, R.id.et_email_address, R.string.enter_valid_email, "sam.stone@example.com");
        // The date is typed straight into the field here instead of using the picker.
        check(s, next, R.id.et_date, R.string.select_date_of_birth, "04-12-1990");
        click(s, next);
        assertTrue(shown(s, R.id.ll_second));

        next = R.id.btn_ll_password_next;
        check(s, next, R.id.et_password, R.string.password_cannot_empty, "stone123");
        check(s, next, R.id.et_password, R.string.password_validation, "Stone#123");
        // The confirm value stone fails the password rule. sTONE#123 passes that rule but differs
        // from Stone#123 only in case, so the match check is case-sensitive.
        check(s, next, R.id.et_confirm_password, R.string.confirm_password_cannot_be_empty, "stone");
        check(s, next, R.id.et_confirm_password, R.string.password_validation, "sTONE#123");
        check(s, next, R.id.et_confirm_password, R.string.password_cpassword_does_not_matches, "Stone#123");
        click(s, next);
        assertTrue(shown(s, R.id.ll_third));

        next = R.id.btn_ll_second_next;
        check(s, next, R.id.et_address, R.string.address_not_empty, "1 Main St");
        check(s, next, R.id.et_city, R.string.city_not_empty, "Springfield");
        check(s, next, R.id.et_state, R.string.state_not_empty, "Oregon");
        check(s, next, R.id.et_zip_code, R.string.zipcode_not_empty, "97477");
        check(s, next, R.id.et_country, R.string.country_not_empty, "United States");
        click(s, next);
        assertTrue(shown(s, R.id.ll_fourth));

        next = R.id.btn_create_account;
        // 0555 is refused as a contact number; 5551234567 passes the field checks.
        check(s, next, R.id.et_mobile, R.string.mobile_number_cannot_be_empty, "0555");
        check(s, next, R.id.et_mobile, R.string.contact_number_must_be_valid, "5551234567");
        // The check that fails last is the country code. The address here was typed, while the
        // second test sees +1 only after picking a place.
        click(s, next);
        assertEquals("Country code not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDriverSignsUpWithAddressBirthDateDocumentsAndTermsThenGetsTheOtpScreen() throws Exception {
        LoginActivityTest.grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-up link starts SignUpActivity, and the screen is built from that intent.
        click(login, R.id.tv_sign_up);
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class, TestSupport.nextStarted()).setup().get();
        QuickPickApp app = (QuickPickApp) s.getApplication();

        type(s, R.id.et_first_name, "Sam");
        type(s, R.id.et_last_name, "Stone");
        type(s, R.id.et_email_address, "sam.stone@example.com");
        click(s, R.id.et_date);
        // In the date dialog's layout, child 1 holds the year, month and day pickers in that
        // order, and child 2 of child 0 is the button that sets the date.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        NumberPicker month = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(1);
        NumberPicker day = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(2);
        year.setValue(1990);
        month.setValue(4);
        day.setValue(7);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // The chosen date is written month first, then day and year.
        assertEquals("04-07-1990", ((TextView) s.findViewById(R.id.et_date)).getText().toString());
        click(s, R.id.btn_ll_first_next);

        type(s, R.id.et_password, "Stone#123");
        type(s, R.id.et_confirm_password, "Stone#123");
        click(s, R.id.btn_ll_password_next);

        // Every place the search offers resolves to a city, state, zip and country.
        int[] parts = {R.id.et_city, R.id.et_state, R.id.et_zip_code, R.id.et_country};
        // A one-element array lets the lambda write to it. The loop starts with a bound of 1, and
        // the first pick replaces it with the number of places offered, so every offered place is
        // picked once.
        int[] offered = {1};
        for (int i = 0; i < offered[0]; i++) {
            int pick = i;
            for (int field : parts) {
                // Clearing the four fields first means the wait below only passes once this pick
                // has filled them again.
                type(s, field, "");
            }
            click(s, R.id.et_address);
            answer(s, AutocompleteActivity.class, root -> {
                offered[0] = ((ListView) root.getChildAt(1)).getCount();
                ((ListView) root.getChildAt(1)).performItemClick(null, pick, 0);
            });
            TestSupport.idleUntil(() -> Arrays.stream(parts).allMatch(field -> ((TextView) s.findViewById(field)).length() > 0));
        }
        // Then a search for ferry building picks its first result, whose parts are checked below.
        click(s, R.id.et_address);
        answer(s, AutocompleteActivity.class, root -> {
            ((EditText) root.getChildAt(0)).setText("ferry building");
            ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        });
        TestSupport.idleUntil(() -> ((TextView) s.findViewById(R.id.et_country)).length() > 0);
        assertEquals("1 Ferry Building, San Francisco, CA 94111, USA", ((TextView) s.findViewById(R.id.et_address)).getText().toString());
        // The city field takes the county name of the picked place.
        assertEquals("San Francisco County", ((TextView) s.findViewById(R.id.et_city)).getText().toString());
        assertEquals("California", ((TextView) s.findViewById(R.id.et_state)).getText().toString());
        assertEquals("94111", ((TextView) s.findViewById(R.id.et_zip_code)).getText().toString());
        click(s, R.id.btn_ll_second_next);
        // After the address step, the country code reads +1 for the picked USA address.
        assertEquals("+1", ((TextView) s.findViewById(R.id.tv_country_code)).getText().toString());

        // A 32x32 JPEG and a minimal PDF are written to the app's external files directory for the
        // file picker to offer.
        File dir = s.getExternalFilesDir(null);
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "licence.jpg"));
        Files.write(new File(dir, "dmv-record.pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        ImageView licence = s.findViewById(R.id.iv_driving_lic);
        ImageView dmv = s.findViewById(R.id.iv_dmv_doc);
        // The DMV view's starting drawable, kept to tell when the picked PDF replaces it.
        Drawable empty = dmv.getDrawable();
        pickDocument(s, R.id.rl_uploadLic, R.id.rl_image_test);
        pickDocument(s, R.id.rl_dmvDoc, R.id.rl_pdf_test);
        // Done once the licence shows a bitmap and the DMV image has changed from its start.
        TestSupport.idleUntil(() -> licence.getDrawable() instanceof BitmapDrawable && dmv.getDrawable() != empty);

        String mobile = "5551234567";
        type(s, R.id.et_vehicle_number, "7QPK777");
        type(s, R.id.et_mobile, mobile);
        // Create account is refused until the vehicle question is answered, then until the terms
        // are accepted.
        click(s, R.id.btn_create_account);
        assertEquals(app.getString(R.string.please_check_have_a_vehicle_or_not), ShadowToast.getTextOfLatestToast());
        click(s, R.id.rb_yes);
        click(s, R.id.btn_create_account);
        assertEquals(app.getString(R.string.please_accept_term_and_cond), ShadowToast.getTextOfLatestToast());
        // Ticking the terms box also starts TermsAndConditionActivity, which the next assert takes
        // off the queue.
        click(s, R.id.cbTermsCondition);
        assertTrue(((CheckBox) s.findViewById(R.id.cbTermsCondition)).isChecked());
        assertEquals(TermsAndConditionActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        click(s, R.id.btn_create_account);
        Intent otp = TestSupport.nextStarted();
        // Success starts OTP verification for the typed mobile, marked as coming from sign-up.
        assertEquals(OtpVerifyActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals(mobile, otp.getStringExtra("mobile_no"));
        assertEquals("signup", otp.getStringExtra("from_activity"));
        // The stored driver is read under the store's lock. It must hold the picked date, the
        // county, isIndividualVehicle 1 after rb_yes, the plate and both documents.
        synchronized (server.getStore()) {
            Store.Driver d = server.getStore().driverByMobile(mobile);
            assertEquals("04-07-1990", d.dob);
            assertEquals("San Francisco County", d.city);
            assertEquals("1", d.isIndividualVehicle);
            assertEquals("7QPK777", d.vehicle.number);
            assertTrue(d.documents.containsKey("driving_license"));
            assertTrue(d.documents.containsKey("dmv_driving_record"));
        }
        // The server must have issued an OTP for that mobile.
        assertNotNull(server.getLastOtp(mobile));
    }
}
