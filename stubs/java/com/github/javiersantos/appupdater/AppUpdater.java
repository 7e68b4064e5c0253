// Stand-in for AppUpdater (javiersantos; not served). With no source set, the library reads the
// Play Store listing, which can't be reached here, so start() does nothing visible: no check, no
// dialog. The app's own check goes through AppUpdaterUtils with a JSON feed.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

public class AppUpdater {
    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void start() {
        Log.i("AppUpdater", "Play Store check skipped for " + context.getPackageName()
                + ": the store listing can't be reached");
    }
}
