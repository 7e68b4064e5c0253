/*
 * Starts the app from the launch intent the package manager reports and follows each started
 * intent. A first run goes through the intro to login, and a logged-in driver goes to main.
 * launch() loads the launcher component as an Activity subclass and runs it through setup with
 * that intent. The sweep builds every activity listed in the manifest with one shared set of
 * extras and checks that its content frame holds a view.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher, and every screen of the manifest opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher activity, which the first
        // test expects to be the splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    @Test
    public void firstRunGoesFromSplashToIntroThenLogin() throws Exception {
        assertTrue(launch() instanceof SplashActivity);
        Intent intro = TestSupport.nextStarted();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        activity.findViewById(R.id.btn_skip).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLoggedInDriverReachesMain() throws Exception {
        // commit writes the flag synchronously, so the splash reads isFirstRun as false and skips
        // the intro.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).commit();
        TestSupport.logInSeedDriver();
        launch();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void everyScreenOfTheManifestOpensWithItsLayout() throws Exception {
        TestSupport.logInSeedDriver();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Every screen gets the same extras, so a screen that reads any of these keys finds a
            // value rather than null.
            Intent intent = new Intent().setClassName(info.packageName, info.name)
                    .putExtra("mobile_no", StubServer.SEED_DRIVER_MOBILE).putExtra("from_activity", "login_activity")
                    .putExtra("isFrom", "new_driver").putExtra("driver_id", "1").putExtra("is_individual_vehicle", "1").putExtra("adapter", "")
                    .putExtra("user_token", "token").putExtra("booking_id", "");
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            // Running 200 ms of looper time lets work posted during setup finish before the layout
            // check.
            TestSupport.idle(200);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // A child in android.R.id.content means a layout was set, and the failure message
            // names the activity that has none.
            assertTrue(info.name + " shows its layout", content.getChildCount() > 0);
        }
    }
}
