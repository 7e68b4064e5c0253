/*
 * Tests the forgot-password screen against a stub server, with permissions granted first. One test
 * submits an empty number and a short number to check the two field errors. It then submits a
 * valid but unknown number and waits for the server's message. The other test starts from the
 * login screen's link, submits the seed mobile and checks that the OTP screen is started with the
 * mobile and source extras.
 */
package com.app.quickpick_driver;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Reuses the login test's permission helper before any screen is built.
        LoginActivityTest.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the number, taps submit and idles 100 ms, so each field error can be read right after.
     */
    private static void submit(ForgetPasswordActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.et_mobile_no)).setText(mobile);
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.idle(100);
    }

    @Test
    public void theNumberIsCheckedAndAnUnknownOneGetsTheServersMessage() {
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        EditText mobile = screen.findViewById(R.id.et_mobile_no);
        // The empty and short numbers fail with different messages before anything is sent. Only
        // the well-formed number reaches the server.
        submit(screen, "");
        assertEquals(screen.getString(R.string.mobile_number_cannot_be_empty), String.valueOf(mobile.getError()));
        submit(screen, "0123");
        assertEquals(screen.getString(R.string.contact_number_must_be_valid), String.valueOf(mobile.getError()));
        submit(screen, "5559999999");
        TestSupport.idleUntil(() -> "This mobile number is not registered.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fromLoginTheNumberGetsACodeAndTheOtpScreenFollows() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot link starts the forgot-password screen, which is then built from that exact
        // intent.
        login.findViewById(R.id.tv_forgot).performClick();
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, TestSupport.nextStarted()).setup().get();
        submit(screen, StubServer.SEED_DRIVER_MOBILE);
        Intent otp = TestSupport.nextStarted();
        assertEquals(OtpVerifyActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals(StubServer.SEED_DRIVER_MOBILE, otp.getStringExtra("mobile_no"));
        assertEquals("forgot_password", otp.getStringExtra("from_activity"));
        assertEquals("We have sent an OTP to your mobile number.", ShadowToast.getTextOfLatestToast());
        // The stub server must have recorded an OTP for the seed mobile.
        assertNotNull(server.getLastOtp(StubServer.SEED_DRIVER_MOBILE));
    }
}
