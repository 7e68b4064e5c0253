/*
 * Shows the splash layout, checks for connectivity and then asks an update feed whether a newer
 * build exists. An available update raises a dialog that cannot be dismissed by tapping outside
 * it: the positive button opens the store listing and the negative button ends the process. With
 * no update, goToActivity waits three seconds and then routes to the intro, main or login screen.
 * It chooses using a stored first-run flag and the app-wide login state. When offline or when the
 * update check fails, the user only gets a toast or a log entry and stays on this screen.
 */
package com.app.quickpick_driver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

public class SplashActivity extends AppCompatActivity
{
    Context                        context;
    ConnectionDetector             cd;
    QuickPickApp quickPickApp;
    /**
     * Read from shared preferences in goToActivity and then read again inside the delayed
     * runnable, so the value it holds is the one from the moment goToActivity ran.
     */
    Boolean                        isFirstRun;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);
        quickPickApp = (QuickPickApp) getApplicationContext();
        context = SplashActivity.this;
        cd = new ConnectionDetector(context);

        // Navigation depends on the update check completing, so an offline start shows the toast
        // and never leaves the splash.
        if (cd.isConnectingToInternet()) {
            checkNewVersion();
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    private void checkNewVersion()
    {
        //third party library update app
        AppUpdater appUpdater = new AppUpdater(this);
        // Runs a library update check of its own, separate from the JSON-driven check built below,
        // which alone decides whether navigation happens.
        appUpdater.start();

        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.JSON)
                .setUpdateJSON(getString(R.string.update_feed_url))
                .withListener(new AppUpdaterUtils.UpdateListener()
                {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable)
                    {
                        // Only the no-update branch calls goToActivity; after tapping update the
                        // splash is left in place behind the store screen.
                        if (isUpdateAvailable) {
                            new MaterialDialog.Builder(context)
                                    .title(context.getResources().getString(R.string.update_app))
                                    .content(context.getResources().getString(R.string.update_to_new_version))
                                    .positiveText(R.string.btn_update)
                                    .negativeText(R.string.btn_update_later)
                                    .cancelable(false)
                                    .onPositive((dialog, which) -> {
                                        String appPackageName = getPackageName();
                                        try {
                                            // Tries the store app's market scheme first; if no
                                            // activity handles it, the catch opens the same
                                            // listing over https in whatever handles web links.
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }
                                        dialog.dismiss();
                                    })
                                    .onNegative((dialog, which) -> System.exit(0))
                                    .show();
                        } else {
                            //goto Activity
                            goToActivity();
                        }
                    }

                    @Override
                    public void onFailed(AppUpdaterError error)
                    {
                        // A failed check is only logged, so the user stays on the splash with no
                        // navigation and no message.
                        Log.e("APP_UPDATE", error + "");
                    }
                });
        appUpdaterUtils.start();
    }

    /**
     * this Method used to goto next activity after some delay
     */
    final void goToActivity()
    {
        // A missing "isFirstRun" key reads as true, so a fresh install
        // goes to the intro.
        SharedPreferences pref = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        isFirstRun = pref.getBoolean("isFirstRun", true);

        // Each branch calls finish() after starting the next screen, so pressing back there does
        // not return to the splash.
        new Handler().postDelayed(() -> {
            if (isFirstRun) {
                    //navigate to intro activity
                    startActivity(new Intent(SplashActivity.this, IntroActivity.class));
                    finish();
            }
            else if (quickPickApp.getPreferences().isLoggedInUser()) {
                //navigate to Main activity
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            } else {
                //navigate to Login activity
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, 3000);

    }
}
