/*
 * Exercises the support screen with the seed driver logged in before each test. Four rows each
 * start a page screen with support_url and support extras, and the last of these is built to check
 * its toolbar title and WebView address. The emergency row dials the contact number stored for the
 * seed driver. The contact-us row opens a form, and its submit leaves an enquiry in the stub
 * server's store. Taps go through TestSupport.click, which runs the looper after each tap so
 * ButterKnife accepts the next one.
 */
package com.app.quickpick_driver;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.app.quickpick_driver.TestSupport.click;
import static com.app.quickpick_driver.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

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
    public void supportOpensPagesDialsAndSendsAnEnquiry() {
        SupportActivity a = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // The three arrays are parallel: index i pairs a row id with its page path and expected
        // title. For example, i=1 is rl_privacy_policy with "pages/policy" and "Privacy Policy".
        int[] rows = {R.id.rl_about_us, R.id.rl_privacy_policy, R.id.rl_help, R.id.rl_terms_and_cond};
        String[] pages = {"about_us", "policy", "help", "terms_and_conditions"};
        String[] titles = {"About Us", "Privacy Policy", "Help", "Terms And Conditions"};
        for (int i = 0; i < rows.length; i++) {
            click(a.findViewById(rows[i]));
            Intent page = TestSupport.nextStarted();
            assertEquals(server.getBaseUrl() + "pages/" + pages[i], page.getStringExtra("support_url"));
            assertEquals(titles[i], page.getStringExtra("support"));
            // Only the last page, terms, is opened, to check that the viewer shows the title and
            // loads the same address.
            if (i == 3) {
                SupportViewActivity view = Robolectric.buildActivity(SupportViewActivity.class, page).setup().get();
                assertEquals(titles[i], ((TextView) view.findViewById(R.id.tv_toolbarTitle)).getText().toString());
                assertEquals(server.getBaseUrl() + "pages/" + pages[i],
                        shadowOf((WebView) view.findViewById(R.id.wv_for_image_view)).getLastLoadedUrl());
            }
        }

        // The expected number comes from the stub's seed record, so the check follows whatever the
        // seed data holds.
        String number = server.getStore().driverByUserId(StubServer.SEED_DRIVER_USER_ID).emergencyContact;
        assertEquals(number, ((TextView) a.findViewById(R.id.tv_contact_no)).getText().toString());
        click(a.findViewById(R.id.rl_emrgency_contact));
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());

        click(a.findViewById(R.id.rl_contact_us));
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, TestSupport.nextStarted()).setup().get();
        ((EditText) contact.findViewById(R.id.et_name)).setText("John Miller");
        ((EditText) contact.findViewById(R.id.et_email)).setText("john.miller@example.com");
        ((EditText) contact.findViewById(R.id.et_mobile_no)).setText(StubServer.SEED_DRIVER_MOBILE);
        ((EditText) contact.findViewById(R.id.et_message)).setText("My app shows the wrong city.");
        click(contact.findViewById(R.id.btn_submit));
        // Waits up to 10 s of looper time for the form to finish itself before checking the toast
        // and the stored enquiry.
        idleUntil(contact::isFinishing);
        assertEquals("Thank you. Our team will get back to you soon.", ShadowToast.getTextOfLatestToast());
        // Index 0 is this test's enquiry, because each test starts a new server holding seed data
        // only.
        Map<String, String> sent = server.getStore().enquiries.get(0);
        assertEquals("My app shows the wrong city.", sent.get("message"));
        assertEquals(StubServer.SEED_DRIVER_MOBILE, sent.get("mobile_no"));
        assertTrue(sent.get("email").startsWith("john.miller"));
    }
}
