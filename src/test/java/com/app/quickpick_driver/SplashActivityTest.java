/*
 * Checks where the splash screen sends the driver, against a stub server started before each test
 * and stopped after it. With no newer version it goes to the intro on first run, to login once the
 * first-run flag is off, and to main once the seed driver is logged in. A newer version from the
 * server brings up an update dialog: its positive button opens the store listing and its negative
 * button ends the process. With the server down, the splash only logs under APP_UPDATE and starts
 * no screen.
 */
package com.app.quickpick_driver;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
     * Builds a new splash through setup, then waits up to 10 s of looper time for the activity it
     * starts. The target depends on the preferences and the stored login at that moment, so each
     * call in a test can route differently.
     */
    private String nextScreenAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return TestSupport.nextStarted().getComponent().getClassName();
    }

    @Test
    public void withNoUpdateItOpensIntroThenLoginThenMainForALoggedInDriver() throws Exception {
        assertEquals(IntroActivity.class.getName(), nextScreenAfterSplash());
        // Turning off isFirstRun in the PREFERENCE file sends the next splash past the intro, and
        // with no stored user it goes to login.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).apply();
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash());
        TestSupport.logInSeedDriver();
        assertEquals(MainActivity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void anUpdateShowsTheDialogWhoseButtonsOpenTheStoreOrEndTheApp() {
        // Having the server report version code 2, named "2.0", makes the splash show the update
        // dialog instead of routing on.
        server.setLatestVersion(2, "2.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update available", dialog.getTitleView().getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.app.quickpick_driver", store.getDataString());

        // The negative button exits the process. A manager that allows every permission but throws
        // on exit turns that exit into a SecurityException carrying the status, here 0. The
        // finally block puts the old manager back so the override ends with this test.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getActionButton(DialogAction.NEGATIVE).performClick();
            fail("Later did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void aFailedUpdateCheckLeavesTheSplashWithALog() {
        server.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleUntil(() -> !ShadowLog.getLogsForTag("APP_UPDATE").isEmpty());
        // Five more seconds of looper time give any delayed navigation a chance to run, and still
        // nothing may start.
        TestSupport.idle(5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
