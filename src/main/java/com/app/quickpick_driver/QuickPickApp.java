/*
 * Application subclass that sets up process-wide services at startup and exposes them to
 * activities. onCreate starts crash reporting, then doInit stores the application context, creates
 * the shared Preferences and ApiRequestHelper, and starts the Places client and OneSignal push
 * handling. After that it records the singleton and initializes the trip database and Mapbox. The
 * listener setters write straight into static fields of the receiver classes, so only the most
 * recent listener of each kind is kept.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.app.quickpick_driver.PushNotification.MyNotificationOpenedHandler;
import com.app.quickpick_driver.PushNotification.MyNotificationReceivedHandler;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.db.TripDataDbManager;
import com.app.quickpick_driver.session.Preferences;
import com.app.quickpick_driver.utils.ConnectivityReceiver;
import com.app.quickpick_driver.utils.NotificationReceiver;
import com.app.quickpick_driver.utils.NotifyVerification;
import com.app.quickpick_driver.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.mapbox.mapboxsdk.Mapbox;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;

public class QuickPickApp extends MultiDexApplication {
    private static final String TAG = "QuickPickApp";
    /**
     * Placeholder value; a token equal to it gets the same warning as an empty one.
     */
    private final static String DEFAULT_MAPBOX_ACCESS_TOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";
    /**
     * Null until onCreate assigns it, just after doInit.
     */
    private static QuickPickApp instance;
    /**
     * Assigned in doInit; getContext returns null before the Application has started.
     */
    private static Context context;

    private Preferences preferences;
    private ApiRequestHelper apiRequestHelper;
    /**
     * Whatever a caller last passed to setCurrentActivity; null until one is set.
     */
    private Activity mCurrentActivity = null;
    public static PlacesClient placesClient;
   /**
    * Fields requested for Places lookups: id, name, address and coordinates.
    */
   static public List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
            Place.Field.ADDRESS, Place.Field.LAT_LNG);
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // doInit must come before the Mapbox step below, which reads the static context that
        // doInit assigns.
        doInit();

        QuickPickApp.instance = this;
        TripDataDbManager.init(this);

        String accessToken="";
        accessToken = Utils.getMapboxAccessToken(getApplicationContext());
        // Only logs a warning; startup continues with an empty or placeholder token.
        if (TextUtils.isEmpty(accessToken) || accessToken.equals(DEFAULT_MAPBOX_ACCESS_TOKEN)) {
            Log.e(TAG, "Warning: access token isn't set.");
        }
        try {
            // Mapbox is initialized with the map_box_api_key string resource. Any exception is
            // logged and does not stop startup.
            Mapbox.getInstance(getApplicationContext(), context.getResources().getString(R.string.map_box_api_key));

        } catch (Exception e) {
            Log.e(TAG, "onCreate: Stack Trace" + e.getMessage());
        }
    }

    public static QuickPickApp getInstance() {
        return instance;
    }

    public static void setInstance(QuickPickApp instance) {
        QuickPickApp.instance = instance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    private void doInit() {
        QuickPickApp.context = getApplicationContext();
         preferences = new Preferences(QuickPickApp.this);
        // Created here, before any activity runs, so getApiRequestHelper and getPreferences return
        // non-null objects afterward.
        apiRequestHelper = ApiRequestHelper.init(QuickPickApp.this);

        //Places initialisation
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_places_key));
         placesClient = Places.createClient(this);

        //notification init
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler(context))
                .setNotificationReceivedHandler(new MyNotificationReceivedHandler(context))
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
                .init();
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Overwrites the static listener in ConnectivityReceiver, so only the most recent caller
        // is notified.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * Both fields are assigned only in doInit, so these getters just return the shared instances.
     */
    public synchronized ApiRequestHelper getApiRequestHelper() {
        return apiRequestHelper;
    }

    public synchronized Preferences getPreferences() {
        return preferences;
    }

    public void setNotifiacationListener(NotificationReceiver.NotificationReceiverListener notificationReceiverListener) {
        NotificationReceiver.notificationReceiverListener = notificationReceiverListener;
    }

    public void setVerifyNotificationListener(NotifyVerification.NotifyVerifyListener notifyVerifyListener) {
        NotifyVerification.notifyVerifyListener = notifyVerifyListener;
    }
}
