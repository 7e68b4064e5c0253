/*
 * Lists support topics and opens each one. About Us, Privacy Policy, Help and Terms each call
 * their own endpoint, and each shows a progress dialog while waiting. On a "success" status they
 * open SupportViewActivity with the returned page description under "support_url" and a fixed
 * title under "support". Contact Us opens its own screen without a network call. The emergency
 * contact row opens the dialer prefilled with the number stored on the logged-in user. All four
 * network handlers share the same outcomes: a server message on a non-success status, a generic
 * toast on a null response or a failed call, and an offline toast with no request.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.SupportRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;

import retrofit2.Call;

public class SupportActivity extends AppCompatActivity
{
    private static final String   TAG = "SupportActivity";
    @BindView(R.id.toolbar)
    Toolbar                       toolbar;
    Context                       mContext;
    ConnectionDetector            cd;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular         tvToolbarTitle;
    @BindView(R.id.ll_first)
    LinearLayout                  llFirst;
    @BindView(R.id.rl_help)
    RelativeLayout                rlHelp;
    @BindView(R.id.tv_help)
    CustomTextViewRegular         tvHelp;
    @BindView(R.id.rl_about_us)
    RelativeLayout                rlAboutUs;
    @BindView(R.id.tv_about_us)
    CustomTextViewRegular         tvAboutUs;
    @BindView(R.id.rl_privacy_policy)
    RelativeLayout                rlPrivacyPolicy;
    @BindView(R.id.tv_privacy_policy)
    CustomTextViewRegular         tvPrivacyPolicy;
    @BindView(R.id.rl_contact_us)
    RelativeLayout                rlContactUs;
    @BindView(R.id.tv_contact_us)
    CustomTextViewRegular         tvContactUs;
    @BindView(R.id.rl_terms_and_cond)
    RelativeLayout                rlTermsAndCond;
    /**
     * Declared as an ImageView even though its id reads like a text view; it is bound here but not
     * used anywhere in this class.
     */
    @BindView(R.id.tv_terms_and)
    ImageView                     tvTermsAnd;
    @BindView(R.id.tv_terms_and_cond)
    CustomTextViewRegular         tvTermsAndCond;
    @BindView(R.id.rl_emrgency_contact)
    RelativeLayout                rlEmrgencyContact;
    @BindView(R.id.tv_gender_view)
    ImageView                     tvGenderView;
    @BindView(R.id.tv_contact_no)
    CustomTextViewRegular         tvContactNo;
    @BindView(R.id.tv_mobile_view)
    ImageView                     tvMobileView;
    QuickPickApp quickPickApp;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);
        // Set an empty Title for Action Bar , if not empty title showing in action bar
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.support);


        mContext = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);

        // The number is copied only when the cached user has one; otherwise the label keeps its
        // layout text, which the emergency click handler checks for empty.
        if (quickPickApp.getPreferences().getLoggedInUser().getData().getEmergencyContact() != null) {
            tvContactNo.setText(quickPickApp.getPreferences().getLoggedInUser().getData().getEmergencyContact());
        }
    }

    /**
     * this method used to handle toolbar click event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Closes the screen explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @OnClick(R.id.rl_about_us)
    public void onRlAboutUsClicked()
    {
        // Without a connection no request is made and no dialog is shown; only the offline toast
        // appears.
        if (cd.isConnectingToInternet()) {

            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            Call<SupportRes> res = quickPickApp.getApiRequestHelper().getClient().ABOUT_US_CALL();

            quickPickApp.getApiRequestHelper().callRetrofit(res, new ApiRequestHelper.OnRequestComplete()
            {

                @Override
                public void onSuccess(Object success)
                {
                    // Dismissing first guarantees the dialog closes on every success outcome,
                    // including the null and non-success branches below.
                    cpd.dismiss();
                    SupportRes supportRes = (SupportRes) success;

                    if (supportRes != null) {
                        // The status is compared ignoring case; for any other status the server's
                        // own message is shown in the error toast.
                        if (supportRes.getStatus().equalsIgnoreCase("success")) {
                            // The page description is passed under "support_url", and the fixed
                            // title "About Us" goes under "support"; the other topics reuse these
                            // same two keys.
                            startActivity(new Intent(mContext, SupportViewActivity.class)
                                    .putExtra("support_url", supportRes.getData().getPageDesc())
                                    .putExtra("support", "About Us"));

                        } else {
                            Utils.showErrorToast(mContext, supportRes.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error)
                {
                    cpd.dismiss();
                    // The error text is only logged; the user always sees the generic server-busy
                    // toast whatever the failure was.
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    @OnClick(R.id.rl_privacy_policy)
    public void onRlPrivacyPolicyClicked()
    {
        if (cd.isConnectingToInternet()) {

            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            // Same flow as About Us, but it uses the policy endpoint and the title "Privacy
            // Policy".
            Call<SupportRes> res = quickPickApp.getApiRequestHelper().getClient().POLICY_CALL();

            quickPickApp.getApiRequestHelper().callRetrofit(res, new ApiRequestHelper.OnRequestComplete()
            {

                @Override
                public void onSuccess(Object success)
                {
                    cpd.dismiss();
                    SupportRes supportRes = (SupportRes) success;
                    if (supportRes != null) {
                        if (supportRes.getStatus().equalsIgnoreCase("success")) {
                            startActivity(new Intent(mContext, SupportViewActivity.class)
                                    .putExtra("support_url", supportRes.getData().getPageDesc())
                                    .putExtra("support", "Privacy Policy"));
                        } else {
                            Utils.showErrorToast(mContext, supportRes.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error)
                {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    @OnClick(R.id.rl_contact_us)
    public void onRlContactUsClicked()
    {
        // Contact Us needs no network call; it opens its own screen directly.
        startActivity(new Intent(mContext, ContactUsActivity.class));
    }

    @OnClick(R.id.rl_help)
    public void onRlHelpClicked()
    {
        if (cd.isConnectingToInternet()) {

            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            // Same flow as About Us, but it uses the help endpoint and the title "Help".
            Call<SupportRes> res = quickPickApp.getApiRequestHelper().getClient().HELP_CALL();

            quickPickApp.getApiRequestHelper().callRetrofit(res, new ApiRequestHelper.OnRequestComplete()
            {

                @Override
                public void onSuccess(Object success)
                {
                    cpd.dismiss();
                    SupportRes supportRes = (SupportRes) success;
                    if (supportRes != null) {
                        if (supportRes.getStatus().equalsIgnoreCase("success")) {
                            startActivity(new Intent(mContext, SupportViewActivity.class)
                                    .putExtra("support_url", supportRes.getData().getPageDesc())
                                    .putExtra("support", "Help"));
                        } else {
                            Utils.showErrorToast(mContext, supportRes.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error)
                {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    @OnClick(R.id.rl_terms_and_cond)
    public void onRlTermsAndCondClicked()
    {
        if (cd.isConnectingToInternet()) {

            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            // Same flow as About Us, but it uses the terms endpoint and the title "Terms And
            // Conditions".
            Call<SupportRes> res = quickPickApp.getApiRequestHelper().getClient().TERMS_AND_CONDITIONS_CALL();

            quickPickApp.getApiRequestHelper().callRetrofit(res, new ApiRequestHelper.OnRequestComplete()
            {

                @Override
                public void onSuccess(Object success)
                {
                    cpd.dismiss();
                    SupportRes supportRes = (SupportRes) success;
                    if (supportRes != null) {
                        if (supportRes.getStatus().equalsIgnoreCase("success")) {
                            startActivity(new Intent(mContext, SupportViewActivity.class)
                                    .putExtra("support_url", supportRes.getData().getPageDesc())
                                    .putExtra("support", "Terms And Conditions"));
                        } else {
                            Utils.showErrorToast(mContext, supportRes.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error)
                {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    @OnClick(R.id.rl_emrgency_contact)
    public void onRlEmergencyContactClicked()
    {
        // When no emergency number is shown, the tap does nothing rather than opening an empty
        // dialer.
        if (tvContactNo.getText().toString().equalsIgnoreCase(""))
            return;

            String phoneNumber = tvContactNo.getText().toString();
            // ACTION_DIAL only opens the dialer with the number filled in; the user must still
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is trimmed and then percent-encoded for the tel: URI; for example, " 555
            // 123 " becomes "555 123" and then "tel:555%20123".
            intent.setData(Uri.parse("tel:" + Uri.encode(phoneNumber.trim())));
            // Starts the dialer in a new task, separate from this activity's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
    }
}
