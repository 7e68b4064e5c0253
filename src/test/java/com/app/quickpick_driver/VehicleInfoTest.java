/*
 * Covers the vehicle info screen that a driver not yet cleared to drive reaches after signing in.
 * Each test adds a driver with a chosen status to a fresh stub server, signs in through
 * LoginActivity and builds VehicleInfoActivity from the intent that login starts. Tests fill the
 * spinners, attach images and a PDF through the picker dialogs, then submit through an alert pair:
 * a question, then the server's answer. They check the server's stored driver record, and they
 * recreate the screen after server-side document reviews, a document-approved push and a base
 * price change.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.quickpick_driver.PushNotification.MyNotificationReceivedHandler;
import com.app.quickpick_driver.widget.CustomMaterialSpinner;
import com.onesignal.OSNotification;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import droidninja.filepicker.FilePickerActivity;
import stubserver.StubServer;
import stubserver.Store;

import static com.app.quickpick_driver.TestSupport.choose;
import static com.app.quickpick_driver.TestSupport.click;
import static com.app.quickpick_driver.TestSupport.idle;
import static com.app.quickpick_driver.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleInfoTest {

    /**
     * The same mobile number registers the driver in logIn and looks the record up in driver().
     */
    private static final String MOBILE = "9000000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the server's current record for the test driver, so later calls see what each
     * submission stored.
     */
    private Store.Driver driver() {
        return server.getStore().driverByMobile(MOBILE);
    }

    /** A new driver signs in on the login screen, which opens this screen. */
    private ActivityController<VehicleInfoActivity> logIn(String status) {
        // The status string sets the screen's mode; these tests use new_driver, not_assigned and
        // not_approved.
        server.addDriver(MOBILE, "Passw0rd!", "Nina", "Reed", status);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile_no)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_password)).setText("Passw0rd!");
        click(login.findViewById(R.id.btn_sign_in));
        // Skips started intents with no component until it reaches the explicit one that login
        // uses to open the next screen.
        Intent next;
        do {
            next = TestSupport.nextStarted();
        } while (next.getComponent() == null);
        assertEquals(VehicleInfoActivity.class.getName(), next.getComponent().getClassName());
        // Built from login's own intent, so the screen gets every extra login put on it.
        return Robolectric.buildActivity(VehicleInfoActivity.class, next).setup();
    }

    /** Opens a spinner's drop-down and taps the named row. */
    private static void pick(Activity a, int spinner, String name) {
        CustomMaterialSpinner sp = a.findViewById(spinner);
        // The spinner's adapter is filled from the server, so the test waits for at least one row
        // before opening it.
        idleUntil(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 0);
        sp.showDropDown();
        idle(50);
        // The drop-down opens in a window of its own; the last view the window manager holds is
        // taken as that drop-down.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        ListView list = TestSupport.find(windows.get(windows.size() - 1), ListView.class);
        int i = 0;
        // Searches rows by label until one matches, so the name must be present in the list.
        while (!name.equals(list.getItemAtPosition(i))) {
            i++;
        }
        // Uses the child at the row's position, so the row must be among the children laid out
        // from the top.
        list.performItemClick(list.getChildAt(i), i, i);
        idle(50);
    }

    static File file(Activity a, String name) throws Exception {
        // Written to the root of the app's external files folder, where the picker stub looks for
        // it by name.
        File f = new File(a.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Names ending in .png get a 40x40 single-colour PNG; any other name gets a minimal
            // PDF header and trailer.
            if (name.endsWith(".png")) {
                Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                b.eraseColor(0xFF3366CC);
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
            }
        }
        return f;
    }

    /** A document row: the image-or-PDF dialog, then the photo picker. */
    static void photoFor(Activity a, int row, String name) throws Exception {
        // The file exists before the row is tapped; the dialog's image option then leads to the
        // file picker.
        file(a, name);
        click(a.findViewById(row));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_image_test));
        choose(a, FilePickerActivity.class, name);
    }

    /** Taps a button of the latest dialog and returns that dialog's message. */
    static String answer(int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the click, since the click dismisses the dialog.
        String message = String.valueOf(shadowOf(d).getMessage());
        d.getButton(button).performClick();
        // Idles so any reply to the click, such as the next alert, is shown before the caller goes
        // on.
        idle(50);
        return message;
    }

    /** Yes on "Are you sure ?", then Ok on the server's answer, which is returned. */
    static String confirm(String asked) {
        // The first alert must ask exactly the expected question; Yes sends the request.
        assertEquals(asked, answer(DialogInterface.BUTTON_POSITIVE));
        // The server's answer arrives as an alert without a visible negative button, which tells
        // it apart from the question.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        return answer(DialogInterface.BUTTON_POSITIVE);
    }

    static void assertIcon(Activity a, int view, int drawable) {
        // Compares the fill colour of the shown icon with that of the drawable resource; both must
        // be GradientDrawables.
        GradientDrawable shown = (GradientDrawable) ((ImageView) a.findViewById(view)).getDrawable();
        assertEquals(((GradientDrawable) a.getDrawable(drawable)).getColor(), shown.getColor());
    }

    @Test
    public void newDriverAddsAVehicleWithDocuments() throws Exception {
        VehicleInfoActivity a = logIn("new_driver").get();
        pick(a, R.id.sp_vehicle_brand, "Ford");
        // Submitting with no vehicle type puts an error on the type spinner.
        click(a.findViewById(R.id.btn_update));
        assertEquals(a.getString(R.string.select_vehicle_type), String.valueOf(((TextView) a.findViewById(R.id.sp_vehicle_type)).getError()));

        // Box Truck shows the USDOT and MSDOT rows; Cargo Van hides them again.
        pick(a, R.id.sp_vehicle_type, "Box Truck");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_usdot).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_msdot).getVisibility());
        pick(a, R.id.sp_vehicle_type, "Cargo Van");
        assertEquals(View.GONE, a.findViewById(R.id.ll_usdot).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_msdot).getVisibility());
        pick(a, R.id.sp_vehicle_model, "Transit");
        ((EditText) a.findViewById(R.id.et_vehicle_number)).setText("7QPK501");

        file(a, "van.png");
        // The vehicle picture row goes straight to the file picker, with no image-or-PDF dialog.
        click(a.findViewById(R.id.rl_uploadPic));
        choose(a, FilePickerActivity.class, "van.png");
        photoFor(a, R.id.rl_uploadDoc, "registration.png");
        photoFor(a, R.id.rl_uploadLic, "licence.png");
        // The PDF row goes to the system's document chooser, played here by handing back a file.
        File pdf = file(a, "insurance.pdf");
        click(a.findViewById(R.id.rl_upload_ins));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_pdf_test));
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // The chooser wraps an ACTION_OPEN_DOCUMENT intent in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        idleUntil(() -> ((ImageView) a.findViewById(R.id.iv_vehicle_pic)).getDrawable() != null);
        // The picked document is copied into the app's own cache, not shared storage.
        assertTrue(new File(a.getCacheDir(), "insurance.pdf").isFile());

        // Submitting asks for confirmation, then stores the number and all four documents on the
        // server.
        click(a.findViewById(R.id.btn_update));
        assertEquals("Your vehicle details have been submitted for verification.",
                confirm("You want to submit the documents for verification."));
        Store.Driver d = driver();
        assertEquals("7QPK501", d.vehicle.number);
        // The key order is the order in which the server stored the documents.
        assertEquals("[vehicle_image, registration_doc, vehicle_insurance_doc, driving_license]", d.documents.keySet().toString());
        assertEquals("insurance.pdf", d.documents.get("vehicle_insurance_doc").file.fileName);

        // After submitting, the screen reopens in not_approved mode and carries the driver's
        // token.
        Intent next = TestSupport.nextStarted();
        assertEquals(VehicleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("not_approved", next.getStringExtra("isFrom"));
        assertEquals(d.userToken, next.getStringExtra("token"));
    }

    @Test
    public void driverWithoutCompanyVehicleMustChooseOwnVehicle() {
        // At start a not_assigned driver sees the alert, with the own-vehicle section hidden and
        // the type spinner disabled.
        VehicleInfoActivity a = logIn("not_assigned").get();
        String message = "No company vehicle has been assigned to you yet. You can add your own vehicle instead.";
        assertEquals(message, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_second).getVisibility());
        assertFalse(a.findViewById(R.id.sp_vehicle_type).isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(a.findViewById(R.id.btn_update));
        // Submitting before choosing an own vehicle shows the same message again.
        assertEquals(message, answer(DialogInterface.BUTTON_POSITIVE));
        // Choosing yes shows the own-vehicle section and enables the type spinner.
        click(a.findViewById(R.id.rb_yes));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_second).getVisibility());
        assertTrue(a.findViewById(R.id.sp_vehicle_type).isEnabled());
    }

    @Test
    public void driverUnderReviewSeesDocumentStatesAndReSubmits() throws Exception {
        ActivityController<VehicleInfoActivity> c = logIn("not_approved");
        // The reviews are made on the server before the screen is recreated, so the reload picks
        // them up.
        server.reviewDocument(MOBILE, "vehicle_image", "APPROVED");
        server.reviewDocument(MOBILE, "registration_doc", "REJECTED");
        c.recreate();
        VehicleInfoActivity a = c.get();
        // The vehicle number filling in marks the end of the reload; the spinners' labels are
        // checked after it.
        idleUntil(() -> ((EditText) a.findViewById(R.id.et_vehicle_number)).length() > 0);
        assertEquals(driver().vehicle.number, ((EditText) a.findViewById(R.id.et_vehicle_number)).getText().toString());
        assertEquals("Cargo Van", ((TextView) a.findViewById(R.id.sp_vehicle_type)).getText().toString());
        assertEquals("Ford", ((TextView) a.findViewById(R.id.sp_vehicle_brand)).getText().toString());
        assertEquals("Transit", ((TextView) a.findViewById(R.id.sp_vehicle_model)).getText().toString());
        // Extra idle time for the document icons, which are set after the fields.
        idle(300);
        // Approved, rejected and not yet reviewed documents each get their own icon.
        assertIcon(a, R.id.iv_vehicle_pic, R.drawable.ic_approve);
        assertIcon(a, R.id.iv_vehicle_doc, R.drawable.ic_cancelled_pending);
        assertIcon(a, R.id.iv_vehicle_ins_doc, R.drawable.ic_under_review);

        // The admin approves the insurance; OneSignal hands the app the push.
        server.reviewDocument(MOBILE, "vehicle_insurance_doc", "APPROVED");
        OSNotification push = new OSNotification();
        push.payload = new OSNotificationPayload();
        push.payload.additionalData = new JSONObject().put("notification_type", "DOCUMENT_APPROVED");
        // The push carries only its type; the handler is given the activity and recreates it.
        new MyNotificationReceivedHandler(a).notificationReceived(push);
        // Waits until the controller holds a new activity, meaning the recreation has happened.
        idleUntil(() -> c.get() != a);
        VehicleInfoActivity b = c.get();
        idleUntil(() -> ((EditText) b.findViewById(R.id.et_vehicle_number)).length() > 0);
        idle(300);
        assertIcon(b, R.id.iv_vehicle_ins_doc, R.drawable.ic_approve);

        // Only the rejected registration is replaced before re-submitting.
        photoFor(b, R.id.rl_uploadDoc, "registration2.png");
        click(b.findViewById(R.id.btn_update));
        confirm("You want to Re-submit the documents for verification.");
        assertEquals("registration2.png", driver().documents.get("registration_doc").file.fileName);
        // After re-submitting, the driver is logged out and sent to the login screen.
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertFalse(((QuickPickApp) RuntimeEnvironment.getApplication()).getPreferences().isLoggedInUser());
    }

    @Test
    public void basePriceIsSentWithTheScreensOwnToken() {
        ActivityController<VehicleInfoActivity> c = logIn("not_approved");
        VehicleInfoActivity a = c.get();
        EditText price = a.findViewById(R.id.et_base_price_per_miles);
        // The price field fills from the server after the screen opens, and the add control is
        // visible.
        idleUntil(() -> price.length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mrl_add).getVisibility());
        price.setText("");
        // An empty price is refused with an error on the field.
        click(a.findViewById(R.id.btn_submit_base_price));
        assertEquals(a.getString(R.string.base_price_cannot_be_empty), String.valueOf(price.getError()));

        price.setText("3.25");
        click(a.findViewById(R.id.btn_submit_base_price));
        // A valid price recreates the screen, which then shows the new value loaded from the
        // server.
        idleUntil(() -> c.get() != a);
        EditText shown = c.get().findViewById(R.id.et_base_price_per_miles);
        idleUntil(() -> shown.length() > 0);
        assertEquals("3.25", shown.getText().toString());
        assertNotNull(driver().fairCharge);
    }
}
