package com.app.quickpick_driver;

import android.content.Intent;
import android.os.Looper;

import com.app.quickpick_driver.model.LoginRes;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the stub server on the app's port, waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A fresh stub server (seed data only) on the port the app's base_url names. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        server.start();
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static void idle(long millis) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, waiting for it up to 10 s. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs the seeded driver in through the app's own client and stores it as LoginActivity does. */
    public static LoginRes logInSeedDriver() throws Exception {
        QuickPickApp app = (QuickPickApp) RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("mobile_no", StubServer.SEED_DRIVER_MOBILE);
        map.put("password", StubServer.SEED_DRIVER_PASSWORD);
        map.put("user_type", "DRIVER");
        map.put("is_confirm", "1");
        map.put("device_id", "test-device");
        LoginRes res = (LoginRes) app.getApiRequestHelper().getClient().login(map).execute().body();
        app.getPreferences().setLoggedInUser(res);
        return res;
    }
}
