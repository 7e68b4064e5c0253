// Stand-in for AppUpdater (javiersantos; not served): reads the JSON update feed on a background
// thread ("latestVersion", and "latestVersionCode", "url", "releaseNotes" when present), compares
// it with the installed version and answers on the main thread.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdaterUtils {
    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateFrom updateFrom;
    private String updateJsonUrl;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdaterUtils setUpdateJSON(String url) {
        this.updateJsonUrl = url;
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (listener == null) {
            throw new IllegalArgumentException("You must provide a valid listener");
        }
        // This stub reads only a JSON feed. Any other source, including the unset default, fails
        // with JSON_URL_MALFORMED, as does a missing URL, whereas the library also checks sources
        // such as Google Play, GitHub and XML feeds.
        if (updateFrom != UpdateFrom.JSON || updateJsonUrl == null) {
            deliverFailure(AppUpdaterError.JSON_URL_MALFORMED);
            return;
        }
        final URL url;
        try {
            url = new URL(updateJsonUrl);
        } catch (MalformedURLException e) {
            deliverFailure(AppUpdaterError.JSON_URL_MALFORMED);
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                check(url);
            }
        }, "AppUpdaterUtils");
        worker.setDaemon(true);
        worker.start();
    }

    private void check(URL url) {
        String body;
        try {
            body = fetch(url);
        } catch (IOException e) {
            deliverFailure(AppUpdaterError.NETWORK_NOT_AVAILABLE);
            return;
        } catch (HttpError e) {
            deliverFailure(AppUpdaterError.JSON_ERROR);
            return;
        }
        final Update update;
        try {
            JSONObject json = new JSONObject(body);
            String latestVersion = json.getString("latestVersion").trim();
            Integer latestVersionCode = json.has("latestVersionCode") ? json.getInt("latestVersionCode") : null;
            update = new Update(latestVersion, latestVersionCode,
                    json.optString("releaseNotes", null), json.optString("url", null));
        } catch (JSONException e) {
            deliverFailure(AppUpdaterError.JSON_ERROR);
            return;
        }
        final boolean available;
        try {
            available = isNewer(update);
        } catch (PackageManager.NameNotFoundException e) {
            deliverFailure(AppUpdaterError.JSON_ERROR);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(update, available);
            }
        });
    }

    /** Compares version codes when the feed has one, else the dotted version names. */
    @SuppressWarnings("deprecation")
    private boolean isNewer(Update update) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        if (update.getLatestVersionCode() != null) {
            return update.getLatestVersionCode() > info.versionCode;
        }
        return compareVersions(update.getLatestVersion(), info.versionName) > 0;
    }

    /** "1.10.2" vs "1.9": numeric parts compared in turn, missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = (a == null ? "" : a).split("[.\\-\\s]+");
        String[] pb = (b == null ? "" : b).split("[.\\-\\s]+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? leadingNumber(pa[i]) : 0;
            int nb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    private static String fetch(URL url) throws IOException, HttpError {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpError();
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static final class HttpError extends Exception {
    }

    private void deliverFailure(final AppUpdaterError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(error);
            }
        });
    }
}
