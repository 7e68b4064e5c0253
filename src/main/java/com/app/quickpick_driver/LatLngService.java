/*
 * Runs as a foreground service that asks the fused location provider for high-accuracy fixes every
 * ten seconds and posts the driver's position and availability to the server. onCreate shows the
 * required notification. Then LocationManager connects a GoogleApiClient, and startLocationUpdates
 * registers a provider callback that hands fixes to onLocationChanged. onLocationChanged publishes
 * the fix in public static fields. When the position changed, the driver is not blocked and a user
 * is logged in, it calls SEND_LATLNG. The service asks to be recreated when killed and schedules
 * its own restart when its task is removed.
 */
package com.app.quickpick_driver;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.db.TripDataDbManager;
import com.app.quickpick_driver.dbmodel.TripData;
import com.app.quickpick_driver.model.TripRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Foreground service that tracks the driver's location and reports it to the server.
 */
public class LatLngService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Latest fix coordinates, public and static so they can be read without a reference to the
     * service. Both are 0 until the first fix.
     */
    public static double changed_location_lat;
    public static double changed_location_lng;
    /**
     * Set to false on creation and to true by the first non-null fix.
     */
    public static boolean isLocationEnable;
    public static Location location;
    private static final String TAG = "LATLNG-SERVICE";
    /**
     * These are static, so each new instance of the service replaces the client and the request
     * for every reader.
     */
    public static GoogleApiClient mGoogleApiClient;
    public static LocationRequest mLocationRequest;
    public static double destination_lat;
    public static double destination_lng;
    public static Location locationUpdated;
    QuickPickApp quickPickApp;
    private JSONObject jsonObjLatLng;
    Location onLocation;
    ConnectionDetector cd;
    Context context;

    /** The provider client and its callback, kept so that stopLatLngTask can remove the updates. */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * Last coordinates that passed the change test in onLocationChanged, including ones held back
     * while the driver is blocked.
     */
    private double fetchedLatitude = 0;
    private double fetchedLongitude = 0;
    private double oldLatitude = 0;
    private double oldLongitude = 0;
    /**
     * Both intervals are 10 000 ms, so fixes are requested every ten seconds and are not delivered
     * faster than that.
     */
    private static final long UPDATE_INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 10;
    private JSONArray jsonArrayLatLng = new JSONArray();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This constructor only logs. The system creates a Service through the no-argument constructor
     * below.
     */
    public LatLngService(Context applicationContext) {
        Log.e(TAG, "ACTIVITY_STARTED");
    }

    public LatLngService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "LATLNG_STARTED");
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after killing it. onStartCommand
        // then runs again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Android O and later need a notification channel, which startMyOwnForeground creates and
        // posts under id 2. Older versions use a bare Notification with id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            startForeground(1, new Notification());
        }

        context = this;
        // The cast requires the application object to be a QuickPickApp, which supplies the
        // preferences and the API helper used later.
        quickPickApp = (QuickPickApp) getApplicationContext();
        isLocationEnable = false;
        cd = new ConnectionDetector(getBaseContext());
        Log.e("IN=", "OnCreate");
        LocationManager();
    }

    public void startLatLng() {

    }

    /**
     * Removes updates from both sources: the callback from the provider client, and this listener
     * from the GoogleApiClient. The client is then disconnected, but only if it was connected.
     */
    public void stopLatLngTask() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "IN_DESTROY");
        super.onDestroy();
        stopLatLngTask();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG, "ON_TASK_REMOVED");

        // The restart targets this same service class. With FLAG_ONE_SHOT, the pending intent can
        // be used only once.
        Intent intent = new Intent(getApplicationContext(), this.getClass());
        intent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent broadcastIntent = new Intent("com.app.quickpick_driver.LatLngService");
        sendBroadcast(broadcastIntent);

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so the restart due one second later may wait
        // until the device is awake.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);
    }

    /**
     * Builds and connects the Google API client, then starts location updates.
     */
    public void LocationManager() {
        // connect() is asynchronous, so onConnected runs later. By then, startLocationUpdates
        // below has already set the mLocationRequest that onConnected passes on.
        mGoogleApiClient = new GoogleApiClient.Builder(getBaseContext()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        startLocationUpdates();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // If neither fine nor coarse location is granted, nothing is requested; either one alone
        // is enough to continue.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        onLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        // When there is no last known fix, the code checks GPS and adds this service as a listener
        // on the client as well. That listener also leads to onLocationChanged.
        if (onLocation == null) {
            CheckGPS();
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else if (mGoogleApiClient.isConnected()) {
            // A cached fix is only stored in the static field; it is not reported to the server.
            location = onLocation;
        } else if (onLocation != null || !mGoogleApiClient.isConnected()) {
            Utils.showErrorToast(getBaseContext(), "Google Api is not connected");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Stores the new location and reports it to the server when it has changed.
     *
     * @param location current - update location
     */
    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored and leave all stored state unchanged.
        if (location != null) {

            changed_location_lat = location.getLatitude();

            changed_location_lng = location.getLongitude();

            Log.e("CurrentLat", String.valueOf(location.getLatitude()));
            Log.e("CurrentLong", String.valueOf(location.getLongitude()));

            isLocationEnable = true;

            // A fix that changes the latitude or the longitude is reported. The first fix passes
            // because both stored values start at 0.
            if (fetchedLatitude != location.getLatitude() || fetchedLongitude != location.getLongitude()) {

                // These are updated before the block check below. So a fix held back while blocked
                // is not sent after unblocking unless the position changes again.
                fetchedLatitude = location.getLatitude();
                fetchedLongitude = location.getLongitude();

                locationUpdated = location;

                //STOP SENDING LAT LNG WHILE BLOCK_UNBLOCK IS BLOCK

                Log.e(TAG, "onLocationChanged: GetBlockUnblock :" + quickPickApp.getPreferences().getBlockUnblock());
                if (quickPickApp.getPreferences().getBlockUnblock().equalsIgnoreCase("BLOCK")) {
                    return;
                }


                // Example: a logged-in driver with availability true sends AVAILABLE with the
                // fetched coordinates, and with availability false sends BUSY. When no user is
                // logged in, nothing is sent.
                if (quickPickApp.getPreferences().isLoggedInUser()) {

                    if (quickPickApp.getPreferences().getAvailabilityStatus()) {
                        SEND_LATLNG("AVAILABLE", fetchedLatitude, fetchedLongitude);
                    } else {
                        SEND_LATLNG("BUSY", fetchedLatitude, fetchedLongitude);
                    }
                }
            }
        }
    }

    /**
     * to check system gps is working or not
     */
    private void CheckGPS() {
        // Only the GPS provider is checked. Network location being on does not prevent the alert.
        LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        // If GPS is off, show the GPS alert screen
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent gpsIntent = new Intent(this, GpsAlertActivity.class);
            // NEW_TASK is required because a service has no activity task to start into.
            gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(gpsIntent);
        }
    }

    /**
     * function to run location update request
     */
    private void startLocationUpdates() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getBaseContext());
        // High accuracy with the ten-second intervals. onConnected reuses the same request for the
        // client listener.
        mLocationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(UPDATE_INTERVAL).setFastestInterval(FASTEST_INTERVAL);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(getBaseContext());
        settingsClient.checkLocationSettings(locationSettingsRequest);

        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The callback is kept in the field so stopLatLngTask can remove it. Looper.myLooper() is
        // the main looper here because this runs from onCreate, so results arrive on the main
        // thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Fixes are forwarded only while the GoogleApiClient is connected. Any that arrive
                // before onConnected or after stopLatLngTask disconnects it are dropped.
                if (mGoogleApiClient.isConnected()) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            }
        }, Looper.myLooper());
    }


    /**
     * @param status
     * @param latitude
     * @param longitude sends the driver's location to the server
     */
    private void SEND_LATLNG(String status, double latitude, double longitude) {

        String bookingId = quickPickApp.getPreferences().getBookingId();

        // Without a connection the fix is dropped, not queued. The next changed fix is the next
        // chance to send.
        if (cd.isConnectingToInternet()) {

            HashMap<String, String> params = new HashMap<>();
            params.put("status", status);
            params.put("lat", String.valueOf(latitude));
            params.put("lng", String.valueOf(longitude));
            params.put("device_id", Utils.getDeviceId(context));
            params.put("is_update", "YES");
            // A null or empty booking id is sent as 0.
            if (bookingId != null && !bookingId.equalsIgnoreCase("")) {
                params.put("booking_id", bookingId);
            } else {
                params.put("booking_id", "0");
            }

            // The header value is the word bearer followed by the logged-in user's token.
            // onLocationChanged calls this only when isLoggedInUser is true.
            Call<TripRes> call = quickPickApp.getApiRequestHelper().getClient().UPDATE_DRIVER_LATLNG("bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken(), params);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete<TripRes>() {
                @Override
                public void onSuccess(TripRes response) {
                    if (response != null) {
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            // If either flag equals 1, the driver is sent to MainActivity with the
                            // server message for a dialog. NEW_TASK with CLEAR_TASK clears the
                            // existing task, since this starts from a service.
                            if (response.getData().getIsUserLogin().equalsIgnoreCase("1")||response.getData().getResetPasswordMandatory().equalsIgnoreCase("1")) {
                                context.startActivity(new Intent(context, MainActivity.class)
                                        .putExtra("showDialog", true)
                                        .putExtra("message", response.getMsg())
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        } else {
                            Utils.showErrorToast(getBaseContext(), response.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(getBaseContext(), getBaseContext().getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    // Failures are only logged and the position is not retried.
                    Log.e(TAG, " ON FAILURE "+errMsg);
                }
            });

        }
    }

    /**
     * @param latitude
     * @param longitude create Trip and store Data of Trip
     */
    private void createTripData(double latitude, double longitude) {
        // Rounds each coordinate to at most eight decimals by formatting it and parsing it back,
        // so stored points share one precision.
        DecimalFormat decimalFormat = new DecimalFormat("#.########");
        double driver_Latitude = Double.valueOf(decimalFormat.format(latitude));
        double driver_Longitude = Double.valueOf(decimalFormat.format(longitude));

        Log.e(TAG, "createTripData: driver_Latitude" + driver_Latitude);
        Log.e(TAG, "createTripData: driver_Longitude" + driver_Longitude);

        try {
            double sumOfDistance = 0;
            // Each new record carries the running total: the previous total plus the straight-line
            // distance from the last stored point. Example: a last total of 1.2 km and a new point
            // 350 m away gives 1.2 + 0.35 = 1.55 km. When no records are stored, the first one
            // starts at 0.
            if (TripDataDbManager.getInstance().getAllTripData() != null && TripDataDbManager.getInstance().getAllTripData().size() > 0) {
                Location startPoint, endPoint;
                List<TripData> tripDataList = TripDataDbManager.getInstance().getAllTripData();
                startPoint = new Location("");
                endPoint = new Location("");
                Log.e(TAG, "CreateTripData: From DataBase " + tripDataList.get(tripDataList.size() - 1));

                Log.e(TAG, "createTripData: index: " + (tripDataList.size() - 1));
                startPoint.setLatitude(tripDataList.get(tripDataList.size() - 1).getLat());
                startPoint.setLongitude(tripDataList.get(tripDataList.size() - 1).getLng());


                endPoint.setLatitude(driver_Latitude);
                endPoint.setLongitude(driver_Longitude);


                float distanceInMeters = startPoint.distanceTo(endPoint);
                Log.e(TAG, "run: distanceInMeters : " + distanceInMeters);
                // distanceTo gives metres as a float, and dividing by 1000 gives kilometres.
                double findDistanceInKm = distanceInMeters / 1000f;
                Log.e(TAG, "getRouteTime: Distance in KM : " + findDistanceInKm);

                Double TotalDistanceTravelled = tripDataList.get(tripDataList.size() - 1).getDistance();

                sumOfDistance = TotalDistanceTravelled + findDistanceInKm;
            }
            TripData tripData = new TripData();
            tripData.setLat(driver_Latitude);
            tripData.setLng(driver_Longitude);
            tripData.setDistance(sumOfDistance);


            Log.e(TAG, "Added Trip Data: " + tripData);

            TripDataDbManager.getInstance().addTripData(tripData);
        } catch (Exception e) {
            // Any exception, whether from parsing or from the database, is logged here and the
            // point is not stored.
            Log.e(TAG, "createTripData: " + e.getMessage());
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void startMyOwnForeground() {
        // The channel id matches the one given to the builder below, so the notification is posted
        // on this channel.
        NotificationChannel chan = new NotificationChannel("com.app.quickpick_driver", "My Background Service", NotificationManager.IMPORTANCE_HIGH);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.app.quickpick_driver");
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("App is running in background")
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // The ongoing notification keeps the service in the foreground under id 2.
        startForeground(2, notification);
    }
}
