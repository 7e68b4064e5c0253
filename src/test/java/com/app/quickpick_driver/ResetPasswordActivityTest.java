/*
 * Tests the reset-password screen in two ways. The submit button checks the new and confirm fields
 * one rule at a time, and five marks under the new password update as it is typed. After a forced
 * reset from login, a new password can be set and then used to sign in. MARKS and marks turn the
 * five mark views into one string, such as ✓✓✓✓✓, for comparison.
 */
package com.app.quickpick_driver;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private static final int[] MARKS = {R.id.twaPassValOne, R.id.twaPassValTwo, R.id.twaPassValThree,
            R.id.twaPassValFour, R.id.twaPassValFive};
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Grants the same permissions LoginActivityTest grants for its login flow, which the
        // second test goes through.
        LoginActivityTest.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void submit(ResetPasswordActivity reset, String password, String confirm) {
        ((EditText) reset.findViewById(R.id.et_new_password_res)).setText(password);
        ((EditText) reset.findViewById(R.id.et_confirm_password_res)).setText(confirm);
        reset.findViewById(R.id.btn_reset_submit).performClick();
        // A short idle lets the click's handling and any resulting toast run.
        TestSupport.idle(100);
    }

    private static String marks(ResetPasswordActivity reset) {
        StringBuilder s = new StringBuilder();
        // Reads the marks in MARKS order, so character i of the result is mark i.
        for (int id : MARKS) {
            s.append(((TextView) reset.findViewById(id)).getText());
        }
        return s.toString();
    }

    @Test
    public void theFieldsAreCheckedInOrder() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("user_token", "t")).setup().get();
        EditText password = reset.findViewById(R.id.et_new_password_res);
        EditText confirm = reset.findViewById(R.id.et_confirm_password_res);
        // Each submit fixes the field the previous one rejected, so the errors come in order:
        // empty, weak, confirm empty, confirm weak, mismatch.
        submit(reset, "", "");
        assertEquals(reset.getString(R.string.password_cannot_empty), String.valueOf(password.getError()));
        submit(reset, "weakpass", "");
        assertEquals(reset.getString(R.string.password_validation), String.valueOf(password.getError()));
        submit(reset, "New#Pass1", "");
        assertEquals(reset.getString(R.string.confirm_password_cannot_be_empty), String.valueOf(confirm.getError()));
        submit(reset, "New#Pass1", "weakpass");
        assertEquals(reset.getString(R.string.password_validation), String.valueOf(confirm.getError()));
        // The confirm value differs only in letter case and is still rejected as not matching.
        submit(reset, "New#Pass1", "NEW#pASS1");
        assertEquals(reset.getString(R.string.password_cpassword_does_not_matches), String.valueOf(confirm.getError()));
        TestSupport.idle(500);
        // No toast at all: none of the rejected submits went further than field errors.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForcedResetSetsANewPasswordThatThenLogsIn() {
        // The stub server flags the seed driver, so signing in leads to the reset screen instead
        // of MainActivity.
        server.forcePasswordReset(StubServer.SEED_DRIVER_MOBILE);
        Intent intent = LoginActivityTest.signInAndNext(StubServer.SEED_DRIVER_MOBILE, StubServer.SEED_DRIVER_PASSWORD);
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        EditText password = reset.findViewById(R.id.et_new_password_res);

        // The marks follow the text as it changes, with no submit; clearing the field resets all
        // five to ✗.
        password.setText("abc");
        assertEquals("✗✗✓✗✗", marks(reset));
        password.setText("Abc1");
        assertEquals("✗✓✓✓✗", marks(reset));
        password.setText("Abcdef1!");
        assertEquals("✓✓✓✓✓", marks(reset));
        password.setText("");
        assertEquals("✗✗✗✗✗", marks(reset));

        // A valid, matching pair goes to LoginActivity with a confirmation toast.
        submit(reset, "Fresh#Start9", "Fresh#Start9");
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals("Your password has been reset. Please log in with your new password.", ShadowToast.getTextOfLatestToast());
        // The new password now signs in to MainActivity, and no other start is left queued.
        assertEquals(MainActivity.class.getName(), LoginActivityTest.signInAndNext(StubServer.SEED_DRIVER_MOBILE, "Fresh#Start9").getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
