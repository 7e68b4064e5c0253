package com.app.quickpick_driver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.app.quickpick_driver.api.ApiService;
import com.app.quickpick_driver.model.LoadPostDetailsRes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the trip tests share: the driver's location, the server's side of a trip, the camera app. */
final class TripSupport {

    /** Where the driver stands in the tests: Union Square, San Francisco. */
    static final double DRIVER_LAT = 37.7880;
    static final double DRIVER_LNG = -122.4075;

    private TripSupport() {
    }

    /** Grants the location and camera permissions, gives a fix and starts the location service, as MainActivity would. */
    static void startLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        fix(DRIVER_LAT, DRIVER_LNG);
        Robolectric.buildService(LatLngService.class).create().startCommand(0, 1);
        TestSupport.idle(100);
        fix(DRIVER_LAT, DRIVER_LNG);
        TestSupport.idleUntil(() -> LatLngService.isLocationEnable);
    }

    static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
    }

    /** MainActivity as a push notification starts it (request and booking id may be null). */
    static MainActivity openMain(String request, String bookingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (request != null) {
            intent.putExtra("REQUEST", request);
        }
        if (bookingId != null) {
            intent.putExtra("booking_id", bookingId);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.idle(100);
        return main;
    }

    private static ApiService api() {
        return ((QuickPickApp) RuntimeEnvironment.getApplication()).getApiRequestHelper().getClient();
    }

    private static String bearer() {
        return "bearer " + ((QuickPickApp) RuntimeEnvironment.getApplication()).getPreferences()
                .getLoggedInUser().getData().getmUserToken();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The driver's answer to a request, sent as the request dialog would. */
    static void answer(int tripId, String status) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("load_post_request_id", String.valueOf(tripId));
        map.put("user_type", "DRIVER");
        map.put("request_status", status);
        assertEquals("success", api().PROCESS_LOAD_POST_REQUEST_RES_CALL(bearer(), map).execute().body().getStatus());
    }

    /** The ongoing trip's details, as MainActivity loads them. */
    static LoadPostDetailsRes details(int tripId) throws Exception {
        return api().ON_GOING_TRIP_DETAILS_RES_CALL(bearer(), String.valueOf(tripId), "DRIVER", "ONGOING").execute().body();
    }

    /** A trip status change as MainActivity sends it, with a photo part where the status needs one. */
    @SuppressWarnings("unchecked")
    static void tripStatus(int tripId, String status) throws Exception {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("booking_id", text(String.valueOf(tripId)));
        map.put("user_type", text("DRIVER"));
        map.put("booking_status", text(status));
        RequestBody jpeg = RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3});
        MultipartBody.Part start = status.equals("IN_TRANSIT") ? MultipartBody.Part.createFormData("start_trip_image", "s.jpg", jpeg) : null;
        MultipartBody.Part end = status.equals("COMPLETED") ? MultipartBody.Part.createFormData("end_trip_image", "e.jpg", jpeg) : null;
        assertEquals("success", api().PROCESS_TRIP_STATUS_RES_CALL(bearer(), map, start, end, null).execute().body().getStatus());
    }

    /** Slides a swipe button from its start to its end. */
    static void swipe(View button) {
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
    }

    /** Plays the camera app: writes a photo where the capture intent asks and answers RESULT_OK. */
    static void takePhoto(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picker's provider keeps its photos by name in the app's Pictures folder.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (OutputStream stream = new FileOutputStream(photo)) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF8D6E63);
            picture.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        TestSupport.idle(50);
    }
}
