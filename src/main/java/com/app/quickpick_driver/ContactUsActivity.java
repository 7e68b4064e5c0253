/*
 * Collects a support enquiry from a driver and posts it to the server. onCreate looks up the views
 * and hooks the submit button to sendEnquiry. sendEnquiry checks the four fields in order, builds
 * the request map and sends it through the app's shared API helper while a progress dialog shows.
 * A success status shows the server's message and closes the screen; any other answer or a failed
 * call keeps the form filled in for another try.
 */
package com.app.quickpick_driver;

import android.content.Context;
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

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Enquiry form: name, email, mobile number and message, sent to the support team. Success shows
 * the server message and closes the screen.
 */
public class ContactUsActivity extends AppCompatActivity {
    private static final String TAG = "ContactUsActivity";
    Context context;
    /**
     * App-wide object that owns the API helper used for the request.
     */
    QuickPickApp quickPickApp;
    ConnectionDetector cd;
    Toolbar toolbar;
    CustomTextViewRegular tvToolbarTitle;
    MaterialEditText etName;
    MaterialEditText etEmail;
    MaterialEditText etMobileNo;
    MaterialEditText etMessage;
    CustomButtonMedium btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tv_toolbarTitle);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etMobileNo = findViewById(R.id.et_mobile_no);
        etMessage = findViewById(R.id.et_message);
        btnSubmit = findViewById(R.id.btn_submit);
        // The toolbar's own title is blanked so only the custom title view shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.contact_us);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEnquiry();
            }
        });
    }

    /**
     * Input is trimmed, so a field holding only spaces counts as empty. Checks stop at the first
     * failing field, which gets the error and the focus, so the driver sees one error at a time in
     * form order.
     */
    private void sendEnquiry() {
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String mobileNo = etMobileNo.getText().toString().trim();
        String message = etMessage.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            etName.setError(getString(R.string.contact_us_name_empty));
            etName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            etEmail.setError(getString(R.string.email_id_cannot_be_empty));
            etEmail.requestFocus();
            return;
        }
        // The address is checked for format only after the empty check, so an empty field gets the
        // empty message rather than the invalid one.
        if (!Utils.isValidEmail(email)) {
            etEmail.setError(getString(R.string.enter_valid_email));
            etEmail.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mobileNo)) {
            etMobileNo.setError(getString(R.string.mobile_number_cannot_be_empty));
            etMobileNo.requestFocus();
            return;
        }
        // matches() tests the whole string: 8 to 16 digits with no leading zero. So 98765432
        // passes, while 09876543, +4498765432 and 98 765 432 all fail.
        if (!mobileNo.matches("[1-9][0-9]{7,15}")) {
            etMobileNo.setError(getString(R.string.contact_number_must_be_valid));
            etMobileNo.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(message)) {
            etMessage.setError(getString(R.string.contact_us_message_empty));
            etMessage.requestFocus();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("email", email);
        map.put("mobile_no", mobileNo);
        map.put("message", message);
        // The sender type is fixed for this screen and goes with every enquiry.
        map.put("user_type", "DRIVER");

        // Without a connection nothing is sent and no dialog is shown.
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().STORE_CONTACT_ENQUIRY_CALL(map);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    // Dismissed first in both callbacks so the dialog ends with the request.
                    cpd.dismiss();
                    ResModel resModel = (ResModel) response;
                    if (resModel != null) {
                        // The literal comes first, so a null status takes the error branch instead
                        // of throwing.
                        if ("success".equalsIgnoreCase(resModel.getStatus())) {
                            Utils.showSuccessToast(context, resModel.getMessage());
                            finish();
                        } else {
                            Utils.showErrorToast(context, resModel.getMessage());
                        }
                    } else {
                        // A null body means the call returned but produced no ResModel.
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
        // The toolbar's up arrow behaves as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
