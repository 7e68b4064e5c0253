/*
 * Lets a driver type a one-time code and checks it with the server, choosing both the request and
 * the next screen from the from_activity extra read in onCreate. For signup or login_activity, the
 * code is sent with the mobile_no extra, and success opens LoginActivity. For verify_mobile, it is
 * sent with MyprofileActivity.new_MobileNo and the stored user's bearer token to change the
 * number, and success opens MyprofileActivity. Any other value verifies against mobile_no and
 * passes the returned token on to ResetPasswordActivity. Resend asks the server for a fresh code,
 * and back navigation returns to the screen that from_activity names.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.LoginRes;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.model.ResendOtp;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.PinEntryEditText;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;

import java.util.HashMap;

import retrofit2.Call;

public class OtpVerifyActivity extends AppCompatActivity {
    private static final String TAG = "OtpVerifyActivity";
    Context context;
    /**
     * Set from the from_activity extra in onCreate. The confirm, resend-visibility and back
     * handlers all branch on it, and every comparison ignores case.
     */
    String From_Activity = "";
    /**
     * Comes from the mobile_no extra. The signup/login request, the fallback verify request and
     * resend all use it; the verify_mobile branch does not.
     */
    String mobileNo = "";
    /**
     * Filled only in the verify_mobile branch, from the stored logged-in user, just before it is
     * sent in the authorization argument.
     */
    String UserToken = "";
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Application object that supplies the shared ApiRequestHelper and Preferences used by every
     * request here.
     */
    QuickPickApp quickPickApp;
    ConnectionDetector cd;
    @BindView(R.id.txt_pin_entry)
    PinEntryEditText txtPinEntry;
    @BindView(R.id.tv_resend_otp)
    CustomTextViewRegular tvResendOtp;
    @BindView(R.id.btn_confirm)
    CustomButtonMedium btnConfirm;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        // Binding must follow setContentView so the views exist; toolbar and tvToolbarTitle are
        // null until this runs.
        ButterKnife.bind(this);
        // Clears the default action bar title so that only the custom tvToolbarTitle view shows
        // text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tvToolbarTitle.setText(R.string.recovery_code);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);

        mobileNo = getIntent().getStringExtra("mobile_no");
        From_Activity = getIntent().getStringExtra("from_activity");
        // The mobile-change flow gets no resend link, because onResendOtpClicked requests a
        // forgot-password code for mobileNo, which this flow does not send.
        if (From_Activity.equalsIgnoreCase("verify_mobile")) {
            tvResendOtp.setVisibility(View.GONE);
        }
    }

    /**
     * Runs verification for the current flow. Each branch rejects an empty code before any network
     * call, builds the form map, checks connectivity and shows a progress dialog that both
     * callbacks dismiss. A status of success in any letter case counts as accepted, and the
     * server's message is toasted either way.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Registration and login share one path: verify the code against mobile_no, then send the
        // driver to log in.
        if (From_Activity.equalsIgnoreCase("signup") || From_Activity.equalsIgnoreCase("login_activity")) {
            final String pin = txtPinEntry.getText().toString();
            // An empty code puts an error on the field and returns, so no dialog or request is
            // started.
            if (TextUtils.isEmpty(pin)) {
                txtPinEntry.setError(getString(R.string.please_enter_otp_first));
                txtPinEntry.requestFocus();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile_no", "" + mobileNo);
            map.put("otp", pin);
            // user_type is fixed to DRIVER in every request this screen makes.
            map.put("user_type", "DRIVER");
            map.put("device_id", Utils.getDeviceId(this));
            if (cd.isConnectingToInternet()) {
                CustomProgressDialog cpd=new CustomProgressDialog(context);
                cpd.show();
                Call<LoginRes> call = quickPickApp.getApiRequestHelper().getClient().VERIFY_OTP_REGISTER_CALL(map);
                quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                    @Override
                    public void onSuccess(Object o) {
                        cpd.dismiss();
                        LoginRes verifyotpRes = (LoginRes) o;
                        if (verifyotpRes != null) {
                            // For example, a status of "SUCCESS" or "Success" also takes this
                            // branch; anything else shows the server's message and keeps the
                            // screen open for another try.
                            if (verifyotpRes.getStatus().equalsIgnoreCase("success")) {
                                Utils.showSuccessToast(context, verifyotpRes.getMsg());
                                startActivity(new Intent(OtpVerifyActivity.this, LoginActivity.class));
                                // finish removes this screen, so pressing back from LoginActivity
                                // does not come back to code entry.
                                finish();
                            } else {
                                Utils.showErrorToast(context, verifyotpRes.getMsg());
                            }
                        } else {
                            // A null body gets a generic message instead of the server's text.
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        // The dialog is also dismissed on failure, so it does not stay up after a
                        // network error; the user sees a generic busy message while the detail
                        // goes to the log.
                        cpd.dismiss();
                        Log.e(TAG, "onFailure: " + msg);
                        Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                    }
                });
            } else {
                Utils.showErrorToast(context, getString(R.string.no_internet_connection));
            }
        } else if (From_Activity.equalsIgnoreCase("verify_mobile")) {
            // The bearer token is read from the saved logged-in user, so this path expects a
            // stored login with data.
            UserToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();
            final String pin = txtPinEntry.getText().toString();
            if (TextUtils.isEmpty(pin)) {
                txtPinEntry.setError(getString(R.string.please_enter_otp_first));
                txtPinEntry.requestFocus();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("otp", pin);
            // The number comes from the static MyprofileActivity.new_MobileNo, not from the
            // mobile_no extra used by the other branches.
            map.put("mobile_no", MyprofileActivity.new_MobileNo);
            map.put("user_type", "DRIVER");
            map.put("device_id", Utils.getDeviceId(this));
            if (cd.isConnectingToInternet()) {
                CustomProgressDialog cpd=new CustomProgressDialog(context);
                cpd.show();
                // The token goes out as "bearer " plus the token; a token abc becomes "bearer
                // abc".
                Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().UPDATE_MOBILE_NO("bearer " + UserToken, map);
                quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                    @Override
                    public void onSuccess(Object o) {
                        cpd.dismiss();
                        ResModel verifyotpRes = (ResModel) o;
                        if (verifyotpRes != null) {
                            if (verifyotpRes.getStatus().equalsIgnoreCase("success")) {
                                Utils.showSuccessToast(context, verifyotpRes.getMessage());
                                // Success reopens the profile screen and closes this one.
                                startActivity(new Intent(OtpVerifyActivity.this, MyprofileActivity.class));
                                finish();
                            } else {
                                Utils.showErrorToast(context, verifyotpRes.getMessage());
                            }
                        } else {
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        cpd.dismiss();
                        Log.e(TAG, "onFailure: " + msg);
                        Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                    }
                });
            } else {
                Utils.showErrorToast(context, getString(R.string.no_internet_connection));
            }
        } else {
            // Reached for any other from_activity value, such as forgot_password. It makes the
            // same verify call as signup but moves on to password reset.
            final String pin = txtPinEntry.getText().toString();
            if (TextUtils.isEmpty(pin)) {
                txtPinEntry.setError(getString(R.string.please_enter_otp_first));
                txtPinEntry.requestFocus();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile_no", "" + mobileNo);
            map.put("otp", pin);
            map.put("user_type", "DRIVER");
            map.put("device_id", Utils.getDeviceId(this));
            if (cd.isConnectingToInternet()) {
                CustomProgressDialog cpd=new CustomProgressDialog(context);
                cpd.show();
                Call<LoginRes> call = quickPickApp.getApiRequestHelper().getClient().VERIFY_OTP_REGISTER_CALL(map);
                quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                    @Override
                    public void onSuccess(Object o) {
                        cpd.dismiss();
                        LoginRes verifyotpRes = (LoginRes) o;
                        if (verifyotpRes != null) {
                            if (verifyotpRes.getStatus().equalsIgnoreCase("success")) {
                                Utils.showSuccessToast(context, verifyotpRes.getMsg());
                                startActivity(new Intent(OtpVerifyActivity.this, ResetPasswordActivity.class)
                                        .putExtra("user_token", verifyotpRes.getData().getmUserToken()));
                                finish();
                            } else {
                                Utils.showErrorToast(context, verifyotpRes.getMsg());
                            }
                        } else {
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        cpd.dismiss();
                        Log.e(TAG, "onFailure: " + msg);
                        Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                    }
                });
            } else {
                Utils.showErrorToast(context, getString(R.string.no_internet_connection));
            }
        }
    }

    @OnClick(R.id.tv_resend_otp)
    public void onResendOtpClicked() {
        if (cd.isConnectingToInternet()) {
            CustomProgressDialog cpd=new CustomProgressDialog(context);
            cpd.show();
            Call<ResendOtp> resendOtpCall = quickPickApp.getApiRequestHelper().getClient().
                    RESEND_FORGOT_OTP_CALL(mobileNo + "", "DRIVER");
            quickPickApp.getApiRequestHelper().callRetrofit(resendOtpCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object o) {
                    cpd.dismiss();
                    ResendOtp resendOtpres = (ResendOtp) o;
                    if (resendOtpres != null) {
                        if (resendOtpres.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(context, resendOtpres.getMsg());
                            Log.e(TAG, "onSuccess: " + resendOtpres);
                        } else {
                            Utils.showErrorToast(context, resendOtpres.getMsg());
                        }
                        // Logs the response whether or not the status was success.
                        Log.e(TAG, "onSuccess: " + resendOtpres);
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String msg) {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + msg);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }

    }

    /**
     * The toolbar home item just finishes this screen and skips the routing that onBackPressed
     * applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        if (From_Activity.equalsIgnoreCase("signup")) {
            startActivity(new Intent(context, SignUpActivity.class));
            finish();
        } else if (From_Activity.equalsIgnoreCase("login_activity")) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else if (From_Activity.equalsIgnoreCase("verify_mobile")) {
            startActivity(new Intent(context, MyprofileActivity.class));
            finish();
        } else if (From_Activity.equalsIgnoreCase("forgot_password")) {
            startActivity(new Intent(context, ForgetPasswordActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }

    }
}
