package com.app.quickpick_driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.app.quickpick_driver.model.LoginRes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            idle(20);
            met = condition.getAsBoolean();
        }
        assertTrue("condition not met in time", met);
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
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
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

    /** A tap, then the looper runs so ButterKnife takes the next tap. */
    public static void click(View v) {
        v.performClick();
        idle(50);
    }

    /** Runs the screen the app started for a result, taps the row holding the given text and hands its result back. */
    public static void choose(Activity a, Class<? extends Activity> screen, String row) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, started.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        if (find(root, EditText.class) != null) {
            find(root, EditText.class).setText(row);
        }
        ListView list = find(root, ListView.class);
        int i = 0;
        while (!list.getItemAtPosition(i).toString().contains(row)) {
            i++;
        }
        list.performItemClick(list.getChildAt(i), i, i);
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(50);
    }

    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
