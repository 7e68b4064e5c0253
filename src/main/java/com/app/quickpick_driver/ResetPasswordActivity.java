/*
 * Lets a user set a new password using a token passed in by the previous screen. While the user
 * types in the new-password box, a watcher recolours five rule rows, each with a check or close
 * icon, so the user sees which rules the text meets. On submit, both boxes are validated in a
 * fixed order. Only when every check passes and the device is online is the password sent with the
 * token. Success opens the login screen and closes this one. The back key and the toolbar home
 * item leave this screen open.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.ResendForgotOtpRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewAwesome;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

import retrofit2.Call;

public class ResetPasswordActivity extends AppCompatActivity {

    private static final String TAG = "ResetPasswordActivity";
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_new_password_res)
    MaterialEditText etNewPasswordRes;
    @BindView(R.id.et_confirm_password_res)
    MaterialEditText etConfirmPasswordRes;
    @BindView(R.id.btn_reset_submit)
    CustomButtonMedium btnResetSubmit;
    /**
     * Text rows for the five rules in the order length, upper case, lower case, digit, special
     * character; each is paired with the icon view of the same number below.
     */
    @BindView(R.id.tvPassValOne)
    CustomTextViewRegular tvPassValOne;
    @BindView(R.id.tvPassValTwo)
    CustomTextViewRegular tvPassValTwo;
    @BindView(R.id.tvPassValThree)
    CustomTextViewRegular tvPassValThree;
    @BindView(R.id.tvPassValFour)
    CustomTextViewRegular tvPassValFour;
    @BindView(R.id.tvPassValFive)
    CustomTextViewRegular tvPassValFive;
    /**
     * Icon views for the same five rules; the watcher always sets glyph and colour together, so an
     * icon and its row never disagree.
     */
    @BindView(R.id.twaPassValOne)
    CustomTextViewAwesome twaPassValOne;
    @BindView(R.id.twaPassValTwo)
    CustomTextViewAwesome twaPassValTwo;
    @BindView(R.id.twaPassValThree)
    CustomTextViewAwesome twaPassValThree;
    @BindView(R.id.twaPassValFour)
    CustomTextViewAwesome twaPassValFour;
    @BindView(R.id.twaPassValFive)
    CustomTextViewAwesome twaPassValFive;

    /**
     * Set to this activity in onCreate; the watcher and network callbacks read it, so they must
     * not run before onCreate assigns it.
     */
    Context context;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;

    /**
     * Mirrors the new-password box as the user types and is emptied when the box is cleared;
     * submit re-reads the box, so the request never depends on this mirrored copy.
     */
    String password = "";
    /**
     * Read from the "user_token" extra and sent as "bearer " plus this value with the reset call.
     */
    String UserToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must run after setContentView because it looks up views in the inflated layout; every
        // bound field used below is null until this line.
        ButterKnife.bind(this);
        // Blank title so only the custom title view shows the reset text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.reset_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);

        UserToken = getIntent().getStringExtra("user_token");

        // Only the new-password box is watched; the confirm box gets no live feedback and is
        // checked only on submit.
        etNewPasswordRes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text goes to the else branch, which marks all five rules failed and clears
                // password.
                if (editable.length() != 0) {
                    password = editable.toString();
                    Log.e(TAG, "afterTextChanged");
                    // Each rule is judged on its own. For example, "Abc12" has length 5, so row
                    // one turns red with the close glyph whatever the other four rows show.
                    if (editable.length() >= 8) {
                        tvPassValOne.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValOne.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValOne.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValOne.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                    }

                    // The remaining four rows follow the same pattern: one Utils check on the
                    // whole text picks the primary colour with a check or red with a close glyph.
                    if (Utils.isUpperCase(editable.toString())) {
                        tvPassValTwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValTwo.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValTwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValTwo.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                    }

                    if (Utils.isLowerCase(editable.toString())) {
                        tvPassValThree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValThree.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValThree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValThree.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                    }

                    if (Utils.isDigit(editable.toString())) {
                        tvPassValFour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValFour.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValFour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValFour.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                    }

                    if (Utils.isSpecialChar(editable.toString())) {
                        tvPassValFive.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValFive.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValFive.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValFive.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValFive.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValFive.setTextColor(context.getResources().getColor(R.color.red));
                    }
                } else {
                    tvPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValFive.setTextColor(context.getResources().getColor(R.color.red));

                    twaPassValOne.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValTwo.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValThree.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValFour.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValFive.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValFive.setTextColor(context.getResources().getColor(R.color.red));
                    password="";

                }

            }
        });
    }


    @OnClick(R.id.btn_reset_submit)
    public void onResetSubmitClicked() {
        // Re-read from the box rather than trusting the watcher's copy, so the value sent is
        // exactly what is on screen at the moment of the tap.
        password = etNewPasswordRes.getText().toString();
        String confirmPassword = etConfirmPasswordRes.getText().toString();


        // Checks stop at the first failure, which sets an error on the box at fault and focuses
        // it. For example, a valid new password with an empty confirm box stops at the third
        // check, and no request is made.
        if (TextUtils.isEmpty(password)) {
            etNewPasswordRes.setError(getResources().getString(R.string.password_cannot_empty));
            etNewPasswordRes.requestFocus();
            return;
        } else if (!Utils.isValidPassword(password)) {
            etNewPasswordRes.setError(getResources().getString(R.string.password_validation));
            etNewPasswordRes.requestFocus();
            return;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            etConfirmPasswordRes.setError(getResources().getString(R.string.confirm_password_cannot_be_empty));
            etConfirmPasswordRes.requestFocus();
            return;
        } else if (!Utils.isValidPassword(confirmPassword)) {
            etConfirmPasswordRes.setError(getResources().getString(R.string.password_validation));
            etConfirmPasswordRes.requestFocus();
            return;
        } else if (!confirmPassword.equals(password)) {
            etConfirmPasswordRes.setError(getResources().getString(R.string.password_cpassword_does_not_matches));
            etConfirmPasswordRes.requestFocus();
            return;
        } else {

            // The body carries only the new password; the user is identified by the token passed
            // separately to the call.
            HashMap<String, String> params = new HashMap<>();
            params.put("password", password);

            // When offline, only a toast is shown: no dialog appears and no request is made.
            if (cd.isConnectingToInternet()) {
                // The dialog is shown before the request and dismissed first in both callbacks, so
                // it never stays on screen after either outcome.
                final CustomProgressDialog cpd = new CustomProgressDialog(context);
                cpd.show();
                Call<ResendForgotOtpRes> call = quickPickApp.getApiRequestHelper().getClient().RESET_PASSWORD_RSE_CALL("bearer " + UserToken, params);
                this.quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                    @Override
                    public void onSuccess(Object response) {
                        cpd.dismiss();
                        ResendForgotOtpRes resendForgotOtpRes = (ResendForgotOtpRes) response;
                        if (resendForgotOtpRes != null) {
                            // The status is compared to "success" without regard to case. Any
                            // other status shows the server's message and keeps this screen open,
                            // so the user can retry.
                            if (resendForgotOtpRes.getStatus().equalsIgnoreCase("success")) {
                                Utils.showSuccessToast(context, resendForgotOtpRes.getMsg());

                                Log.e(TAG, "onSuccess: "+resendForgotOtpRes);

                                // finish() after starting login removes this screen, so back from
                                // login does not return here.
                                Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Utils.showErrorToast(context, resendForgotOtpRes.getMsg());
                            }
                        } else {
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        cpd.dismiss();
                        Log.e(TAG, "onFailure: "+msg );
                        Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                    }
                });
            } else {
                Utils.showErrorToast(context, getString(R.string.no_internet_connection));
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed and does nothing; every other item is passed to the
        // superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty override that neither finishes nor calls super, so the back key leaves the user on
     * this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
