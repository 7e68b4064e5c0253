/*
 * Login screen for drivers: it checks the mobile number and password locally, posts them to the
 * login API, and routes the driver to the next screen according to the status string returned. On
 * creation it also reads launch extras, so a DRIVER_BLOCK request logs the stored user out,
 * unsubscribes push notifications and stops the location service if it is running. The field
 * isConfirmed carries state between attempts: an already_logged_in reply lets the driver confirm,
 * which resends the same request with is_confirm set to 1. Runtime permissions are requested once
 * per launch, and the replies are only logged. The view fields are filled, and the clicks wired,
 * by the generated binding class when ButterKnife.bind runs.
 */
package com.app.quickpick_driver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.LoginRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomNotificationSetting;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.PasswordEditText;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.onesignal.OneSignal;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Request code used to match the permission reply in onRequestPermissionsResult to the request
     * made in getPermission_M.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 4;
    @BindView(R.id.et_mobile_no)
    MaterialEditText etMobilNo;
    @BindView(R.id.et_password)
    PasswordEditText etPassword;
    @BindView(R.id.btn_sign_in)
    CustomButtonMedium btnSignIn;
    @BindView(R.id.tv_forgot)
    CustomTextViewMedium tvForgot;
    Context context;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;
    /**
     * Sent as is_confirm; it is "0" until the driver accepts the already_logged_in dialog, and is
     * reset to "0" only on a SUCCESS reply.
     */
    String isConfirmed = "0";

    private LatLngService latLngService;
    Intent mServiceIntent;
    boolean isChatWithAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run right after setContentView, so that the bound views exist before initViews or
        // any click handler uses them.
        ButterKnife.bind(this);

        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        // With notifications disabled, the dialog asks to enable them and the rating reminder is
        // skipped; initViews still runs, so a blocked driver is logged out either way.
        if (!CustomNotificationSetting.isNotificationEnabled(context)) {
            CustomNotificationSetting.showCustomAlertDialog(context, context.getResources().getString(R.string.enable_notification_setting));
        } else {
            remindForAppRating();
        }
        initViews();
    }

    private void initViews() {
        // When the stored flag is false or absent, false is written back explicitly; a stored true
        // is left unchanged.
        isChatWithAdmin = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isChatWithAdmin", false);
        Log.e(TAG, "onCreate: isChatWithAdmin : " + isChatWithAdmin);
        if (!isChatWithAdmin) {
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isChatWithAdmin", false).apply();
        }

        // Only a REQUEST extra of DRIVER_BLOCK (case ignored) triggers the logout path; any other
        // value is just logged.
        if (getIntent().getStringExtra("REQUEST") != null) {
            String REQUEST = getIntent().getStringExtra("REQUEST");
            Log.e(TAG, "initViews: Request : " + REQUEST);
            if (REQUEST.equalsIgnoreCase("DRIVER_BLOCK")) {
                quickPickApp.getPreferences().logOutUser();
                registerOneSignal(false);
                // The instance is built so that its class can name the service for both the stop
                // intent and the running check.
                latLngService = new LatLngService(context);
                mServiceIntent = new Intent(context, latLngService.getClass());
                // stopService is called only when the service is found running.
                if (isMyServiceRunning(latLngService.getClass())) {
                    stopService(mServiceIntent);
                }
            }

        } else {
            Log.e(TAG, "onCreate: Intent is Null");
        }

        // Runs on every launch, including the blocked-driver path, so permissions are re-requested
        // even after a forced logout.
        getPermission_M();
    }

    @OnClick({R.id.btn_sign_in})
    public void setBtnSignIn() {
        Login();
    }

    /***
     * Requests the runtime permissions that are not granted yet
     */
    private void getPermission_M() {
        // Below Marshmallow, permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //for Marshmallow

            int permissionCheckInternet = checkSelfPermission(android.Manifest.permission.INTERNET);
            int permissionCheckNETWORKSTATE = checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE);
            int permissionCheckReadStorage = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWriteStorage = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int permissionCheckFINELOC = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionCheckCOARSELOC = checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);

            int permissionCheckCamera = checkSelfPermission(android.Manifest.permission.CAMERA);

            List<String> listPermissionsNeeded = new ArrayList<String>();

            if (permissionCheckInternet != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.INTERNET);
            }
            if (permissionCheckNETWORKSTATE != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
            }
            if (permissionCheckReadStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionCheckWriteStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionCheckCOARSELOC != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissionCheckFINELOC != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
            }

            // Only missing permissions are requested, all in one dialog; if every check passes, no
            // dialog appears.
            if (!listPermissionsNeeded.isEmpty()) {
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SOME_FEATURES_PERMISSIONS: {
                // permissions and grantResults are parallel arrays, so index i pairs a permission
                // with its own result; results are only logged, and a denial does not block login.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            // Any other request code goes to the superclass, which lets fragments receive their
            // own permission results.
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @OnClick(R.id.tv_forgot)
    public void onViewClicked() {

        // The login screen is finished after starting the next screen, so Back does not return to
        // it.
        startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
        finish();

    }

    @OnClick(R.id.tv_sign_up)
    public void onSignUpClicked() {

        startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
        finish();
    }

    /**
     * The checks run in order (empty number, number format, empty password, password rule); the
     * first failure puts an error on its field, focuses it, and returns before any request is
     * made.
     */
    private void Login() {
        String mobileNo = etMobilNo.getText().toString();
        String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(mobileNo)) {
            etMobilNo.setError(getResources().getString(R.string.mobile_number_cannot_be_empty));
            etMobilNo.requestFocus();
            return;
        }
        // matches must cover the whole string: a digit from 1 to 9 followed by 7 to 15 digits, so
        // 8 to 16 digits in all. For example, "98765432" passes, while "09876543" (leading zero)
        // and "1234567" (seven digits) fail.
        if (!mobileNo.matches("[1-9][0-9]{7,15}")) {
            etMobilNo.setError(getString(R.string.contact_number_must_be_valid));
            etMobilNo.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            etPassword.setError(getResources().getString(R.string.password_cannot_empty));
            etPassword.requestFocus();
            return;
        }

        if (!Utils.isValidPassword(password)) {
            etPassword.setError(getResources().getString(R.string.password_validation));
            etPassword.requestFocus();
            return;
        }
        // user_type is fixed to DRIVER, and is_confirm carries the current isConfirmed value, so a
        // confirmed retry differs only in that field.
        Map<String, String> param = new HashMap<>();
        param.put("mobile_no", mobileNo);
        param.put("password", password);
        param.put("user_type", "DRIVER");
        param.put("is_confirm", isConfirmed);
        param.put("device_id", Utils.getDeviceId(this));

        // Without a connection, no request is made and only a toast is shown.
        if (cd.isConnectingToInternet()) {
            // The progress dialog is dismissed first in both onSuccess and onFailure, so it never
            // stays open after the call ends.
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();

            Call loginResCall;
            loginResCall = quickPickApp.getApiRequestHelper().getClient().login(param);
            quickPickApp.getApiRequestHelper().callRetrofit(loginResCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object object) {
                    cpd.dismiss();
                    LoginRes user = (LoginRes) object;
                    // A null body counts as an improper response, the same as a network failure.
                    if (user != null) {
                        Log.e(TAG, " user.getStatus() " + user.getStatus());
                        // Each status is compared ignoring case, and each handled status except
                        // already_logged_in finishes this screen after starting the next one.
                        if (user.getStatus().equalsIgnoreCase("SUCCESS")) {
                            isConfirmed = "0";
                            // The user is saved before branching, so later screens can read it
                            // from preferences.
                            quickPickApp.getPreferences().setLoggedInUser(user);
                            // An empty Stripe account id sends the driver to Stripe registration
                            // first; in that path the OneSignal tag is not sent and no success
                            // toast is shown.
                            if (user.getData().getStripeAccountId().equalsIgnoreCase("")) {
                                startActivity(new Intent(LoginActivity.this, StripRegistrationActivity.class));
                                finish();
                            } else {

                                if (user.getMsg() != null && !TextUtils.isEmpty(user.getMsg())) {
                                    Utils.showSuccessToast(context, user.getMsg());
                                }
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // The OneSignal tag active_user_id links this device's push
                                // subscription to the logged-in user id, and the subscription is
                                // then turned on.
                                JSONObject deviceIDAndTag = new JSONObject();
                                try {
                                    deviceIDAndTag.put("active_user_id", user.getData().getUserId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                OneSignal.sendTags(deviceIDAndTag);
                                OneSignal.setSubscription(true);
                                finish();
                            }
                        } else if (user.getStatus().equalsIgnoreCase("new_driver")) {
                            JSONObject deviceIDAndTag = new JSONObject();
                            try {
                                deviceIDAndTag.put("active_user_id", user.getData().getDriverId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            OneSignal.sendTags(deviceIDAndTag);
                            OneSignal.setSubscription(true);
                            startActivity(new Intent(context, VehicleInfoActivity.class).putExtra("isFrom", "new_driver").putExtra("driver_id", "" + user.getData().getDriverId())
                                    .putExtra("is_individual_vehicle", user.getData().getIsIndividualVehicle()));
                            finish();
                        } else if (user.getStatus().equalsIgnoreCase("not_assigned")) {
                            JSONObject deviceIDAndTag = new JSONObject();
                            try {
                                deviceIDAndTag.put("active_user_id", user.getData().getDriverId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            OneSignal.sendTags(deviceIDAndTag);
                            OneSignal.setSubscription(true);
                            startActivity(new Intent(context, VehicleInfoActivity.class).putExtra("isFrom", "not_assigned").putExtra("driver_id", "" + user.getData().getDriverId())
                                    .putExtra("msg", "" + user.getMsg())
                                    .putExtra("is_individual_vehicle", user.getData().getIsIndividualVehicle()));
                            finish();
                        } else if (user.getStatus().equalsIgnoreCase("not_approved")) {
                            JSONObject deviceIDAndTag = new JSONObject();
                            try {
                                deviceIDAndTag.put("active_user_id", user.getData().getUserId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            OneSignal.sendTags(deviceIDAndTag);
                            OneSignal.setSubscription(true);
                            startActivity(new Intent(context, VehicleInfoActivity.class).putExtra("isFrom", "not_approved").putExtra("token", user.getData().getmUserToken())
                                    .putExtra("is_individual_vehicle", user.getData().getIsIndividualVehicle()));
                            finish();
                        } else if (user.getStatus().equalsIgnoreCase("reset_password")) {
                            JSONObject deviceIDAndTag = new JSONObject();
                            try {
                                deviceIDAndTag.put("active_user_id", user.getData().getUserId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            OneSignal.sendTags(deviceIDAndTag);
                            OneSignal.setSubscription(true);
                            startActivity(new Intent(context, ResetPasswordActivity.class).putExtra("isFrom", "reset_password").putExtra("user_token", user.getData().getmUserToken()));
                            finish();
                        } else if (user.getStatus().equalsIgnoreCase("already_logged_in")) {
                            if (user.getMsg() != null && !TextUtils.isEmpty(user.getMsg())) {
                                new MaterialDialog.Builder(context)
                                        .backgroundColor(getResources().getColor(R.color.off_white))
                                        .title("Info").titleColor(getResources().getColor(R.color.red))
                                        .content(user.getMsg()).contentColor(getResources().getColor(R.color.black))
                                        .positiveText("OK").positiveColor(getResources().getColor(R.color.colorPrimaryDark))
                                        .negativeText("CANCEL").negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                                        .cancelable(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                                // isConfirmed must be set before Login() runs again,
                                                // because Login builds its parameter map from the
                                                // field's current value.
                                                isConfirmed = "1";
                                                Login();
                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            // Every other status, including not_verified, shows the server message
                            // as an error toast.
                            Utils.showErrorToast(context, Utils.checkNotNull(user.getMsg()));
                        }

                        // Checked after the chain above, so a not_verified reply shows the error
                        // toast and also opens OTP verification, without finishing this screen.
                        if (user.getStatus().equalsIgnoreCase("not_verified")) {
                            startActivity(new Intent(LoginActivity.this, OtpVerifyActivity.class).putExtra("mobile_no", user.getData().getMobileNo()).putExtra("from_activity", "login_activity"));
                        }
                    } else {
                        Utils.showErrorToast(context, Utils.UNPROPER_RESPONSE);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Any failure reported by the request helper shows the same generic message;
                    // the failure text is not shown.
                    cpd.dismiss();
                    Utils.showErrorToast(context, Utils.UNPROPER_RESPONSE);
                }
            });
        } else Utils.showErrorToast(context, getString(R.string.no_internet_connection));
    }

    /**
     * Does nothing when offline. With true, the device is tagged with the stored user's id and
     * subscribed; with false, it is only unsubscribed. In this class it is called only with false.
     */
    public void registerOneSignal(boolean isLogin) {
        if (cd.isConnectingToInternet()) {
            // register device to one signal
            JSONObject deviceIDAndTag = new JSONObject();
            if (isLogin) {
                try {
                    deviceIDAndTag.put("active_user_id", quickPickApp.getPreferences().getLoggedInUser().getData().getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OneSignal.sendTags(deviceIDAndTag);
                OneSignal.setSubscription(true);
            } else {
                OneSignal.setSubscription(false);
            }
        }
    }

    /**
     * Matches by fully qualified class name against the running services; from Android 8.0 on,
     * getRunningServices returns only the caller's own services, which is enough here because the
     * service belongs to this app.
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
     * Only sets the isRemindLater flag; it is called only when notifications are already enabled.
     */
    public void remindForAppRating() {
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isRemindLater", true).apply();
    }
}
