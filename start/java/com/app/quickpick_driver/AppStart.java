package com.app.quickpick_driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the stub server, then the app in Robolectric from the manifest's launcher. It
 * follows the screens the app opens, acting as a first-time user where a screen waits for one
 * (Intro: Next through the pages; Login: the stub server's driver signs in), and saves a PNG of
 * each screen under target/screens/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    private int shot;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = open(launch);
            for (int step = 0; activity != null && step < 12; step++) {
                save(activity);
                Intent next = waitForNextScreen();
                if (next == null) {
                    act(activity);
                    next = waitForNextScreen();
                }
                activity = next == null ? null : open(next);
            }
        } finally {
            server.stop();
        }
    }

    /** What a first-time user does on a screen that waits for them. */
    private void act(Activity activity) {
        if (activity instanceof IntroActivity) {
            for (int page = 0; page < 4; page++) {
                if (page > 0) {
                    save(activity);
                }
                activity.findViewById(R.id.btn_next).performClick();
                idle(500);
            }
        } else if (activity instanceof LoginActivity && !((QuickPickApp) activity.getApplication()).getPreferences().isLoggedInUser()) {
            ((EditText) activity.findViewById(R.id.et_mobile_no)).setText(StubServer.SEED_DRIVER_MOBILE);
            ((EditText) activity.findViewById(R.id.et_password)).setText(StubServer.SEED_DRIVER_PASSWORD);
            save(activity);
            activity.findViewById(R.id.btn_sign_in).performClick();
        }
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle(300);
        System.out.println("AppStart: screen " + cls.getSimpleName());
        return controller.get();
    }

    /** Lets the app run (clock and server replies) for up to 6 seconds until it starts a screen. */
    private Intent waitForNextScreen() {
        for (int i = 0; i < 60; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            idle(100);
        }
        return null;
    }

    private static void idle(long millis) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void save(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("AppStart: saved " + file);
    }
}
