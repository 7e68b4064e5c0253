/*
 * Runs the driver's home screen: a map that follows the driver, an online switch, a side menu, and
 * a delivery job from incoming request to signed completion. A five-second timer reads the
 * position published by LatLngService and, on the first position after start or resume, asks the
 * server whether a trip is running; the answer picks the pickup route or the in-transit route,
 * both fetched from a directions web service. Incoming requests show a countdown dialog whose
 * accept, decline or timeout goes back through sendRequestAcceptByDriver. Starting and ending a
 * trip pass through swipe buttons, a bottom sheet and photo or signature dialogs before
 * getProcessStatus posts the new status as multipart form data. State is shared through static
 * fields, the app preferences and the tripStatus, source, destination and waypoint fields, so a
 * booking's details must be loaded before any route or navigation call reads them.
 */
package com.app.quickpick_driver;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.quickpick_driver.Adapter.NavigationAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.db.TripDataDbManager;
import com.app.quickpick_driver.model.CheckDriverTripStatus;
import com.app.quickpick_driver.model.LoadPostDetailsRes;
import com.app.quickpick_driver.model.NavigationModel;
import com.app.quickpick_driver.model.ProcessLoadPostRequestRes;
import com.app.quickpick_driver.model.ProcessTripStatusRes;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.model.Waypoints;
import com.app.quickpick_driver.session.Preferences;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.ConnectivityReceiver;
import com.app.quickpick_driver.utils.MapSupporting;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomButtonRegular;
import com.app.quickpick_driver.widget.CustomNotificationSetting;
import com.app.quickpick_driver.widget.CustomSwitch.SwitchButton;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.SwipeButton.SwipeButton;
import com.app.quickpick_driver.widget.SwipeButton.SwipeButtonCustomItems;
import com.app.quickpick_driver.widget.dialogsheet.DialogSheet;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.onesignal.OneSignal;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ConnectivityReceiver.ConnectivityReceiverListener, GoogleMap.OnMyLocationButtonClickListener {
    /**
     * Log tag used by most Log calls in this class.
     */
    private final static String TAG = "POST";
    /**
     * Drop address label on the main layout. It is static, so it points at views of the most
     * recently created instance; initViews sets it and the in-transit steps fill it.
     */
    public static CustomTextViewRegular tvDestination;
    public static LinearLayout rlDestination;
    public static QuickPickApp quickPickApp;
    /**
     * Set to the activity at the start of onCreate. The static helpers and most callbacks use it
     * for resources, toasts, dialogs and intents, so nothing in the class works before onCreate
     * runs.
     */
    public static Context context;
    /**
     * Holds the latest incoming-request dialog from bookingRequest. The countdown's timeout step
     * and the decline and accept handlers dismiss whichever dialog this field holds when they run.
     */
    public static Dialog dialog;
    /**
     * The countdown worker in bookingRequest posts each progress step here, so view changes run on
     * the handler's looper rather than on the worker thread.
     */
    public static Handler handler = new Handler();
    /**
     * Countdown worker of the latest bookingRequest; decline interrupts it so its six-second sleep
     * ends at once.
     */
    public static Thread thread;
    public static ConnectionDetector cd;
    /**
     * Id of the current booking. It is set from the ongoing-trip response or the trip status check
     * and is sent with every status change, the cancel call and the bill screen.
     */
    public static String bookingID = "";
    /**
     * Set when TimerLats handles its first changed position. While false, the next changed
     * position runs the start-up step (trip status check or plain car marker); onResume and the
     * cancel dialog clear it so that step runs again.
     */
    public static boolean isMarkerPlaced = false;
    public static ImageView ivLocation;
    public static RelativeLayout bs_arrival_confirmation;
    /**
     * Lets the pending-requests screen open at most once after initViews resets it, however many
     * times the trip status check finds no running trip.
     */
    static boolean isPendingListShown = false;
    @BindView(R.id.btn_cancel)
    CustomButtonRegular btn_cancel;
    @BindView(R.id.btn_ok)
    CustomButtonRegular btn_ok;
    /**
     * Behavior of the arrival confirmation sheet; it is toggled through showBottomSheet, which
     * also pads the map.
     */
    static BottomSheetBehavior bsArrivalConfirmation;
    /**
     * Set in onCreate and returned by getInstance, so it refers to the most recently created
     * activity.
     */
    private static MainActivity instance;
    private static ImageView ivCheckMyJob;
    /**
     * True while the step chain of rotateMarker runs; further rotation requests are dropped until
     * the chain reaches its target.
     */
    private boolean isMarkerRotating;
    /**
     * Guards setUpPolyLine so the pickup route is requested once. It is cleared when that request
     * fails, in onResume, in initViews and when the trip status check finds a TO_BE_PICKED trip
     * again.
     */
    static boolean isSetUpPolylineDraw = false;
    /**
     * Marks that the screen was opened from a push carrying a booking; while true,
     * checkDriverTripStatus does not open the pending list.
     */
    static boolean isFromNotification = false;
    /**
     * True only when the push was an accepted booking. TimerLats then skips the trip status check
     * on its first position, because getLoadPostDetailsOnAccepted is already running; onResume
     * clears it.
     */
    static boolean isRequestFromNotification = false;
    static boolean isTripInTransit = false;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_rider)
    RelativeLayout rl_rider;
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tv_toolbarTitle;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.rootFrame)
    RelativeLayout rootFrame;
    @BindView(R.id.rootll)
    LinearLayout rootll;
    @BindView(R.id.rlwhere)
    RelativeLayout rlwhere;
    @BindView(R.id.map)
    View map;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.iv_profile)
    ImageView iv_profile;
    @BindView(R.id.tv_name)
    CustomTextViewMedium tv_name;
    @BindView(R.id.tv_pickup_location)
    CustomTextViewRegular tv_pickup_location;
    @BindView(R.id.tv_destination_location)
    CustomTextViewRegular tv_destination_location;
    @BindView(R.id.mrl_receiver_info)
    MaterialRippleLayout mrlReceiverInfo;
    @BindView(R.id.layout_view_details)
    LinearLayout layout_view_details;
    @BindView(R.id.btn_start_end_trip)
    SwipeButton btn_start_end_trip;
    @BindView(R.id.btn_end_trip)
    SwipeButton btn_end_trip;
    @BindView(R.id.btn_cancel_ride)
    CustomButtonRegular btn_cancel_ride;
    @BindView(R.id.rv_nav_drawer)
    RecyclerView rv_nav_drawer;
    /**
     * Drawer header views and the availability switch, looked up in initViews from header 0;
     * onResume fills the name, city and photo.
     */
    private CustomTextViewMedium Header_Name;
    private CustomTextViewRegular Header_city;
    private ImageView Header_Iv;
    private SwitchButton sb_Status;
    /**
     * Up to two route stops from the booking, rebuilt by checkWayPoints and read by
     * setUpPolylineInTransit and onNavigationClicked. Both null means a direct route.
     */
    public LatLng waypoint1 = null, waypoint2 = null;
    private List<NavigationModel> menuList = new ArrayList<>();
    /**
     * Latest interpolated car position, rewritten on every frame of animateMarker.
     */
    private double lng = 0, lat = 0;
    /**
     * Trip state: empty when there is no trip, TO_BE_PICKED after the customer accepts, IN_TRANSIT
     * after pickup. getLoadPostDetailsOnAccepted branches on it, so callers set it before that
     * call.
     */
    public String tripStatus = "";
    /**
     * The service object is built only to get its class, used for the start and stop intent and
     * for isMyServiceRunning.
     */
    private LatLngService latLngService;
    private Intent mServiceIntent;
    /**
     * Taken from the showDialog extra; when true, onCreate shows a forced sign-out prompt and
     * onResume does not start the location service.
     */
    private boolean isForLogOut = false;
    /**
     * Availability comes from the logged-in user, then becomes AVAILABLE or BUSY from the switch;
     * UserToken is the bearer token used by changeStatus.
     */
    private String Available_Status = "", UserToken = "";
    /**
     * Last driver position taken from LatLngService by TimerLats. Both stay 0 until the first
     * position arrives, and every car marker, camera move and route origin uses them.
     */
    private double Driver_Latitude = 0;
    private double Driver_Longitude = 0;
    /**
     * Car icon built once in initViews; stays null if the drawable is missing.
     */
    private BitmapDescriptor CarIcon;
    /**
     * The car marker on the map. Each AddDriverMarker replaces it and animateMarker moves it;
     * while it is null, position updates are not animated.
     */
    private Marker Car;
    /**
     * Settings of the start and end swipe buttons. Each onSwipeConfirm reads its own confirm text
     * back to decide whether to act.
     */
    SwipeButtonCustomItems swipeButtonSettings;
    SwipeButtonCustomItems swipeButtonSettingsEnd;
    /**
     * Pickup (source), drop (destination) and the driver position used for the pickup route; the
     * getters and onNavigationClicked read them.
     */
    public LatLng destination, source, driverSource;
    ArgbEvaluator argbEvaluator;
    SupportMapFragment mapFragment;
    /**
     * Five-second timer started in initViews and cancelled in onDestroy.
     */
    private Timer myTimer;
    /**
     * File path of the cropped pickup photo; an empty string means no photo yet. getProcessStatus
     * attaches it when set.
     */
    String strImageUri = "";
    /**
     * File path of the cropped invoice photo, with the same empty-string rule as the pickup photo.
     */
    String strInvoiceImageUri = "";
    /**
     * Receiver details kept from the booking for the receiver info sheet.
     */
    private String po_no = "", receiver_name = "", receiver_no = "";
    public static final String PHOTO_ALBUM = "SignaturePad";
    /**
     * Saved signature JPEG; set by addJpgSignatureToGallery and attached by getProcessStatus for
     * COMPLETED.
     */
    private File signfile;
    /**
     * Whether the signature pad holds strokes. Each capture dialog resets it, the pad's listener
     * sets it, and the signature step refuses to send without it.
     */
    boolean isSign = false;
    /**
     * Zoom used by every camera move in this class. It starts at 16 and follows the user's pinch
     * through the camera move listener, truncated to a whole level.
     */
    private static int zoomLevel = 16;
    private String app_suit_no;

    /**
     * Camera and crop helper; it needs the activity's result and permission callbacks, which
     * onActivityResult and onRequestPermissionsResult forward.
     */
    private ImagePicker imagePicker;

    /**
     * Toggles a sheet between hidden and collapsed. When showing, hideable is turned off so a drag
     * cannot dismiss it, and the map gets bottom padding equal to the arrival sheet's height so
     * the camera centre and map controls sit above it; hiding restores zero padding. The padding
     * always uses the arrival sheet, whatever sheet is passed, and mMap must already be set by
     * onMapReady.
     */
    public static void showBottomSheet(BottomSheetBehavior bottomSheet) {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.setHideable(false);
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            BaseActivity.mMap.setPadding(0, 0, 0, bs_arrival_confirmation.getHeight());
        } else {
            bottomSheet.setHideable(true);
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            BaseActivity.mMap.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Shows a full-screen, non-cancelable dialog for a new load request with the sender's details,
     * vibrates, and starts a countdown. Accept, decline and timeout each end in
     * sendRequestAcceptByDriver with ACCEPT_BY_DRIVER, REJECT_BY_DRIVER or TIMEOUT. The dialog and
     * worker go into the static dialog and thread fields, so a second request replaces the
     * references to the first.
     */
    public void bookingRequest(final String booking_rq_id, LoadPostDetailsRes loadPostDetailsRes,
                               String fromTAG) {
        Log.e(TAG, "bookingrequest: " + booking_rq_id);
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_request);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears the blur flag so the translucent theme shows the map behind the dialog
            // without blurring it.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(false);
        dialog.show();

        Resources res = context.getResources();
        // The ring counts from 0 to 100 as the countdown runs; secondary progress at 100 draws the
        // full background track.
        final ProgressBar progressBar = dialog.findViewById(R.id.circularProgressbar);
        Drawable drawable = res.getDrawable(R.drawable.progressbar);
        progressBar.setProgress(0);   // Main Progress
        progressBar.setSecondaryProgress(100); // Secondary Progress
        progressBar.setMax(100); // Maximum Progress
        progressBar.setProgressDrawable(drawable);


        final CircleImageView circleImageView = dialog.findViewById(R.id.iv_profile);
        final MaterialRippleLayout iv_accept = dialog.findViewById(R.id.iv_accept);
        final CustomTextViewRegular tvViewDetail = dialog.findViewById(R.id.tv_viewdetail);
        final CustomTextViewRegular tvDecline = dialog.findViewById(R.id.tv_decline);
        ImageView ivBack = dialog.findViewById(R.id.iv_back);
        final CustomTextViewRegular tvRiderName = dialog.findViewById(R.id.tv_rider_name);
        final CustomTextViewRegular tvPickup = dialog.findViewById(R.id.tv_pickup_location);
        final CustomTextViewRegular tvDestination = dialog.findViewById(R.id.tv_destination_location);

        // Sender's photo, cropped to the circle, with a placeholder while it loads.
        Glide.with(context)
                .load(loadPostDetailsRes.getData().getProfileImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.person_placeholder).centerCrop().dontAnimate().dontTransform())
                .into(circleImageView);

        final LinearLayout ll_wayPoint1 = dialog.findViewById(R.id.ll_waypoint1);
        final LinearLayout ll_wayPoint2 = dialog.findViewById(R.id.ll_waypoint2);

        final CustomTextViewRegular tv_wayPoint1 = dialog.findViewById(R.id.tv_waypoint1_location);
        final CustomTextViewRegular tv_wayPoint2 = dialog.findViewById(R.id.tv_waypoint2_location);
        if (loadPostDetailsRes.getData() != null) {
            tvRiderName.setText(loadPostDetailsRes.getData().getFirstName() + " " +
                    loadPostDetailsRes.getData().getLastName());
            tvPickup.setText(loadPostDetailsRes.getData().getPickupLocation());
            tvDestination.setText(loadPostDetailsRes.getData().getDropLocation());

            // Waypoint rows: none, one or two are shown depending on the list size; entries past
            // the second are not shown.
            if (loadPostDetailsRes.getData().getWaypoints() != null) {
                List<Waypoints> waypoints = loadPostDetailsRes.getData().getWaypoints();
                if (!waypoints.isEmpty()) {
                    ll_wayPoint1.setVisibility(View.VISIBLE);
                    tv_wayPoint1.setText(waypoints.get(0).getLocationName());
                    if (loadPostDetailsRes.getData().getWaypoints().size() > 1) {
                        ll_wayPoint2.setVisibility(View.VISIBLE);
                        tv_wayPoint2.setText(waypoints.get(1).getLocationName());
                    } else {
                        ll_wayPoint2.setVisibility(View.GONE);
                    }
                } else {
                    ll_wayPoint1.setVisibility(View.GONE);
                    ll_wayPoint2.setVisibility(View.GONE);
                }
            }
        }

        //Start Vibration Mode
        try {

            // A half-second vibration alerts the driver; any failure is only logged and the dialog
            // still works.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);

        } catch (Exception e) {
            Log.e(TAG, getString(R.string.vibrator_exception_message) + e.getMessage());
        }

        //set Progressbar
        final int[] i = {0};
        final Boolean[] isTimeToExit = {true};
        final MainActivity activity = this;
        // Each pass adds one step, posts a view update and sleeps six seconds. Step 100 is posted
        // after 99 sleeps, so the request times out after about 594 seconds. The posted runnable
        // reads i when it runs, not when it was posted.
        thread = new Thread(() -> {
            while (i[0] < 100 && isTimeToExit[0]) {
                i[0]++;
                // Update the progress bar and display the
                //current value
                handler.post(() -> {

                    Log.e(TAG, "run: OnGoing " + i[0]);
                    // At step 100 the dialog closes, TIMEOUT is reported and the driver gets a
                    // toast.
                    if (i[0] == 100) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Log.e(TAG, getString(R.string.exception) + e);
                        }
                        sendRequestAcceptByDriver(booking_rq_id, "TIMEOUT", "");
                        Utils.showSuccessToast(context, context.getString(R.string.request_timeout_validation));
                    }
                    progressBar.setProgress(i[0]);
                });
                try {
                    Thread.sleep(6000);
                } catch (Exception e) {
                    Log.e(TAG, context.getString(R.string.exception) + e);
                }
            }
        });
        // Start the thread
        thread.start();

        // View detail opens a second dialog over the request with package sizes, waypoints and
        // call and message actions; the countdown keeps running underneath.
        tvViewDetail.setOnClickListener(v -> {

            final View parentView = LayoutInflater.from(context).inflate(R.layout.popup_info, null);
            final AlertDialog builder = new AlertDialog.Builder(context).create();
            if (builder.getWindow() != null) {
                builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            builder.setView(parentView);
            final CustomButtonMedium btn_ok = parentView.findViewById(R.id.btn_ok);
            final CustomButtonMedium btn_cancel = parentView.findViewById(R.id.btn_cancel);
            final ImageView iv_profile = parentView.findViewById(R.id.iv_profile);
            final CustomTextViewMedium tv_name = parentView.findViewById(R.id.tv_name);

            final CustomTextViewRegular tv_pickup_location = parentView.findViewById(R.id.tv_pickup_location);
            final CustomTextViewRegular tv_destination_location = parentView.findViewById(R.id.tv_destination_location);

            RelativeLayout btnCall = parentView.findViewById(R.id.btn_call);
            RelativeLayout btnMessage = parentView.findViewById(R.id.btn_message);

            final CustomTextViewRegular tvItemType = parentView.findViewById(R.id.tv_itemtype);
            final CustomTextViewRegular tvWeight = parentView.findViewById(R.id.tv_weight);
            final CustomTextViewRegular tvWidth = parentView.findViewById(R.id.tv_width);
            final CustomTextViewRegular tvLength = parentView.findViewById(R.id.tv_length);
            final CustomTextViewRegular tvHeight = parentView.findViewById(R.id.tv_height);
            final CustomTextViewRegular tvQuantity = parentView.findViewById(R.id.tv_qantity);
            final LinearLayout ll_packageDimention = parentView.findViewById(R.id.ll_package_dimension);

            final LinearLayout ll_popupWayPoint1 = parentView.findViewById(R.id.ll_waypoint1);
            final LinearLayout ll_popupWayPoint2 = parentView.findViewById(R.id.ll_waypoint2);

            final CustomTextViewRegular tv_popupWayPoint1 = parentView.findViewById(R.id.tv_waypoint1_location);
            final CustomTextViewRegular tv_popupWayPoint2 = parentView.findViewById(R.id.tv_waypoint2_location);

            if (loadPostDetailsRes.getData() != null) {
                tv_name.setText(loadPostDetailsRes.getData().getFirstName() + " " +
                        loadPostDetailsRes.getData().getLastName());
                tv_pickup_location.setText(loadPostDetailsRes.getData().getPickupLocation());
                tv_destination_location.setText(loadPostDetailsRes.getData().getDropLocation());

                tvItemType.setText(String.valueOf(loadPostDetailsRes.getData().getPackageType()));
                tvWeight.setText(String.valueOf(loadPostDetailsRes.getData().getPackageWeight()));
                tvWidth.setText(String.valueOf(loadPostDetailsRes.getData().getPackageBreadth()));
                tvLength.setText(String.valueOf(loadPostDetailsRes.getData().getPackageLength()));
                tvHeight.setText(String.valueOf(loadPostDetailsRes.getData().getPackageHeight()));
                tvQuantity.setText(String.valueOf(loadPostDetailsRes.getData().getPackageQuantity()));

                // Pallet loads hide the length, width and height rows; any other type shows them.
                // The comparison ignores case, so "pallet" also hides them.
                if (loadPostDetailsRes.getData().getPackageType().equalsIgnoreCase("Pallet")) {
                    ll_packageDimention.setVisibility(View.GONE);
                } else {
                    ll_packageDimention.setVisibility(View.VISIBLE);
                }

                Glide.with(context)
                        .load(loadPostDetailsRes.getData().getProfileImage())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_logo_placeholder).centerCrop().dontAnimate().dontTransform())
                        .into(iv_profile);

                if (loadPostDetailsRes.getData().getWaypoints() != null) {
                    List<Waypoints> waypoints = loadPostDetailsRes.getData().getWaypoints();
                    if (!waypoints.isEmpty()) {
                        ll_popupWayPoint1.setVisibility(View.VISIBLE);
                        tv_popupWayPoint1.setText(waypoints.get(0).getLocationName());
                        if (loadPostDetailsRes.getData().getWaypoints().size() > 1) {
                            ll_popupWayPoint2.setVisibility(View.VISIBLE);
                            tv_popupWayPoint2.setText(waypoints.get(1).getLocationName());
                        }
                    } else {
                        ll_popupWayPoint1.setVisibility(View.GONE);
                        ll_popupWayPoint2.setVisibility(View.GONE);
                    }
                }
            }

            // Opens the dialer with the sender's number filled in; ACTION_DIAL does not place the
            // call, so no call permission is needed.
            btnCall.setOnClickListener(v1 -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                        "tel:" + Uri.encode(loadPostDetailsRes.getData().getMobileNo())));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
            // Opens an SMS composer addressed to the sender's number.
            btnMessage.setOnClickListener(v12 -> {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.setData(Uri.parse("sms:" + loadPostDetailsRes.getData().getMobileNo()));
                context.startActivity(sendIntent);
            });

            btn_cancel.setOnClickListener(v13 -> builder.dismiss());

            btn_ok.setOnClickListener(v14 -> builder.dismiss());
            builder.show();

        });

        ivBack.setOnClickListener(v -> dialog.dismiss());

        // Decline stops the loop and interrupts the sleep so the worker ends at once, then reports
        // REJECT_BY_DRIVER.
        tvDecline.setOnClickListener(v -> {
            dialog.dismiss();
            isTimeToExit[0] = false;
            thread.interrupt();
            sendRequestAcceptByDriver(booking_rq_id, "REJECT_BY_DRIVER", "");

        });

        // Accept works only before step 100, because at 100 the timeout step has already reported.
        // Setting isTimeToExit lets the worker leave after its current sleep; it is not
        // interrupted.
        iv_accept.setOnClickListener(v -> {
            if (i[0] != 100) {
                isTimeToExit[0] = false;
                dialog.dismiss();
                sendRequestAcceptByDriver(booking_rq_id, "ACCEPT_BY_DRIVER",
                        fromTAG);
            }
        });
    }

    /**
     * fromTAG is accepted but not sent.
     */
    public void sendRequestAcceptByDriver(String load_post_request_id, String requestStatus, String fromTAG) {
        // Posts the driver's answer to a load request. The token is read before any check, so a
        // logged-in user is required. When the IS_ALREADY_APPLIED preference is true the call is
        // refused with a toast, as it is without a connection. A progress dialog covers the
        // request and is dismissed on each outcome; the server's status text picks between a
        // success and an error toast.
        String userToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

        // Form fields: request id, the fixed user type DRIVER and the answer, which bookingRequest
        // passes as ACCEPT_BY_DRIVER, REJECT_BY_DRIVER or TIMEOUT.
        HashMap<String, String> map = new HashMap<>();
        map.put("load_post_request_id", load_post_request_id);
        map.put("user_type", "DRIVER");
        map.put("request_status", requestStatus);

        if (cd.isConnectingToInternet()) {
            if (!new Preferences(context).getBoolean("IS_ALREADY_APPLIED", false)) {
                CustomProgressDialog progressDialog = new CustomProgressDialog(context);
                progressDialog.show();
                Call<ProcessLoadPostRequestRes> call = quickPickApp.getApiRequestHelper().getClient()
                        .PROCESS_LOAD_POST_REQUEST_RES_CALL("bearer " + userToken, map);
                quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        progressDialog.dismiss();
                        ProcessLoadPostRequestRes processLoadPostRequestRes = (ProcessLoadPostRequestRes) object;
                        if (processLoadPostRequestRes != null) {
                            if (processLoadPostRequestRes.getStatus().equalsIgnoreCase("success")) {
                                Utils.showSuccessToast(context, processLoadPostRequestRes.getMsg());
                            } else {
                                Utils.showErrorToast(context, processLoadPostRequestRes.getMsg());
                            }
                        } else {
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                        }
                    }

                    @Override
                    public void onFailure(String strErrorMsg) {
                        progressDialog.dismiss();
                        Log.e(TAG, "onFailure: " + strErrorMsg);
                        Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                    }
                });
            } else {
                Utils.showErrorToast(context, context.getString(R.string.multiple_requests_unability_text));
            }
        } else {
            Utils.showErrorToast(context, context.getResources().getString(R.string.no_internet_connection));
        }
    }


    /**
     * Drops a pin with the map-marker icon and an empty title at the point; used for the route
     * start, the pickup and the waypoints. The markers are not kept, so only mMap.clear removes
     * them.
     */
    public static void AddMarker(LatLng latLng) {
        BitmapDescriptor bitmap = MapSupporting.getMarkerIconFromDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_marker));
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(latLng);
        markerOptions.icon(bitmap);
        markerOptions.title("");

        mMap.addMarker(markerOptions);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // The static context and instance are stored first because everything later reads them.
        // Without a connection the no-internet layout replaces the main one, and its retry button
        // calls initViews later.
        super.onCreate(savedInstanceState);
        context = this;
        instance = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        checkConnection();
        if (cd.isConnectingToInternet()) {
            initViews();
        } else {
            initiateViewNoInternetConnection();
        }

        // Each fresh start resets the block flag that getProcessStatus sets while a completion is
        // being sent.
        quickPickApp.getPreferences().setBlockUnblock("UNBLOCK");
        isForLogOut = getIntent().getBooleanExtra("showDialog", false);
        Log.e(TAG, "isForLogOut " + isForLogOut);
        // A showDialog extra forces sign-out: the intent's message is shown in a dialog that
        // cannot be dismissed except by OK, and OK runs logoutUser.
        if (isForLogOut) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("" + getIntent().getStringExtra("message"));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {

                logoutUser();

                dialogInterface.cancel();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Returns the activity stored in onCreate, or null before any has been created.
     */
    public static MainActivity getInstance() {
        return instance;
    }


    /**
     * Clears the stored session, resets the push tag to 0 and unsubscribes, stops the location
     * service if it is running, then opens login and finishes. The push step is skipped when
     * offline.
     */
    public void logoutUser() {
        quickPickApp.getPreferences().logOutUser();
        registerOneSignal(false);
        latLngService = new LatLngService(this);
        mServiceIntent = new Intent(this, latLngService.getClass());
        if (isMyServiceRunning(latLngService.getClass())) {
            stopService(mServiceIntent);
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Builds the main layout and wires every control; it runs from onCreate or the retry button,
     * both only with a connection. With no logged-in user it returns after the map and bottom
     * sheet are set up, so the switch, menu, swipe buttons, push tag, timer and intent handling
     * are left unset.
     */
    private void initViews() {

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TripDataDbManager.init(MainActivity.this);
        // Brings this view above its siblings so it draws and takes touches on top.
        view.bringToFront();

        imagePicker = new ImagePicker();
        imagePicker.setTitle(getResources().getString(R.string.app_name_only));
        imagePicker.setCropImage(true);

        boolean isChatWithAdmin = context.getSharedPreferences("PREFERENCE", context.MODE_PRIVATE)
                .getBoolean("isChatWithAdmin", false);

        Log.e(TAG, "initViews : : : : " + isChatWithAdmin);

        if (!isChatWithAdmin)
            context.getSharedPreferences("PREFERENCE", context.MODE_PRIVATE).edit().putBoolean("isChatWithAdmin", true).apply();


        boolean deviceFirstRun = context.getSharedPreferences("PREFERENCE", context.MODE_PRIVATE)
                .getBoolean("isDeviceFirstRun", false);

        // On first run, open the manufacturer's auto-start settings if the device has them
        if (!deviceFirstRun) {
            try {
                // The first-run flag is written before the attempt, so the settings screen is
                // tried once even if the lookup throws.
                context.getSharedPreferences("PREFERENCE", context.MODE_PRIVATE).edit()
                        .putBoolean("isDeviceFirstRun", true).apply();
                Intent intent = new Intent();
                // Only four manufacturer names pick a component; any other leaves the intent
                // without a target.
                String manufacturer = Build.MANUFACTURER;
                if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                } else if ("oneplus".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.oneplus.security",
                            "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
                }

                // The intent is started only when the package manager resolves it, so a device
                // without that settings screen skips it.
                if (context.getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Log.e(TAG, "onCreate: " + e.getMessage());
            }
        }

        // The map loads asynchronously; onMapReady stores it in mMap, and code that reaches mMap
        // earlier has no map to draw on.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        argbEvaluator = new ArgbEvaluator();
        View headerView = navigationView.getHeaderView(0);

        Header_Name = headerView.findViewById(R.id.tv_name_user);
        Header_city = headerView.findViewById(R.id.tv_city);
        Header_Iv = headerView.findViewById(R.id.iv_profile_user);
        sb_Status = headerView.findViewById(R.id.switch_active);
        rlDestination = findViewById(R.id.rl_destination);
        tvDestination = findViewById(R.id.tv_destination);
        ivLocation = findViewById(R.id.iv_current_loc);
        bs_arrival_confirmation = findViewById(R.id.bottom_sheet_arrival_confirmation);
        ivCheckMyJob = findViewById(R.id.iv_check_my_job);
        // The sheet starts hidden, so the first showBottomSheet call collapses it into view.
        bsArrivalConfirmation = BottomSheetBehavior.from(bs_arrival_confirmation);

        bsArrivalConfirmation.setState(BottomSheetBehavior.STATE_HIDDEN);

        if (quickPickApp.getPreferences().getLoggedInUser() == null) {
            return;
        }

        UserToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();
        Available_Status = quickPickApp.getPreferences().getLoggedInUser().getData().getAvailabilityStatus();

        // These flags are static and outlive the activity, so they are reset here; otherwise a new
        // screen would skip its first-position and route steps.
        isMarkerPlaced = false;
        isTripInTransit = false;
        isSetUpPolylineDraw = false;
        isRequestFromNotification = false;
        isPendingListShown = false;

        //set state is online OR Offline
        if (Available_Status.equalsIgnoreCase(getString(R.string.online))) {
            sb_Status.setChecked(true);
            sb_Status.setThumbColorRes(R.color.green);
            quickPickApp.getPreferences().setAvailabilityStatus(true);
        } else {
            sb_Status.setChecked(false);
            sb_Status.setThumbColorRes(R.color.font_black_2);
            quickPickApp.getPreferences().setAvailabilityStatus(false);
        }
        // Each toggle sends the new status to the server and stores it locally; the local value is
        // stored even if the request fails.
        sb_Status.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Available_Status = "AVAILABLE";
                changeStatus("online");
                sb_Status.setThumbColorRes(R.color.green);
                quickPickApp.getPreferences().setAvailabilityStatus(true);

            } else {
                Available_Status = "BUSY";
                changeStatus("offline");
                sb_Status.setThumbColorRes(R.color.font_black_2);
                quickPickApp.getPreferences().setAvailabilityStatus(false);


            }
        });

        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_black_car);
        if (mDrawable != null) {
            CarIcon = getMarkerIconFromDrawable(mDrawable);
        }

