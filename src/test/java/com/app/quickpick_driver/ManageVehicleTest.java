/*
 * Follows the seed driver from Main's drawer into ManageVehicleActivity. It checks the vehicle
 * fields and document icon loaded from the server, changes the price per mile and re-uploads the
 * licence. setUp logs the driver in, and helpers in VehicleInfoTest set the photo, check the icon
 * and confirm the dialog. Submitting the price recreates the activity, so later steps read from
 * the controller's new instance.
 */
package com.app.quickpick_driver;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import stubserver.Store;

import static com.app.quickpick_driver.TestSupport.click;
import static com.app.quickpick_driver.TestSupport.idle;
import static com.app.quickpick_driver.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ManageVehicleTest {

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

    @Test
    public void drawerOpensTheDriversVehicleForPriceAndReUpload() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.rv_nav_drawer);
        idle(300);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started;
        // Other activities may have been started, so recorded starts are skipped until the
        // ManageVehicle intent appears.
        do {
            started = TestSupport.nextStarted();
        } while (!ManageVehicleActivity.class.getName().equals(started.getComponent().getClassName()));
        // Built from the started intent so its extras reach the activity.
        ActivityController<ManageVehicleActivity> c = Robolectric.buildActivity(ManageVehicleActivity.class, started).setup();
        ManageVehicleActivity a = c.get();
        EditText price = a.findViewById(R.id.et_base_price_per_miles);
        // The fields fill after the server replies; the test waits for the price to be non-empty.
        idleUntil(() -> price.length() > 0);
        Store.Driver d = server.getStore().driverByUserId(StubServer.SEED_DRIVER_USER_ID);
        assertEquals(d.vehicle.number, ((TextView) a.findViewById(R.id.et_vehicle_number)).getText().toString());
        assertEquals("F-150", ((TextView) a.findViewById(R.id.sp_vehicle_model)).getText().toString());
        assertEquals("2.5", price.getText().toString());
        idle(300);
        VehicleInfoTest.assertIcon(a, R.id.iv_vehicle_doc, R.drawable.ic_approve);

        price.setText("3.1");
        click(a.findViewById(R.id.btn_submit_base_price));
        // c.get() returns a different instance once the activity has recreated itself after the
        // submit.
        idleUntil(() -> c.get() != a);
        ManageVehicleActivity b = c.get();
        idleUntil(() -> ((EditText) b.findViewById(R.id.et_base_price_per_miles)).length() > 0);
        assertEquals("3.1", ((EditText) b.findViewById(R.id.et_base_price_per_miles)).getText().toString());

        VehicleInfoTest.photoFor(b, R.id.rl_uploadLic, "licence-2025.png");
        click(b.findViewById(R.id.btn_update));
        VehicleInfoTest.confirm("You want to Re-submit the documents for verification.");
        // After confirming, the server holds the new licence file name and the driver is logged
        // out to the login screen.
        assertEquals("licence-2025.png", d.documents.get("driving_license").file.fileName);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertFalse(((QuickPickApp) RuntimeEnvironment.getApplication()).getPreferences().isLoggedInUser());
    }
}
