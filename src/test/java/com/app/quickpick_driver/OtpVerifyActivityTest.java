/*
 * Tests the OTP check screen, which is opened with a mobile number and the name of the screen it
 * came from as extras. An empty code must be refused locally, with no toast. For sign-up, a wrong
 * code followed by a resend and the server's latest code must open login and mark the driver
 * verified. After a forgot-password request, the right code must open the reset screen with a user
 * token.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OtpVerifyActivityTest {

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
     * from_activity decides where a correct code leads: "signup" goes to login, and
     * "forgot_password" goes to password reset.
     */
    private static OtpVerifyActivity open(String mobile, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpVerifyActivity.class)
                .putExtra("mobile_no", mobile).putExtra("from_activity", from);
        return Robolectric.buildActivity(OtpVerifyActivity.class, intent).setup().get();
    }

    private static void confirm(OtpVerifyActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText(code);
        otp.findViewById(R.id.btn_confirm).performClick();
        // A short idle after the click lets the code check and any toast run.
        TestSupport.idle(100);
    }

    private static void waitForToast(String text) {
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyRequest() {
        OtpVerifyActivity otp = open("5550000005", "signup");
        confirm(otp, "");
        assertEquals(otp.getString(R.string.please_enter_otp_first), String.valueOf(((EditText) otp.findViewById(R.id.txt_pin_entry)).getError()));
        // No toast at all is the sign that the empty code was stopped before any reply came back.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeShowsTheMessageResendIssuesANewCodeAndTheRightOneOpensLogin() {
        String mobile = "5550000005";
        // The driver is added as not verified, so a correct code must change verified to true.
        server.addDriver(mobile, "Secret#123", "Vera", "Unverified", "not_verified");
        OtpVerifyActivity otp = open(mobile, "signup");
        confirm(otp, "0000");
        waitForToast("The OTP you entered is not correct.");

        otp.findViewById(R.id.tv_resend_otp).performClick();
        waitForToast("A new OTP has been sent to your mobile number.");
        confirm(otp, server.getLastOtp(mobile));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals("Your mobile number has been verified.", ShadowToast.getTextOfLatestToast());
        synchronized (server.getStore()) {
            assertTrue(server.getStore().driverByMobile(mobile).verified);
        }
    }

    @Test
    public void fromForgotPasswordTheRightCodeOpensResetPasswordWithTheToken() throws Exception {
        QuickPickApp app = (QuickPickApp) RuntimeEnvironment.getApplication();
        // Calling FORGOT_PASSWORD through the app's client makes the server issue a code for the
        // seed driver, which getLastOtp then returns.
        app.getApiRequestHelper().getClient().FORGOT_PASSWORD(StubServer.SEED_DRIVER_MOBILE, "DRIVER").execute();
        OtpVerifyActivity otp = open(StubServer.SEED_DRIVER_MOBILE, "forgot_password");
        confirm(otp, server.getLastOtp(StubServer.SEED_DRIVER_MOBILE));
        Intent reset = TestSupport.nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertNotNull(reset.getStringExtra("user_token"));
    }
}