//        Menus
        menuList.add(new NavigationModel(R.drawable.ic_profile, getString(R.string.my_profile)));
        menuList.add(new NavigationModel(R.drawable.ic_manage_vehicle, getString(R.string.manage_vehicle)));
        menuList.add(new NavigationModel(R.drawable.ic_booking, getString(R.string.my_jobs)));
        menuList.add(new NavigationModel(R.drawable.ic_earning, getString(R.string.my_earnings)));
        menuList.add(new NavigationModel(R.drawable.ic_support, getString(R.string.support)));
        menuList.add(new NavigationModel(R.drawable.ic_chat, getString(R.string.chat_with_customer)));
        menuList.add(new NavigationModel(R.drawable.ic_notification, getString(R.string.my_notifications)));
        menuList.add(new NavigationModel(R.drawable.ic_rate_review, getString(R.string.review_ratings)));
        menuList.add(new NavigationModel(R.drawable.ic_signout, getString(R.string.sign_out)));

        /*setup adapter*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rv_nav_drawer.setLayoutManager(layoutManager);
        rv_nav_drawer.setItemAnimator(new DefaultItemAnimator());

        final MainActivity activity = this;
        // Menu order fixes the click cases: the adapter passes the position as a string and case
        // position plus one runs, so index 0 (profile) is case 1 and index 8 (sign out) is case 9.
        // Inserting an item shifts every later case.
        NavigationAdapter adapter = new NavigationAdapter(this, menu -> {

            // For example the adapter passes "2" for My jobs, so case 3 opens MyJobsActivity. A
            // string that is not a number throws here.
            switch (Integer.parseInt(menu) + 1) {
                case 1:
                    activity.drawer.closeDrawer(Gravity.LEFT);
                    activity.startActivity(new Intent(context, MyprofileActivity.class));
                    break;

                case 2:

                    Log.e(TAG, getString(R.string.trip_is_in_transit) + quickPickApp.getPreferences().getTripIsInTransit());
                    Log.e(TAG, getString(R.string.trip_status) + activity.tripStatus);
                    // Vehicle changes are refused while the stored in-transit flag is on or
                    // tripStatus is TO_BE_PICKED or IN_TRANSIT; the driver sees a dismissible
                    // notice instead.
                    if (quickPickApp.getPreferences().getTripIsInTransit() ||
                            activity.tripStatus.equalsIgnoreCase("TO_BE_PICKED") ||
                            activity.tripStatus.equalsIgnoreCase("IN_TRANSIT")) {

                        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
                        alertDialog.setMessage(getString(R.string.trip_is_in_progress));
                        alertDialog.setCancelable(true);
                        alertDialog.setPositiveButton(getString(R.string.ok), (dialog1, id) -> {
                            dialog1.cancel();
                        });

                        android.app.AlertDialog alert11 = alertDialog.create();
                        alert11.show();
                    } else {
                        activity.drawer.closeDrawer(Gravity.LEFT);
                        activity.startActivity(new Intent(context, ManageVehicleActivity.class));
                    }
                    break;

                case 3:
                    activity.drawer.closeDrawer(Gravity.LEFT);
                    activity.startActivity(new Intent(context, MyJobsActivity.class));
                    break;

                case 4:
                    activity.drawer.closeDrawer(Gravity.LEFT);
                    activity.startActivity(new Intent(context, MyEarningActivity.class));
                    break;

                case 5:
                    activity.drawer.closeDrawer(Gravity.LEFT);
                    activity.startActivity(new Intent(context, SupportActivity.class));
                    break;

                case 6:
                    activity.drawer.closeDrawer(Gravity.LEFT);
                    Intent intent = new Intent(context, ChatListActivity.class);
                    context.startActivity(intent);
                    break;

                case 7:
                    activity.drawer.closeDrawer(Gravity.LEFT);
                    activity.startActivity(new Intent(context, NotificationActivity.class));
                    break;

                case 8:
                    activity.drawer.closeDrawer(Gravity.LEFT);
                    activity.startActivity(new Intent(context, RateReviewActivity.class));
                    break;

                case 9:
                    // Sign-out repeats the steps of logoutUser inline.
                    quickPickApp.getPreferences().logOutUser();
                    registerOneSignal(false);
                    activity.latLngService = new LatLngService(context);
                    activity.mServiceIntent = new Intent(context, latLngService.getClass());
                    if (activity.isMyServiceRunning(latLngService.getClass())) {
                        activity.stopService(mServiceIntent);
                    }
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                    break;

                default:
                    break;
            }


        }, menuList);
        rv_nav_drawer.setAdapter(adapter);

        // The toggle is added only as a drawer listener; the toolbar's home item opens the drawer
        // through onOptionsItemSelected.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.openDrawer, R.string.closeDrawer);


        drawer.addDrawerListener(drawerToggle);


        // Start-trip swipe: acts only while its text is slide_to_begin_trip and a connection
        // exists. It hides the rider panel and the swipe button and shows the arrival sheet, whose
        // OK and Cancel continue in bs_ok and bs_cancel.
        swipeButtonSettings = new SwipeButtonCustomItems() {
            @Override
            public void onSwipeConfirm() {
                if (cd.isConnectingToInternet()) {
                    if (swipeButtonSettings.getActionConfirmText().equalsIgnoreCase(getString(R.string.slide_to_begin_trip))) {

                        rl_rider.setVisibility(View.GONE);
                        Log.e(TAG, getString(R.string.on_swipe) + getActionConfirmText());
                        showBottomSheet(bsArrivalConfirmation);
                        btn_start_end_trip.setVisibility(View.GONE);
                    }

                } else {
                    Utils.showErrorToast(context, getString(R.string.no_internet_connection));
                }
            }
        };

        // The gradient colours and the 0.7 confirm fraction set the button's look; the confirm
        // text set last is the one onSwipeConfirm compares against.
        swipeButtonSettings
                .setGradientColor1(0xFF0AC000)
                .setGradientColor2(0xFFE0E0E0)
                .setGradientColor2Width(60)
                .setGradientColor3(0xFF36A8DD)
                .setPostConfirmationColor(0xFF36A8DD)
                .setActionConfirmDistanceFraction(0.7)
                .setActionConfirmText(getString(R.string.slide_to_begin_trip));

        if (btn_start_end_trip != null)
            btn_start_end_trip.setSwipeButtonCustomItems(swipeButtonSettings);


        // End-trip swipe: opens the signature dialog for COMPLETED while its text is
        // slide_to_end_trip and a connection exists.
        swipeButtonSettingsEnd = new SwipeButtonCustomItems() {
            @Override
            public void onSwipeConfirm() {
                if (cd.isConnectingToInternet()) {
                    if (swipeButtonSettingsEnd.getActionConfirmText().equalsIgnoreCase(getString(R.string.slide_to_end_trip))) {
                        showImageCaptureDialog("COMPLETED");
                    }

                } else {
                    Utils.showErrorToast(context, getString(R.string.no_internet_connection));
                }
            }
        };

        swipeButtonSettingsEnd
                .setGradientColor1(0xFF0AC000)
                .setGradientColor2(0xFFE0E0E0)
                .setGradientColor2Width(60)
                .setGradientColor3(0xFF36A8DD)
                .setPostConfirmationColor(0xFF36A8DD)
                .setActionConfirmDistanceFraction(0.7)
                .setActionConfirmText(getString(R.string.slide_to_end_trip));

        if (btn_end_trip != null)
            btn_end_trip.setSwipeButtonCustomItems(swipeButtonSettingsEnd);
        // Tags this device with the user id so pushes reach this driver.
        registerOneSignal(true);

        // Runs timerMethod at once and then every 5000 ms on the timer's own thread.
        myTimer = new Timer();   // Timer initialization
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerMethod();
            }
        }, 0, 5000);


        // Push routing: booking_id plus REQUEST means a booking event. ACCEPT_BY_USER sets
        // TO_BE_PICKED before fetching details, since the response handler branches on tripStatus;
        // USER_REQUEST fetches the details and shows bookingRequest.
        if (getIntent().getStringExtra("booking_id") != null &&
                getIntent().getStringExtra("REQUEST") != null) {
            String bookingId = getIntent().getStringExtra("booking_id");
            String reqType = getIntent().getStringExtra("REQUEST");
            Log.e("REQUEST", "BookingId:" + bookingId + " Req: " + reqType);

            if (reqType.equalsIgnoreCase("ACCEPT_BY_USER")) {
                isRequestFromNotification = true;
                isFromNotification = true;
                tripStatus = "TO_BE_PICKED";
                getLoadPostDetailsOnAccepted(bookingId, reqType);
                quickPickApp.getPreferences().setBookingId(bookingId);
            } else if (reqType.equalsIgnoreCase("USER_REQUEST")) {
                isFromNotification = true;
                getLoadPostDetails(bookingId, reqType);
            }
        } else if (getIntent().getStringExtra("REQUEST") != null) {
            if (getIntent().getStringExtra("REQUEST").equalsIgnoreCase("REJECT_BY_USER")) {
                Intent i = new Intent();
                i.setClassName(context, MessageDialogActivity.class.getName());
                startActivity(i);
            } else if (getIntent().getStringExtra("REQUEST").equalsIgnoreCase("TRIP_CANCEL_BY_ADMIN")) {
                Intent i = new Intent();
                i.setClassName(context, TripCancelledAdminActivity.class.getName());
                startActivity(i);
            }
        } else {
            // A normal launch clears the push flags, so the first position runs the trip status
            // check.
            isFromNotification = false;
            isRequestFromNotification = false;
            Log.e(TAG, getString(R.string.intent_null_message));
        }

    }

    /**
     * Shows a no-internet layout with a settings shortcut and a retry. Retry rebuilds the main
     * screen once a connection is back, or reinflates this layout and shows a toast.
     */
    void initiateViewNoInternetConnection() {
        setContentView(R.layout.no_internet_ui);
        Button btnSettings, btnRetry;
        btnSettings = findViewById(R.id.btn_settings_no_connection);
        btnRetry = findViewById(R.id.btn_retry_no_connection);
        MainActivity activity = this;
        btnSettings.setOnClickListener(view -> {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
            Utils.overridePendingTransitionEnter(activity);
        });

        btnRetry.setOnClickListener(view -> {
            if (cd.isConnectingToInternet()) {
                initViews();
            } else {
                initiateViewNoInternetConnection();
                Toast.makeText(getApplicationContext(), getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Runs on the timer thread; while the location service reports location on, it hands TimerLats
     * to the UI thread, because TimerLats touches the map and views.
     */
    private void timerMethod() {
        if (LatLngService.isLocationEnable) {
            this.runOnUiThread(TimerLats);
        }
    }

    /**
     * Sends online or offline with the stored bearer token under a progress dialog. Without a
     * connection only a toast is shown and the switch keeps its new position.
     */
    private void changeStatus(String availability) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", availability);
        if (cd.isConnectingToInternet()) {
            CustomProgressDialog progressDialog = new CustomProgressDialog(context);
            progressDialog.show();
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().CHANGE_STATUS("bearer " + UserToken, map);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object object) {
                    progressDialog.dismiss();
                    ResModel resModel = (ResModel) object;
                    if (resModel != null) {
                        if (resModel.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(context, resModel.getMessage());
                        } else {
                            Utils.showErrorToast(context, resModel.getMessage());
                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String strErrorMsg) {
                    progressDialog.dismiss();
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }

    }

    /**
     * Position loop, run on the UI thread every five seconds while location is on. It does nothing
     * until the service has a location, and acts only when both the stored latitude and the stored
     * longitude differ from the service's values.
     */
    private Runnable TimerLats = new Runnable() {
        public void run() {
            if (LatLngService.locationUpdated != null) {
                if (Driver_Latitude != LatLngService.changed_location_lat && Driver_Longitude != LatLngService.changed_location_lng) {

                    if (LatLngService.locationUpdated.getLatitude() != Driver_Latitude && LatLngService.locationUpdated.getLongitude() != Driver_Longitude) {
                        // The stored position comes from the service's changed_location fields,
                        // while the animation below goes to locationUpdated.
                        Driver_Latitude = LatLngService.changed_location_lat;
                        Driver_Longitude = LatLngService.changed_location_lng;
                        driverSource = new LatLng(Driver_Latitude, Driver_Longitude);
                        // First position after start, resume or cancel: without a push-accepted
                        // booking and with the rider panel hidden, asks the server for a running
                        // trip; with a push-accepted booking it clears the map and places the car.
                        if (!isMarkerPlaced) {
                            isMarkerPlaced = true;
                            if (!isRequestFromNotification) {
                                if (rl_rider.getVisibility() == View.GONE) {
                                    checkDriverTripStatus();
                                }
                            } else {
                                mMap.clear();
                                AddDriverMarker(CarIcon, Driver_Latitude, Driver_Longitude);
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Driver_Latitude, Driver_Longitude), zoomLevel));
                            }
                        }
                        // Glides the car toward the new position; nothing moves until a car marker
                        // exists.
                        animateMarker(LatLngService.locationUpdated, Car);
                    }
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stored flag, set false here and true in onResume, that tells whether the main screen is
        // in front.
        quickPickApp.getPreferences().setIsMainActivityRunning(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the five-second timer so it no longer posts position work to this activity.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for connectivity changes, which then arrive in onNetworkConnectionChanged.
        QuickPickApp.getInstance().setConnectivityListener(this);
        quickPickApp.getPreferences().setIsMainActivityRunning(true);

        if (cd.isConnectingToInternet()) {
            // Cleared so the next position change reruns the first-position step and the pickup
            // route can be requested again.
            isMarkerPlaced = false;
            isRequestFromNotification = false;
            Log.e(TAG, getString(R.string.onresume) + Car);

            isSetUpPolylineDraw = false;

            boolean isNotificationEnable = CustomNotificationSetting.isNotificationEnabled(context);

            // With notifications off, only the enable prompt shows; the header and the service
            // start wait for a later resume.
            if (!isNotificationEnable) {
                //1. Show dialog to enable notification
                String msg = context.getResources().getString(R.string.enable_notification_setting);
                CustomNotificationSetting.showCustomAlertDialog(context, msg);
            } else {

                // The header uses the stored profile name, city and photo when a name is stored,
                // and the logged-in user's data otherwise.
                if (quickPickApp.getPreferences().getFullname().equalsIgnoreCase("") ||
                        quickPickApp.getPreferences().getFullname() == null) {
                    // Missing user data ends onResume here, so the location service is not
                    // started.
                    try {
                        if (quickPickApp.getPreferences().getLoggedInUser().getData() == null) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }

                    Header_Name.setText(quickPickApp.getPreferences().getLoggedInUser().getData().getFirstName() + " " +
                            quickPickApp.getPreferences().getLoggedInUser().getData().getLastName());
                    Header_city.setText(quickPickApp.getPreferences().getLoggedInUser().getData().getmCityName());

                    Glide.with(context)
                            .load(quickPickApp.getPreferences().getLoggedInUser().getData().getProfileImage())
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_logo_placeholder))
                            .into(Header_Iv);
                } else {
                    Header_Name.setText(quickPickApp.getPreferences().getFullname());
                    Header_city.setText(quickPickApp.getPreferences().getCity());

                    Glide.with(context)
                            .load(quickPickApp.getPreferences().getProfileImg())
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_logo_placeholder))
                            .into(Header_Iv);
                }


                // Location tracking needs a vehicle: when the user has neither an individual
                // vehicle nor an assigned car (both "0"), only a toast is shown.
                if (quickPickApp.getPreferences().getLoggedInUser().getData().getIsIndividualVehicle().equals("0") &&
                        quickPickApp.getPreferences().getLoggedInUser().getData().getIsCarAssign().equals("0")) {
                    Utils.showErrorToast(context, getString(R.string.no_vehicle_is_added));
                } else {

                    //Service
                    if (!isForLogOut) {
                        Bundle bundle = new Bundle();
                        latLngService = new LatLngService(context);
                        mServiceIntent = new Intent(context, latLngService.getClass());
                        bundle.putString("from", "MAIN");
                        mServiceIntent.putExtras(bundle);
                        // The service starts only if it is not already running; API 26 and up use
                        // startForegroundService, as background service starts are restricted
                        // there.
                        if (!isMyServiceRunning(latLngService.getClass())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(mServiceIntent);
                            } else {
                                startService(mServiceIntent);
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Shown after a completion succeeds: a non-cancelable thank-you dialog whose OK opens the bill
     * for the current bookingID.
     */
    private void swipeConfirm() {

        final View parentView = LayoutInflater.from(context).inflate(R.layout.layout_thank_you, null);
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setView(parentView);
        builder.setCancelable(false);

        final CustomButtonMedium btn_ok = parentView.findViewById(R.id.btn_ok);

        final MainActivity activity = this;
        btn_ok.setOnClickListener(view -> {
            builder.dismiss();
            activity.startActivity(new Intent(context, BillActivity.class).putExtra("booking_id", bookingID));
        });
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens the drawer.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(Gravity.LEFT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map for the whole class and applies the raw style. With location permission
        // it enables the location layer while hiding the built-in button, whose job iv_current_loc
        // does; without permission the map stays styled but without these settings.
        mMap = googleMap;

        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw
                .maps_style));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!checkLocationPermission())
            return;

        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setMyLocationEnabled(true);
        mMap.setOnMyLocationButtonClickListener(this);
        // Keeps zoomLevel in step with the user's zoom; the cast drops the fraction, so 15.8
        // becomes 15 for later camera moves.
        mMap.setOnCameraMoveListener(() -> {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            Log.e(TAG, "onCameraMove: " + cameraPosition.zoom);
            zoomLevel = (int) cameraPosition.zoom;
        });
    }


    /**
     * Returns true when fine or coarse location is granted; otherwise requests fine location,
     * shows a toast and returns false.
     */
    private boolean checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 858);
            Toast.makeText(this, getString(R.string.give_location_permission_validation), Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;

    }

    /**
     * Draws the route from the driver to the pickup. It needs driverSource and source set, as
     * startTripAcceptedByUser does, and runs once per cycle of the isSetUpPolylineDraw flag.
     */
    @Override
    protected void setUpPolyLine() {
        if (!isSetUpPolylineDraw) {
            listLatLng.clear();
            if (greyPolyLine != null)
                greyPolyLine.remove();
            if (blackPolyLine != null)
                blackPolyLine.remove();

            Log.e(TAG, "setUpPolyLine: + polyline get call");
            // The flag is set before the request, so calls while it is pending send nothing more.
            // A network failure clears it, but a response that cannot be parsed leaves it set
            // until onResume, initViews or the trip status check clears it.
            isSetUpPolylineDraw = true;

            LatLng driverSource = getDriverSourceLatLong();
            LatLng source = getSourceLatLong();
            // Both the driver position and the pickup must be known, otherwise only a toast is
            // shown.
            if (driverSource != null && source != null) {
                AddMarker(driverSource);

                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // At level NONE the interceptor logs nothing.
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);

                // A new client with 60-second read and connect timeouts is built for each route
                // request.
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS);


                httpClient.interceptors().add(logging);

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getString(R.string.directions_base_url))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(httpClient.build())
                        .build();


                getPolyline service = retrofit.create(getPolyline.class);
                // Origin and destination go as "lat,lng" text, for example "12.5,77.25", with
                // driving mode and the maps key from resources.
                Call<JsonObject> data_s = service.getPolylineData(driverSource.latitude + "," + driverSource.longitude
                        , source.latitude + "," + source.longitude, "driving",
                        context.getResources().getString(R.string.google_maps_key));

                data_s.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call,
                                           @NonNull Response<JsonObject> response) {
                        try {
                            if (response.body() != null) {
                                if (MainActivity.this.isFinishing()) {
                                    // The activity has become invalid
                                    return;
                                }
                                JSONObject jsonObj = new JSONObject(new Gson().toJson(response.body()));

                                // Takes the first route's overview polyline. An empty routes array
                                // throws, the error is logged, and the map stays without a route.
                                JSONArray array = jsonObj.getJSONArray("routes");
                                JSONObject routes = array.getJSONObject(0);
                                JSONObject over_view_polyline = routes.getJSONObject("overview_polyline");

                                String encodedString = over_view_polyline.getString("points");

                                // The decoded points replace listLatLng, which drawRoute then
                                // reads; isStartPolyline is set after drawing.
                                listLatLng = decodePoly(encodedString);
                                drawRoute();
                                isStartPolyline = true;
                            }


                        } catch (Exception e) {

                            Log.e(TAG, "onResponse: " + e.getMessage());

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // The next call may request the route again.
                        isSetUpPolylineDraw = false;
                    }

                });
            } else {
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Redraws the map for a trip in transit: clears everything, re-adds the car at the stored
     * position, pins the pickup and requests the pickup-to-drop route, through the waypoints when
     * there are any. Unlike setUpPolyLine it has no guard flag, so each call sends a request.
     */
    @Override
    protected void setUpPolylineInTransit() {
        // Clearing removes the old car marker too, so AddDriverMarker replaces Car right after.
        mMap.clear();
        listLatLng.clear();
        AddDriverMarker(CarIcon, Driver_Latitude, Driver_Longitude);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Driver_Latitude,
                Driver_Longitude), zoomLevel));
        LatLng source = getSourceLatLong();
        LatLng destination = getDestinationLatLong();

        if (source != null && destination != null) {
            AddMarker(source);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS);

            httpClient.interceptors().add(logging);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getString(R.string.directions_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            getPolyline service = retrofit.create(getPolyline.class);

            // With no waypoints, a plain origin-to-destination request is sent.
            if (waypoint1 == null && waypoint2 == null) {

                Call<JsonObject> data_s = service.getPolylineData(source.latitude + "," + source.longitude
                        , destination.latitude + "," + destination.longitude, "driving",
                        context.getResources().getString(R.string.google_maps_key));

                data_s.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call,
                                           @NonNull Response<JsonObject> response) {
                        try {
                            if (response.body() != null) {
                                if (MainActivity.this.isFinishing()) {
                                    // The activity has become invalid
                                    return;
                                }
                                JSONObject jsonObj = new JSONObject(new Gson().toJson(response.body()));
                                JSONArray array = jsonObj.getJSONArray("routes");
                                JSONObject routes = array.getJSONObject(0);
                                JSONObject over_view_polyline = routes.getJSONObject("overview_polyline");

                                String encodedString = over_view_polyline.getString("points");

                                listLatLng = decodePoly(encodedString);
                                drawRoute();
                                isStartPolyline = true;
                            }


                        } catch (Exception e) {

                            Log.e(TAG, "onResponse: " + e.getMessage());

                        }
                    }

                    // Network failures are ignored; the map keeps its markers without a route.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    }

                });

            } else {
                // Waypoints are joined with "|": waypoint1 (1.5, 2.5) and waypoint2 (3.5, 4.5)
                // give "1.5,2.5|3.5,4.5". The else branch runs only with waypoint1 null and
                // waypoint2 set, because both null took the branch above.
                StringBuilder sbWayPoints = new StringBuilder();
                if (waypoint1 != null) {
                    AddMarker(new LatLng(waypoint1.latitude, waypoint1.longitude));
                    sbWayPoints.append(waypoint1.latitude).append(",").append(waypoint1.longitude);
                    if (waypoint2 != null) {
                        AddMarker(new LatLng(waypoint2.latitude, waypoint2.longitude));
                        sbWayPoints.append("|").append(waypoint2.latitude).append(",").append(waypoint2.longitude);
                    }
                } else {
                    sbWayPoints.append(waypoint2.latitude).append(",").append(waypoint2.longitude);
                    AddMarker(new LatLng(waypoint2.latitude, waypoint2.longitude));
                }

                Call<JsonObject> polylineByWayPoints = service.getPolylineDataWithWayPoints(source.latitude + "," + source.longitude
                        , destination.latitude + "," + destination.longitude, sbWayPoints.toString(), "driving",
                        context.getResources().getString(R.string.google_maps_key));

                polylineByWayPoints.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        try {
                            if (MainActivity.this.isFinishing()) {
                                // The activity has become invalid
                                return;
                            }
                            if (response.body() != null) {
                                JSONObject jsonObj = new JSONObject(new Gson().toJson(response.body()));
                                JSONArray array = jsonObj.getJSONArray("routes");
                                JSONObject routes = array.getJSONObject(0);
                                JSONObject over_view_polyline = routes.getJSONObject("overview_polyline");

                                String encodedString = over_view_polyline.getString("points");

                                listLatLng = decodePoly(encodedString);
                                drawRoute();
                                isStartPolyline = true;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onResponse: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    }
                });
            }
        } else {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The destination row opens the place search through BaseActivity with the key "destination".
     */
    @OnClick(R.id.rl_destination)
    public void onRlDestinationClicked() {
        openPlaceAutoCompleteView("destination");
    }


    /**
     * Arrival sheet OK starts the pickup photo step, which later continues to the invoice step.
     */
    @OnClick(R.id.btn_ok)
    public void bs_ok() {
        showImageCaptureDialog("IN_TRANSIT");
    }

    /**
     * Arrival sheet Cancel restores the rider panel and the start swipe with its begin text, then
     * toggles the sheet, which hides it since it was shown.
     */
    @OnClick(R.id.btn_cancel)
    public void bs_cancel() {
        rl_rider.setVisibility(View.VISIBLE);
        swipeButtonSettings.setActionConfirmText(getString(R.string.slide_to_begin_trip));
        btn_start_end_trip.setSwipeButtonCustomItems(swipeButtonSettings);
        btn_start_end_trip.setVisibility(View.VISIBLE);
        showBottomSheet(bsArrivalConfirmation);
    }


    /**
     * Shows the booking details in the info popup from the copy that getLoadPostDetailsOnAccepted
     * saved in preferences, so it shows the last trip loaded there.
     */
    @OnClick(R.id.tv_viewdetail)
    public void viewDetails() {

        LoadPostDetailsRes loadPostDetailsRes = quickPickApp.getPreferences().getLoadPostDeatils();
        final View parentView = LayoutInflater.from(context).inflate(R.layout.popup_info, null);
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        if (builder.getWindow() != null) {
            builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        builder.setView(parentView);
        final CustomButtonMedium btn_ok = parentView.findViewById(R.id.btn_ok);
        final CustomButtonMedium btn_cancel = parentView.findViewById(R.id.btn_cancel);
        final ImageView iv_profile = parentView.findViewById(R.id.iv_profile);
        final CustomTextViewMedium tv_name = parentView.findViewById(R.id.tv_name);

        final CustomTextViewRegular tv_pickup_location = parentView.findViewById(R.id.tv_pickup_location);
        final CustomTextViewRegular tv_destination_location = parentView.findViewById(R.id.tv_destination_location);

        RelativeLayout btnCall = parentView.findViewById(R.id.btn_call);
        RelativeLayout btnMessage = parentView.findViewById(R.id.btn_message);

        final CustomTextViewRegular tvItemType = parentView.findViewById(R.id.tv_itemtype);
        final CustomTextViewRegular tvWeight = parentView.findViewById(R.id.tv_weight);
        final CustomTextViewRegular tvWidth = parentView.findViewById(R.id.tv_width);
        final CustomTextViewRegular tvLength = parentView.findViewById(R.id.tv_length);
        final CustomTextViewRegular tvHeight = parentView.findViewById(R.id.tv_height);
        final CustomTextViewRegular tvQuantity = parentView.findViewById(R.id.tv_qantity);
        final LinearLayout ll_packageDimention = parentView.findViewById(R.id.ll_package_dimension);

        final LinearLayout ll_wayPoint1 = parentView.findViewById(R.id.ll_waypoint1);
        final LinearLayout ll_wayPoint2 = parentView.findViewById(R.id.ll_waypoint2);

        final CustomTextViewRegular tv_wayPoint1 = parentView.findViewById(R.id.tv_waypoint1_location);
        final CustomTextViewRegular tv_wayPoint2 = parentView.findViewById(R.id.tv_waypoint2_location);

        if (loadPostDetailsRes.getData() != null) {
            tv_name.setText(loadPostDetailsRes.getData().getFirstName() + " " +
                    loadPostDetailsRes.getData().getLastName());
            tv_pickup_location.setText(loadPostDetailsRes.getData().getPickupLocation());
            tv_destination_location.setText(loadPostDetailsRes.getData().getDropLocation());

            tvItemType.setText(String.valueOf(loadPostDetailsRes.getData().getPackageType()));
            tvWeight.setText(String.valueOf(loadPostDetailsRes.getData().getPackageWeight()));
            tvWidth.setText(String.valueOf(loadPostDetailsRes.getData().getPackageBreadth()));
            tvLength.setText(String.valueOf(loadPostDetailsRes.getData().getPackageLength()));
            tvHeight.setText(String.valueOf(loadPostDetailsRes.getData().getPackageHeight()));
            tvQuantity.setText(String.valueOf(loadPostDetailsRes.getData().getPackageQuantity()));

            if (loadPostDetailsRes.getData().getWaypoints() != null) {
                List<Waypoints> waypoints = loadPostDetailsRes.getData().getWaypoints();
                if (!waypoints.isEmpty()) {
                    ll_wayPoint1.setVisibility(View.VISIBLE);
                    tv_wayPoint1.setText(waypoints.get(0).getLocationName());
                    if (loadPostDetailsRes.getData().getWaypoints().size() > 1) {
                        ll_wayPoint2.setVisibility(View.VISIBLE);
                        tv_wayPoint2.setText(waypoints.get(1).getLocationName());
                    } else {
                        ll_wayPoint2.setVisibility(View.GONE);
                    }
                } else {
                    ll_wayPoint1.setVisibility(View.GONE);
                    ll_wayPoint2.setVisibility(View.GONE);
                }
            }

            // Pallet loads hide the dimension rows; any other type shows them.
            if (loadPostDetailsRes.getData().getPackageType().equalsIgnoreCase("Pallet")) {
                ll_packageDimention.setVisibility(View.GONE);
            } else {
                ll_packageDimention.setVisibility(View.VISIBLE);
            }

            Glide.with(context)
                    .load(loadPostDetailsRes.getData().getProfileImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_logo_placeholder).dontAnimate().dontTransform())
                    .into(iv_profile);
        }

        MainActivity activity = this;
        // Dial and message open the dialer and SMS composer for the sender's number.
        btnCall.setOnClickListener(v1 -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(("tel:" + Uri.encode(loadPostDetailsRes.getData().getMobileNo()))));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });

        btnMessage.setOnClickListener(v12 -> {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.setData(Uri.parse(("sms:" + loadPostDetailsRes.getData().getMobileNo())));
            activity.startActivity(sendIntent);
        });

        btn_cancel.setOnClickListener(v13 -> builder.dismiss());

        btn_ok.setOnClickListener(v14 -> builder.dismiss());

        builder.show();
    }

    /**
     * Cancel button: hides the rider panel, narrows the details area to weight 0.49 beside a
     * visible cancel button and opens the cancel dialog. The location button drops back to a 10 px
     * bottom margin.
     */
    @OnClick(R.id.btn_cancel_ride)
    public void cancelride() {
        rl_rider.setVisibility(View.GONE);

        LinearLayout.LayoutParams viewDettailsStateparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.49f);
        layout_view_details.setLayoutParams(viewDettailsStateparams);
        btn_cancel_ride.setVisibility(View.VISIBLE);
        btn_start_end_trip.setVisibility(View.GONE);
        cancelTrip();

        RelativeLayout.LayoutParams cLocation_params = (RelativeLayout.LayoutParams) ivLocation.getLayoutParams();
        cLocation_params.setMargins(10, 10, 10, 10);
        ivLocation.setLayoutParams(cLocation_params);
    }

    /**
     * Sets the push tag active_user_id to the user id on login, or to 0 on logout, and turns the
     * push subscription on or off. Nothing is sent while offline.
     */
    public void registerOneSignal(boolean isLogin) {

        if (cd.isConnectingToInternet()) {
            JSONObject jsonOneSignalTag = new JSONObject();
            if (isLogin) {
                try {
                    jsonOneSignalTag.put("active_user_id", quickPickApp.getPreferences().getLoggedInUser().getData().getUserId());
                    Log.e(TAG, getString(R.string.register_one_signal) + jsonOneSignalTag);
                    Log.e(TAG, getString(R.string.register_one_signal) +
                            quickPickApp.getPreferences().getLoggedInUser().getData().getUserId());
                } catch (JSONException e) {
                    Log.e(TAG, getString(R.string.json_exception) + e);
                }
                OneSignal.sendTags(jsonOneSignalTag);
                OneSignal.setSubscription(true);
            } else {
                try {
                    jsonOneSignalTag.put("active_user_id", 0);
                } catch (JSONException e) {
                    Log.e(TAG, getString(R.string.json_exception) + e);
                }
                OneSignal.sendTags(jsonOneSignalTag);
                OneSignal.setSubscription(false);
            }
        }
    }


    /**
     * Moves the marker from its current spot to the location over 3000 ms with linear timing,
     * turning it toward the direction of travel and keeping the camera on it. A null marker skips
     * everything.
     */
    private void animateMarker(Location location, final Marker marker) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(3000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            MainActivity activity = this;
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                try {
                    float ratio = valueAnimator1.getAnimatedFraction();
                    // Straight-line blend of start and end: from (10, 20) to (10.2, 20.4), ratio
                    // 0.5 gives (10.1, 20.2).
                    lng = ratio * endPosition.longitude + (1 - ratio) * startPosition.longitude;
                    lat = ratio * endPosition.latitude + (1 - ratio) * startPosition.latitude;
                    LatLng newPos = new LatLng(lat, lng);
                    marker.setPosition(newPos); // set Position.
                    marker.setAnchor(0.5f, 0.5f);
                    // Without location permission a frame stops after moving the marker, skipping
                    // rotation and the camera.
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Location startLocation = new Location("");
                    startLocation.setLatitude(startPosition.latitude);
                    startLocation.setLongitude(startPosition.longitude);
                    Location endLocation = new Location("");
                    endLocation.setLatitude(newPos.latitude);
                    endLocation.setLongitude(newPos.longitude);
                    // Bearing in degrees east of north from the animation start to the current
                    // frame's position.
                    float bearing = startLocation.bearingTo(endLocation);
                    rotateMarker(marker, bearing);

                    // The camera follows each frame at the stored zoom.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(newPos.latitude, newPos.longitude), zoomLevel));
                } catch (Exception ex) {
                    Log.e(TAG, activity.getString(R.string.json_exception) + ex);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Turns the marker to a bearing over about one second by the shorter way round. A call made
     * while a turn is running is dropped.
     */
    public void rotateMarker(final Marker marker, final float toRotation) {
        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 1000;

            final Interpolator interpolator = new LinearInterpolator();

            // Rotate the shorter way round, keeping the angle within 180 degrees
            float yaw = toRotation - startRotation;
            // Example: from 350 to 10 gives yaw -340, k 340, v 20 and sign +1, so the marker goes
            // 350 to 370 % 360 = 10. From 10 to 350 gives rotation -20 and ends at -10, since
            // Java's % keeps the sign; the map shows -10 as 350.
            float k = (Math.abs(yaw)) % 360;
            float v = k > 180 ? 360 - k : k;
            final float rotation = ((yaw >= 0 && yaw <= 180) || (yaw <= -180 && yaw >= -360) ? 1 : -1) * v;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    float input = Math.min(1f, (float) elapsed / duration);
                    float interpolatedRatio = interpolator.getInterpolation(input);
                    float rotationVal = (startRotation + rotation * interpolatedRatio) % 360;

                    marker.setRotation(rotationVal);

                    // Each step is posted 400 ms after the last, and the interpolation input is
                    // real elapsed time capped at the duration, so a 1000 ms turn ends on its
                    // target after about three steps.
                    // isMarkerRotating blocks a new rotation until the ratio reaches 1.
                    if (interpolatedRatio < 1.0) {
                        handler.postDelayed(this, 400);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    /**
     * Paints the drawable at its intrinsic size into a new ARGB bitmap and wraps it for a map
     * marker. The drawable needs a positive intrinsic size, because createBitmap throws for zero
     * or negative sizes.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Adds the car marker and keeps it in Car so animateMarker can move it; any earlier car marker
     * stays on the map until mMap.clear.
     */
    public void AddDriverMarker(final BitmapDescriptor Car_Icon, double Driver_Latitude,
                                double Driver_Longitude) {
        Car = mMap.addMarker(new MarkerOptions().position(new LatLng(Driver_Latitude, Driver_Longitude))
                .icon(Car_Icon));
    }

    /**
     * Scans the running services for one whose class name equals the given class and logs the
     * answer.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    /**
     * Shows an error toast only when disconnected; reconnecting shows nothing.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Checks the connection once at start and toasts when there is none.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Callback will be called when there is change
    // in network connectivity
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /**
     * Google API client callbacks required by the implemented interfaces; nothing is done in them.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Moves the camera to the driver's stored position and returns true, so the map's own handling
     * of the button does not run.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Driver_Latitude,
                Driver_Longitude), zoomLevel));
        return true;
    }

    /**
     * Opens the screen of requests still pending.
     */
    @OnClick(R.id.iv_check_my_job)
    public void onCheckMyJobClicked() {
        startActivity(new Intent(context, ReqPendingStartUpActivity.class));
    }

    /**
     * Shows the accepted trip before pickup: rider panel, start swipe, navigation and receiver
     * buttons, and the route from the driver to the pickup. It stores pickup, drop, waypoints and
     * receiver details, which later steps read.
     */
    public void startTripAcceptedByUser(LoadPostDetailsRes loadPostDetailsRes) {

        if (ivCheckMyJob.getVisibility() == View.VISIBLE) {
            ivCheckMyJob.setVisibility(View.GONE);
        }

        rl_rider.setVisibility(View.VISIBLE);
        btn_start_end_trip.setVisibility(View.VISIBLE);

        source = new LatLng(loadPostDetailsRes.getData().getPickupLat(),
                loadPostDetailsRes.getData().getPickupLng());

        destination = new LatLng(loadPostDetailsRes.getData().getDropLat(),
                loadPostDetailsRes.getData().getDropLng());

        checkWayPoints(loadPostDetailsRes);

        // The route start comes from the last position taken by TimerLats, which is (0, 0) before
        // the first one.
        driverSource = new LatLng(Driver_Latitude, Driver_Longitude);

        ivNavigation.setVisibility(View.VISIBLE);
        mrlReceiverInfo.setVisibility(View.VISIBLE);

        // Only requests a route when none is pending or drawn.
        if (!isSetUpPolylineDraw)
            setUpPolyLine();
        Log.e(TAG, getString(R.string.setup_poly_line_log));

        RelativeLayout.LayoutParams cLocation_params = (RelativeLayout.LayoutParams) ivLocation.getLayoutParams();
        // Raises the location button 150 px so it clears the rider panel.
        cLocation_params.setMargins(10, 10, 10, 150);
        ivLocation.setLayoutParams(cLocation_params);

        Glide.with(context)
                .load(loadPostDetailsRes.getData().getProfileImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_logo_placeholder).centerCrop().dontAnimate().dontTransform())
                .into(iv_profile);

        tv_name.setText(loadPostDetailsRes.getData().getFirstName() + " " +
                loadPostDetailsRes.getData().getLastName());
        tv_pickup_location.setText(loadPostDetailsRes.getData().getPickupLocation());
        tv_destination_location.setText(loadPostDetailsRes.getData().getDropLocation());

        // Receiver details kept for the receiver info sheet.
        po_no = loadPostDetailsRes.getData().getPoNo();
        receiver_no = loadPostDetailsRes.getData().getReceiverNo();
        receiver_name = loadPostDetailsRes.getData().getReceiverName();
        app_suit_no = loadPostDetailsRes.getData().getAppSuite();
    }


    /**
     * Loads a new request's details and, when the server reports success, shows bookingRequest
     * with fromTAG "Main". Failures end in a toast only.
     */
    public void getLoadPostDetails(String booking_rq_id, String reqType) {
        String userToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

        HashMap<String, String> map = new HashMap<>();
        map.put("load_post_request_id", booking_rq_id);
        map.put("user_type", "DRIVER");

        if (cd.isConnectingToInternet()) {
            Call<LoadPostDetailsRes> call = quickPickApp.getApiRequestHelper().getClient()
                    .LOAD_POST_DETAILS_RES_CALL("bearer " + userToken, map);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object object) {
                    LoadPostDetailsRes loadPostDetailsRes = (LoadPostDetailsRes) object;
                    if (loadPostDetailsRes != null) {
                        if (loadPostDetailsRes.getStatus().equalsIgnoreCase("success")) {
                            bookingRequest(booking_rq_id, loadPostDetailsRes, "Main");
                        } else {
                            Utils.showErrorToast(context, loadPostDetailsRes.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String strErrorMsg) {
                    Log.e(TAG, "onFailure: " + strErrorMsg);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, context.getResources().getString(R.string.no_internet_connection));
        }

    }

    /**
     * Loads the ongoing trip for a booking and rebuilds the screen for it. The branch depends on
     * tripStatus, which the caller sets first: TO_BE_PICKED shows the pickup panel, any other
     * value shows the in-transit panel and route. Returns early when no user data is stored.
     */
    public void getLoadPostDetailsOnAccepted(String booking_rq_id, String requestStatus) {
        if (quickPickApp.getPreferences().getLoggedInUser().getData() == null) {
            return;
        }
        String userToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

        if (cd.isConnectingToInternet()) {
            Call<LoadPostDetailsRes> call = quickPickApp.getApiRequestHelper().getClient()
                    .ON_GOING_TRIP_DETAILS_RES_CALL("bearer " + userToken, booking_rq_id,
                            "DRIVER", "ONGOING");
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object object) {
                    LoadPostDetailsRes loadPostDetailsRes = (LoadPostDetailsRes) object;
                    if (loadPostDetailsRes != null) {
                        if (loadPostDetailsRes.getStatus().equalsIgnoreCase("success")) {
                            // The saved details feed viewDetails and the in-transit step of
                            // showImageCaptureDialog.
                            quickPickApp.getPreferences().setLoadPostDeatils(loadPostDetailsRes);
                            bookingID = booking_rq_id;

                            checkWayPoints(loadPostDetailsRes);

                            if (tripStatus.equalsIgnoreCase("TO_BE_PICKED")) {

                                // Future bookings, with a flag other than 0, load but show no trip
                                // panel; a flag that is not a number throws.
                                if (Integer.parseInt(loadPostDetailsRes.getData().getIsFutureRequest()) == 0) {
                                    startTripAcceptedByUser(loadPostDetailsRes);
                                }

                            } else {
                                Glide.with(context)
                                        .load(loadPostDetailsRes.getData().getProfileImage())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.ic_logo_placeholder)
                                                .centerCrop()
                                                .dontAnimate()
                                                .dontTransform())
                                        .into(iv_profile);

                                tv_name.setText(loadPostDetailsRes.getData().getFirstName() + " " +
                                        loadPostDetailsRes.getData().getLastName());
                                tv_pickup_location.setText(loadPostDetailsRes.getData().getPickupLocation());
                                tv_destination_location.setText(loadPostDetailsRes.getData().getDropLocation());

                                rl_rider.setVisibility(View.VISIBLE);
                                ivNavigation.setVisibility(View.VISIBLE);
                                mrlReceiverInfo.setVisibility(View.VISIBLE);

                                LinearLayout.LayoutParams showbtnend = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                layout_view_details.setLayoutParams(showbtnend);
                                btn_cancel_ride.setVisibility(View.GONE);
                                btn_end_trip.setVisibility(View.VISIBLE);

                                //Set Data
                                source = new LatLng(loadPostDetailsRes.getData().getPickupLat(), loadPostDetailsRes.getData().getPickupLng());
                                destination = new LatLng(loadPostDetailsRes.getData().getDropLat(), loadPostDetailsRes.getData().getDropLng());
                                checkWayPoints(loadPostDetailsRes);
                                tvDestination.setText(loadPostDetailsRes.getData().getDropLocation());
                                po_no = loadPostDetailsRes.getData().getPoNo();
                                receiver_name = loadPostDetailsRes.getData().getReceiverName();
                                receiver_no = loadPostDetailsRes.getData().getReceiverNo();
                                app_suit_no = loadPostDetailsRes.getData().getAppSuite();
                                setUpPolylineInTransit();
                            }

                        } else {
                            // The server's no-ongoing-trip message is expected and not shown; any
                            // other message is.
                            if (!loadPostDetailsRes.getMsg().equals("No ongoing trip details available.")) {
                                Utils.showErrorToast(context, loadPostDetailsRes.getMsg());
                            }

                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String strErrorMsg) {
                    Log.e(TAG, "onFailure: " + strErrorMsg);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, context.getResources().getString(R.string.no_internet_connection));
        }

    }


    /**
     * Clears the waypoints, then sets the ones that are present, so a trip with fewer waypoints
     * keeps none from an earlier one. The values are parsed from strings, and bad text throws
     * NumberFormatException.
     */
    private void checkWayPoints(LoadPostDetailsRes loadPostDetailsRes) {
        waypoint1 = null;
        waypoint2 = null;
        if (loadPostDetailsRes.getData().getWaypoints() != null) {
            List<Waypoints> waypoints = loadPostDetailsRes.getData().getWaypoints();
            if (!waypoints.isEmpty()) {
                double lat = Double.parseDouble(loadPostDetailsRes.getData().getWaypoints().get(0).getLat());
                double lng = Double.parseDouble(loadPostDetailsRes.getData().getWaypoints().get(0).getLng());
                waypoint1 = new LatLng(lat, lng);

                if (loadPostDetailsRes.getData().getWaypoints().size() > 1) {
                    double latW = Double.parseDouble(loadPostDetailsRes.getData().getWaypoints().get(1).getLat());
                    double lngW = Double.parseDouble(loadPostDetailsRes.getData().getWaypoints().get(1).getLng());
                    waypoint2 = new LatLng(latW, lngW);
                }
            }
        }
    }

    /**
     * Centres the camera on the driver's stored position at the current zoom.
     */
    @OnClick(R.id.iv_current_loc)
    public void onViewClicked() {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Driver_Latitude,
                Driver_Longitude), zoomLevel));
    }

    /**
     * Asks for a cancel reason. Cancel clears the local trip and sends CANCEL_BY_DRIVER; continue
     * or close reload the trip instead.
     */
    public void cancelTrip() {

        final View parentView = LayoutInflater.from(context).inflate(R.layout.layout_cancel_trip, null);
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        if (builder.getWindow() != null) {
            builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        builder.setView(parentView);
        final TextView btnContinue = parentView.findViewById(R.id.btn_continue_trip);
        final ImageView ivClose = parentView.findViewById(R.id.iv_close);
        final MaterialEditText et_reason = parentView.findViewById(R.id.et_reason);
        final CustomTextViewRegular btn_trip_cancel = parentView.findViewById(R.id.tv_trip_cancel);

        final MainActivity activity = this;

        btn_trip_cancel.setOnClickListener(v -> {

            // An empty reason stops here with an error on the field.
            if (et_reason.getText() != null && TextUtils.isEmpty(et_reason.getText().toString())) {
                et_reason.setError(activity.getResources().getString(R.string.reason_cannot_be_empty));
                et_reason.requestFocus();
                return;
            }
            // Local trip state is cleared before the server call, so the screen shows no trip even
            // if the cancel request fails.
            quickPickApp.getPreferences().setBookingId("");
            quickPickApp.getPreferences().setTripIsInTransit(false);//stop trip in transition
            tripStatus = "";
            mMap.clear();
            // Clearing isMarkerPlaced lets the next changed position redo the first-position step.
            isMarkerPlaced = false;
            if (mrlReceiverInfo.getVisibility() == View.VISIBLE) {
                mrlReceiverInfo.setVisibility(View.GONE);
            }
            if (ivNavigation.getVisibility() == View.VISIBLE) {
                ivNavigation.setVisibility(View.GONE);
            }
            if (ivCheckMyJob.getVisibility() == View.GONE) {
                ivCheckMyJob.setVisibility(View.VISIBLE);
            }
            activity.getProcessStatus(bookingID, "CANCEL_BY_DRIVER", et_reason.getText().toString());
            builder.dismiss();
        });

        // Continue and close both reload the ongoing trip, which rebuilds the panel that
        // cancelride hid; the reload branches on the current tripStatus.
        btnContinue.setOnClickListener(v -> {
            activity.getLoadPostDetailsOnAccepted(bookingID, "ACCEPT_BY_USER");
            builder.dismiss();
        });

        ivClose.setOnClickListener(v -> {
            activity.getLoadPostDetailsOnAccepted(bookingID, "ACCEPT_BY_USER");
            builder.dismiss();
        });

        builder.show();
    }


    /**
     * This getter and the two below return their field, which is null until set; the route methods
     * check for null before using them.
     */
    public LatLng getDestinationLatLong() {
        if (destination != null) {
            return destination;
        } else {
            return null;
        }
    }

    public LatLng getSourceLatLong() {
        if (source != null) {
            return source;
        } else {
            return null;
        }
    }

    public LatLng getDriverSourceLatLong() {
        if (driverSource != null) {
            return driverSource;
        } else {
            return null;
        }
    }

    /**
     * Opens turn-by-turn navigation from the driver's position to the pickup before the trip is in
     * transit, or to the drop after.
     */
    @OnClick(R.id.iv_navigation)
    public void onNavigationClicked() {

        LatLng dr = null, de = null;

        if (!quickPickApp.getPreferences().getTripIsInTransit()) {
            dr = driverSource;
            de = source;
        } else {
            dr = driverSource;
            de = destination;
        }

        // IN_TRANSIT in tripStatus sends the driver to the drop even when the stored in-transit
        // flag is off.
        if (tripStatus.equalsIgnoreCase("IN_TRANSIT")) {
            dr = driverSource;
            de = destination;
        }

        // Both points must be set, because their coordinates are read directly.
        Intent intent = new Intent(MainActivity.this,
                EmbeddedNavigationActivity.class)
                .putExtra("source_lat", dr.latitude)
                .putExtra("source_lng", dr.longitude)
                .putExtra("destination_lat", de.latitude)
                .putExtra("destination_lng", de.longitude);

        // Reference comparison: waypoints are added only when the target is the destination
        // object, so a run to the pickup carries none.
        if (de == destination && waypoint1 != null)
            intent.putExtra("waypoint1Lat", waypoint1.latitude)
                    .putExtra("waypoint1Lng", waypoint1.longitude);
        if (de == destination && waypoint2 != null)
            intent.putExtra("waypoint2Lat", waypoint2.latitude)
                    .putExtra("waypoint2Lng", waypoint2.longitude);

        startActivity(intent);
    }

    /**
     * Asks the server for the driver's running trip. A found trip sets bookingID and tripStatus
     * and loads its details; none found shows the car alone and, once, the pending list.
     */
    public void checkDriverTripStatus() {
        if (cd.isConnectingToInternet()) {
            String userToken = "bearer " + quickPickApp.getPreferences()
                    .getLoggedInUser().getData().getmUserToken();

            Call<CheckDriverTripStatus> call = quickPickApp.getApiRequestHelper().getClient()
                    .CHECK_DRIVER_TRIP_STATUS_CALL(userToken);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object object) {
                    CheckDriverTripStatus status = (CheckDriverTripStatus) object;
                    if (status != null) {
                        if (status.getStatus().equalsIgnoreCase("success")) {
                            // For a pickup trip the map is reset to the car alone before the
                            // details redraw the route.
                            bookingID = String.valueOf(status.getData().getId());
                            if (status.getData().getBookingStatus().equalsIgnoreCase("TO_BE_PICKED")) {
                                mMap.clear();
                                // The route goes with the clear; the details below draw it again.
                                isSetUpPolylineDraw = false;
                                AddDriverMarker(CarIcon, Driver_Latitude, Driver_Longitude);
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Driver_Latitude,
                                        Driver_Longitude), zoomLevel));
                                tripStatus = "TO_BE_PICKED";
                            } else {
                                // Any other booking status is treated as in transit.
                                tripStatus = "IN_TRANSIT";
                            }
                            getLoadPostDetailsOnAccepted(bookingID, tripStatus);
                        } else {
                            // The pending list opens only once per initViews and never when the
                            // screen came from a push.
                            if (!isPendingListShown && !isFromNotification) {
                                isPendingListShown = true;
                                startActivity(new Intent(MainActivity.this, ReqPendingStartUpActivity.class));
                            }

                            mMap.clear();
                            AddDriverMarker(CarIcon, Driver_Latitude, Driver_Longitude);
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Driver_Latitude,
                                    Driver_Longitude), zoomLevel));

                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String strErrorMsg) {
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });

        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends a trip status change as multipart form data. COMPLETED adds the signature and the
     * driver's position; IN_TRANSIT adds the position and any pickup and invoice photos;
     * CANCEL_BY_DRIVER adds the reason. Success on COMPLETED shows the thank-you dialog.
     */
    public void getProcessStatus(String load_post_request_id, final String bookingStatus, String reason) {
        String userToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("booking_id", toRequestBody(load_post_request_id));
        map.put("user_type", toRequestBody("DRIVER"));
        map.put("booking_status", toRequestBody(bookingStatus));

        MultipartBody.Part body = null;

        if (bookingStatus.equalsIgnoreCase("COMPLETED")) {

            // BLOCK is stored while the completion is sent; each server outcome below stores
            // UNBLOCK again.
            quickPickApp.getPreferences().setBlockUnblock("BLOCK");

            // The signature is attached as end_trip_image only when a saved file path exists.
            if (signfile != null && !TextUtils.isEmpty(Utils.checkNotNull(signfile.getPath()))) {
                String filePath = signfile.getPath();
                File file = new File(filePath);

                RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body = MultipartBody.Part.createFormData("end_trip_image", file.getName(), mFile);
            }

            // The form key for longitude is "lag"; is_update is sent as "YES".
            map.put("lat", toRequestBody(String.valueOf(Driver_Latitude)));
            map.put("lag", toRequestBody(String.valueOf(Driver_Longitude)));
            map.put("is_update", toRequestBody("YES"));

        }

        if (bookingStatus.equalsIgnoreCase("CANCEL_BY_DRIVER")) {
            map.put("reason", toRequestBody(reason));
        }

        MultipartBody.Part bodyImage = null;
        MultipartBody.Part bodyInvoiceImage = null;

        if (bookingStatus.equalsIgnoreCase("IN_TRANSIT")) {
            map.put("lat", toRequestBody(String.valueOf(Driver_Latitude)));
            map.put("lag", toRequestBody(String.valueOf(Driver_Longitude)));
            map.put("is_update", toRequestBody("YES"));

            // Each photo is attached only when its path is set; an empty path sends no part.
            if (!strImageUri.equalsIgnoreCase("")) {
                File file = new File(strImageUri);

                RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                bodyImage = MultipartBody.Part.createFormData("start_trip_image", file.getName(), mFile);
            }

            if (!strInvoiceImageUri.equalsIgnoreCase("")) {
                File file = new File(strInvoiceImageUri);

                RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                bodyInvoiceImage = MultipartBody.Part.createFormData("invoice_image", file.getName(), mFile);
            }

        }

        if (cd.isConnectingToInternet()) {
            CustomProgressDialog progressDialog = new CustomProgressDialog(context);
            progressDialog.show();
            // Parts passed: text map, pickup photo, signature and invoice photo; any of the three
            // files may be null, and Retrofit leaves null parts out.
            Call<ProcessTripStatusRes> call = quickPickApp.getApiRequestHelper().getClient()
                    .PROCESS_TRIP_STATUS_RES_CALL("bearer " + userToken, map, bodyImage,
                            body, bodyInvoiceImage);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object object) {
                    progressDialog.dismiss();
                    ProcessTripStatusRes processTripStatusRes = (ProcessTripStatusRes) object;
                    if (processTripStatusRes != null) {
                        if (processTripStatusRes.getStatus().equalsIgnoreCase("success")) {

                            quickPickApp.getPreferences().setBlockUnblock("UNBLOCK");

                            Utils.showSuccessToast(context, processTripStatusRes.getMsg());
                            if (bookingStatus.equalsIgnoreCase("COMPLETED")) {
                                //confirmation dialog here
                                swipeConfirm();
                            }

                            // Photo paths reset on success; on a refusal the activity is
                            // recreated, and the new instance starts with empty paths.
                            strImageUri = "";
                            strInvoiceImageUri = "";

                        } else {
                            if (bookingStatus.equalsIgnoreCase("COMPLETED")) {
                                quickPickApp.getPreferences().setBlockUnblock("UNBLOCK");
                            }
                            Utils.showLongErrorToast(context, processTripStatusRes.getMsg());
                            // A refusal shows the server's message and recreates the activity so
                            // its state is rebuilt from the start.
                            MainActivity.this.recreate();
                        }
                    } else {
                        if (bookingStatus.equalsIgnoreCase("COMPLETED")) {
                            quickPickApp.getPreferences().setBlockUnblock("UNBLOCK");
                        }
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String strErrorMsg) {
                    progressDialog.dismiss();
                    if (bookingStatus.equalsIgnoreCase("COMPLETED")) {
                        quickPickApp.getPreferences().setBlockUnblock("UNBLOCK");
                    }
                    Log.e(TAG, "onFailure: " + strErrorMsg);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, context.getResources().getString(R.string.no_internet_connection));
        }

    }

    /**
     * One dialog with three modes: IN_TRANSIT takes the pickup photo, IN_TRANSIT_NEXT the invoice
     * photo, and any other status the signature. Photo OK moves from pickup to invoice and then to
     * the in-transit steps; signature OK saves the signature and sends the status.
     */
    public void showImageCaptureDialog(String tripStatus) {

        // Creates a SignaturePad folder at the external storage root when missing; its existence
        // gates the signature save below.
        final File signrature_folder = new File(Environment.getExternalStorageDirectory() + File.separator + "SignaturePad");
        final boolean success_signfolder;
// Parent directories
        if (!signrature_folder.exists()) {
            success_signfolder = signrature_folder.mkdirs();
            if (success_signfolder)
                Log.d(TAG, getString(R.string.successfully_created_parent_dir) + signrature_folder.getName());
            else Log.d(TAG, getString(R.string.failed_to_create_parent_dir) + signrature_folder.getName());
        }

        isSign = false;
        final View parentView = LayoutInflater.from(this).inflate(R.layout.layout_capture_image, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        if (builder.getWindow() != null) {
            builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        builder.setCancelable(false);
        builder.setView(parentView);
        final CustomButtonRegular btnOk = parentView.findViewById(R.id.btn_ok);
        final CustomButtonRegular btnCancel = parentView.findViewById(R.id.btn_capture);
        final ImageView ivCapturePreview = parentView.findViewById(R.id.iv_capture_preview);
        final CustomTextViewMedium tvHeader = parentView.findViewById(R.id.tvHeaderView);
        final SignaturePad signaturePad = parentView.findViewById(R.id.signature_pad_confirmed);

        // The two photo modes show a preview and hide the pad; their header and capture button
        // text name the photo type.
        if (tripStatus.equalsIgnoreCase("IN_TRANSIT") || tripStatus.equalsIgnoreCase("IN_TRANSIT_NEXT")) {
            if (tripStatus.equalsIgnoreCase("IN_TRANSIT_NEXT")) {
                tvHeader.setText(getString(R.string.capture_invoice_heading));
                btnCancel.setText(getString(R.string.capture_invoice));
            } else {
                tvHeader.setText(getString(R.string.capture_image_text));
                btnCancel.setText(getString(R.string.capture_image));
            }
            ivCapturePreview.setVisibility(View.VISIBLE);
            signaturePad.setVisibility(View.GONE);

        } else {
            // Signature mode turns the second button into Clear and tracks strokes in isSign.
            btnCancel.setText(getString(R.string.clear));
            tvHeader.setText(getString(R.string.signature));
            ivCapturePreview.setVisibility(View.GONE);
            signaturePad.setVisibility(View.VISIBLE);
            signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                    isSign = true;
                }

                @Override
                public void onSigned() {

                }

                @Override
                public void onClear() {
                    isSign = false;
                }
            });
        }

        MainActivity activity = this;
        btnOk.setOnClickListener(view -> {

            // Pickup photo step: refuses without a photo, then reopens this dialog for the
            // invoice.
            if (tripStatus.equalsIgnoreCase("IN_TRANSIT")) {
                if (activity.strImageUri.equalsIgnoreCase("")) {
                    Utils.showErrorToast(activity, activity.getString(R.string.capture_image_first));
                } else {
                    builder.dismiss();
                    activity.showImageCaptureDialog("IN_TRANSIT_NEXT");
                }
            } else if (tripStatus.equalsIgnoreCase("IN_TRANSIT_NEXT")) {
                if (activity.strInvoiceImageUri.equalsIgnoreCase("")) {
                    new MaterialDialog.Builder(context)
                            .backgroundColor(activity.getResources().getColor(R.color.off_white))
                            .title("Alert !!!")
                            .titleColor(activity.getResources().getColor(R.color.red))
                            .content(context.getResources().getString(R.string.are_you_sure_you_dont_want_to_add_invoice_image))
                            .contentColor(activity.getResources().getColor(R.color.black))
                            .positiveText("OK")
                            .positiveColor(activity.getResources().getColor(R.color.colorPrimaryDark))
                            .negativeText("CANCEL")
                            .cancelable(false)
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();

                                builder.dismiss();
                                rl_rider.setVisibility(View.VISIBLE);

                                LinearLayout.LayoutParams showbtnend = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                layout_view_details.setLayoutParams(showbtnend);
                                btn_cancel_ride.setVisibility(View.GONE);
                                btn_end_trip.setVisibility(View.VISIBLE);

                                // Marks the trip in transit, reloads the saved details, draws the
                                // in-transit route, sends IN_TRANSIT and toggles the arrival
                                // sheet, which hides it since it was shown when bs_ok was pressed.
                                quickPickApp.getPreferences().setTripIsInTransit(true);
                                quickPickApp.getPreferences().setBookingId(bookingID);
                                LoadPostDetailsRes loadPostDetailsRes = quickPickApp.getPreferences().getLoadPostDeatils();

                                source = new LatLng(loadPostDetailsRes.getData().getPickupLat(), loadPostDetailsRes.getData().getPickupLng());
                                destination = new LatLng(loadPostDetailsRes.getData().getDropLat(), loadPostDetailsRes.getData().getDropLng());
                                checkWayPoints(loadPostDetailsRes);
                                tvDestination.setText(loadPostDetailsRes.getData().getDropLocation());
                                setUpPolylineInTransit();
                                getProcessStatus(bookingID, "IN_TRANSIT", "");
                                showBottomSheet(bsArrivalConfirmation);

                            })
                            .onNegative((dialog, which) -> dialog.dismiss())
                            .show();

                } else {

                    builder.dismiss();
                    rl_rider.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams showbtnend = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    layout_view_details.setLayoutParams(showbtnend);
                    btn_cancel_ride.setVisibility(View.GONE);
                    btn_end_trip.setVisibility(View.VISIBLE);

                    // Same in-transit steps as the confirmation path above, with the invoice photo
                    // attached by getProcessStatus.
                    quickPickApp.getPreferences().setTripIsInTransit(true);
                    quickPickApp.getPreferences().setBookingId(bookingID);
                    LoadPostDetailsRes loadPostDetailsRes = quickPickApp.getPreferences().getLoadPostDeatils();

                    source = new LatLng(loadPostDetailsRes.getData().getPickupLat(), loadPostDetailsRes.getData().getPickupLng());
                    destination = new LatLng(loadPostDetailsRes.getData().getDropLat(), loadPostDetailsRes.getData().getDropLng());
                    checkWayPoints(loadPostDetailsRes);
                    tvDestination.setText(loadPostDetailsRes.getData().getDropLocation());
                    setUpPolylineInTransit();
                    getProcessStatus(bookingID, "IN_TRANSIT", "");
                    showBottomSheet(bsArrivalConfirmation);
                }
            } else {
                // Signature step: needs at least one stroke and the folder; a missing folder
                // closes the dialog with an error and sends nothing.
                if (activity.isSign) {
                    if (signrature_folder.isDirectory()) {
                        // The signature is written to the pictures album, which sets signfile
                        // before getProcessStatus reads it. The check above looks at a different
                        // folder. A signature that could not be saved sends nothing.
                        if (!addJpgSignatureToGallery(signaturePad.getSignatureBitmap())) {
                            Utils.showErrorToast(activity, activity.getString(R.string.something_went_wrong));
                            return;
                        }
                        builder.dismiss();
                        // The status is sent before the screen resets; the thank-you dialog
                        // follows only if the server reports success.
                        getProcessStatus(bookingID, tripStatus, "");

                        if (ivCheckMyJob.getVisibility() == View.GONE) {
                            ivCheckMyJob.setVisibility(View.VISIBLE);
                        }
                        // The trip is cleared locally and the layout returns to its idle form with
                        // the location button back at a 10 px margin.
                        quickPickApp.getPreferences().setTripIsInTransit(false);//stop trip in transition
                        quickPickApp.getPreferences().setBookingId("");//stop trip in transition
                        btn_end_trip.setVisibility(View.GONE);
                        rl_rider.setVisibility(View.GONE);
                        LinearLayout.LayoutParams showbtncancel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 0.49f);
                        layout_view_details.setLayoutParams(showbtncancel);
                        btn_cancel_ride.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams cLocation_params = (RelativeLayout.LayoutParams) ivLocation.getLayoutParams();
                        cLocation_params.setMargins(10, 10, 10, 10);
                        ivLocation.setLayoutParams(cLocation_params);
                    } else {
                        builder.dismiss();
                        Utils.showErrorToast(activity, activity.getString(R.string.directory_not_created));
                    }

                } else {
                    Utils.showErrorToast(activity, activity.getString(R.string.signature_required));
                }
            }

        });

        // The second button takes the photo in the two photo modes and clears the pad in signature
        // mode.
        btnCancel.setOnClickListener(view -> {
            if (tripStatus.equalsIgnoreCase("IN_TRANSIT")) {
                // Camera, then crop; the cropped file's path is kept, and a null result leaves the
                // path empty, so OK still refuses.
                imagePicker.startCamera(activity, new ImagePicker.Callback() {
                    @Override
                    public void onPickImage(Uri imageUri) {
                    }

                    @Override
                    public void onCropImage(Uri imageUri) {
                        // Handle when image is cropped
                        Glide.with(context).load(imageUri).into(ivCapturePreview);
                        strImageUri = "";
                        if (imageUri != null)
                            strImageUri = imageUri.getPath();
                    }
                });
            } else if (tripStatus.equalsIgnoreCase("IN_TRANSIT_NEXT")) {
                imagePicker.startCamera(activity, new ImagePicker.Callback() {
                    @Override
                    public void onPickImage(Uri imageUri) {
                    }

                    @Override
                    public void onCropImage(Uri imageUri) {
                        // Handle when image is cropped
                        Glide.with(context).load(imageUri).into(ivCapturePreview);
                        strInvoiceImageUri = "";
                        if (imageUri != null)
                            strInvoiceImageUri = imageUri.getPath();
                    }
                });
            } else {
                signaturePad.clear();
            }
        });
        builder.show();
    }

    /**
     * Wraps a string as a text/plain part for the multipart map.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the picker receives the camera and crop output.
        imagePicker.onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the picker too, including the location request made by
        // checkLocationPermission.
        imagePicker.onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Returns the named folder under the public pictures directory, creating it when needed.
     * mkdirs also returns false when the folder already exists, so the log line appears in that
     * normal case too; the file is returned either way.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e(getString(R.string.signature_pad), getString(R.string.directory_not_created));
        }
        return file;
    }


    /**
     * Saves the signature as a JPEG in the SignaturePad pictures folder and announces it to the
     * media scanner. Returns true only when both steps finish; signfile is set only then, and any
     * exception is logged and returns false.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // The name is "Signature_" plus the current milliseconds, so saves made in different
            // milliseconds get different names.
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
            signfile = photo;
        } catch (Exception e) {
            Log.e(TAG, getString(R.string.json_exception) + e);
        }
        return result;
    }

    /**
     * Broadcasts the file to the media scanner so gallery apps list it.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        MainActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * JPEG stores no alpha, so the signature is drawn over a white canvas first and transparent
     * areas come out white.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // JPEG at quality 80; the stream is closed even when the write fails.
        try (OutputStream stream = new FileOutputStream(photo)) {
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
    }

    /**
     * Bottom sheet with the receiver's PO number, name, suite and phone, taken from the fields
     * stored when the trip was loaded.
     */
    public void dialogReceiverInfo() {
        final View parentView = LayoutInflater.from(context).inflate(R.layout.layout_receiver_info, null);
        final DialogSheet dialogSheet = new DialogSheet(context);

        dialogSheet.setGravity(Gravity.BOTTOM);
        dialogSheet.setView(parentView);
        dialogSheet.setCancelable(true);

        final CustomTextViewMedium tvPONo = parentView.findViewById(R.id.tv_po_optional);
        final CustomTextViewMedium tvReceiverName = parentView.findViewById(R.id.tv_receiver_name);
        final CustomTextViewMedium tvAppSuiteNo = parentView.findViewById(R.id.tv_app_suit_no);
        final CustomTextViewMedium tvReceiverNo = parentView.findViewById(R.id.tv_receiver_mobile_no);

        final LinearLayout btnCall = parentView.findViewById(R.id.ll_phone_call);

        tvPONo.setText(po_no);
        tvReceiverName.setText(receiver_name);
        tvReceiverNo.setText(receiver_no);
        tvAppSuiteNo.setText(app_suit_no);

        btnCall.setOnClickListener(v -> {
            // Dialing is offered only when a receiver number is shown.
            if (!TextUtils.isEmpty(tvReceiverNo.getText().toString())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                        ("tel:" + Uri.encode(tvReceiverNo.getText().toString()))));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialogSheet.show();
    }

    /**
     * The receiver info button opens the sheet.
     */
    @OnClick(R.id.mrl_receiver_info)
    public void onMrlReceiverInfoClicked() {
        dialogReceiverInfo();
    }

}
