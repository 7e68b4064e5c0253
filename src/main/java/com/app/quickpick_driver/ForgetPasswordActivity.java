/*
 * Starts password recovery for a driver account from its mobile number. The submit button runs
 * sendRecoveryCode, which checks the number and posts it with the DRIVER user type through the
 * app's API helper. On a success status it opens OtpVerifyActivity with the number and the
 * forgot_password flow name, then closes itself. Both Back and the toolbar arrow reopen
 * LoginActivity and close this screen.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import retrofit2.Call;

/**
 * First step of password recovery: the driver enters the account's mobile number, the server
 * sends a recovery code, and OtpVerifyActivity takes it in the "forgot_password" flow.
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    private static final String TAG = "ForgetPasswordActivity";
    Context context;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;
    Toolbar toolbar;
    CustomTextViewRegular tvToolbarTitle;
    MaterialEditText etMobileNo;
    CustomButtonMedium btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tv_toolbarTitle);
        etMobileNo = findViewById(R.id.et_mobile_no);
        btnSubmit = findViewById(R.id.btn_submit);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.forgot_password_screen_title);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRecoveryCode();
            }
        });
    }

    private void sendRecoveryCode() {
        // Read untrimmed and kept final for the callback, which passes the same string on to the
        // next screen. Leading or trailing spaces therefore fail the pattern check.
        final String mobileNo = etMobileNo.getText().toString();
        if (TextUtils.isEmpty(mobileNo)) {
            etMobileNo.setError(getResources().getString(R.string.mobile_number_cannot_be_empty));
            etMobileNo.requestFocus();
            return;
        }
        // Same rule as the login screen: 8 to 16 digits with no leading zero.
        if (!mobileNo.matches("[1-9][0-9]{7,15}")) {
            etMobileNo.setError(getString(R.string.contact_number_must_be_valid));
            etMobileNo.requestFocus();
            return;
        }

        // Offline, nothing is sent and no dialog is shown.
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().FORGOT_PASSWORD(mobileNo, "DRIVER");
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    // Dismissed first in both callbacks so the dialog ends with the request.
                    cpd.dismiss();
                    ResModel resModel = (ResModel) response;
                    if (resModel != null) {
                        // The literal comes first, so a null status falls to the error toast
                        // instead of throwing.
                        if ("success".equalsIgnoreCase(resModel.getStatus())) {
                            Utils.showSuccessToast(context, resModel.getMessage());
                            // The next screen gets the number to verify and the flow name. This
                            // screen then finishes, so Back from there does not return here.
                            startActivity(new Intent(context, OtpVerifyActivity.class)
                                    .putExtra("mobile_no", mobileNo)
                                    .putExtra("from_activity", "forgot_password"));
                            finish();
                        } else {
                            Utils.showErrorToast(context, resModel.getMessage());
                        }
                    } else {
                        Utils.showErrorToast(context, getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(context, getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it also reopens the login screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back returns to the login screen, which finished itself when it opened this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }
}
