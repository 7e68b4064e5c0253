/*
 * Signs the driver up with Stripe through OAuth in a WebView and then confirms the result with the
 * backend. The authorize URL carries the driver's encoded id as its state value. The WebViewClient
 * keeps every navigation inside the view and watches each URL: an access_denied URL logs the user
 * out and returns to login. A redirect_from_stripe URL waits four seconds and then calls
 * checkStripeEncodedId. That method fetches the driver's Stripe account id, writes it into the
 * cached login data, tags the user in OneSignal and opens the main screen. Leaving by the back key
 * also logs the user out.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.CheckDriverStripeId;
import com.app.quickpick_driver.model.LoginRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class StripRegistrationActivity extends AppCompatActivity
{
    private static final String TAG = "StripRegistration";
    Context              mContext;
    ConnectionDetector   cd;
    QuickPickApp quickPickApp;
    @BindView(R.id.wv_for_strip_registration)
    WebView wvForStripRegistration;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_strip_registration);
        ButterKnife.bind(this);
        // Set an empty Title for Action Bar , if not empty title showing in action bar
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.stripe_registration);


        mContext = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);

        wvForStripRegistration.getSettings().setJavaScriptEnabled(true);
        wvForStripRegistration.getSettings().setUserAgentString("Mozilla / 4.0 (compatible; MSIE 5.01;Windows NT 5.0)");
        wvForStripRegistration.setWebViewClient(new WebViewClient()
        {
            // One progress dialog per client, shared across page loads: shown on every page start
            // and dismissed on every page finish and on both special redirects.
            CustomProgressDialog cpd = new CustomProgressDialog(mContext);

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                try {
                    cpd.show();
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL here and returning true keeps all navigation, including the
                // Stripe redirects, inside this WebView rather than handing it to an external
                // browser.
                view.loadUrl(url);
                Log.e(TAG, "shouldOverrideUrlLoading: URL : " + url);
                // A plain substring test, so the marker matches anywhere in the URL, including the
                // query string.
                if (url.contains("access_denied")) {
                    cpd.dismiss();
                    view.stopLoading();
                    // A denied authorization clears the session and sends the driver back to
                    // login, so they must sign in again before retrying registration.
                    quickPickApp.getPreferences().logOutUser();
                    startActivity(new Intent(StripRegistrationActivity.this, LoginActivity.class));
                    finish();
                } else if (url.contains("redirect_from_stripe")) {
                    Log.e(TAG, "redirect_from_stripe: URL : " + url);
                    // The four-second delay comes before asking the backend for the Stripe account
                    // id; the progress dialog is dismissed only when the delay ends. A screen
                    // finished in the meantime (Back logs out) asks nothing.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            cpd.dismiss();
                            if (!isFinishing()) checkStripeEncodedId();
                        }
                    }, 4000);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                Log.e(TAG, "shouldOverrideUrlLoading: URL : " + url);
                cpd.dismiss();
            }
        });
        // The state parameter carries the logged-in driver's encoded id, which ties the OAuth
        // response to this driver; a missing cached login would throw here.
        String url = getString(R.string.stripe_authorize_url) + quickPickApp.getPreferences().getLoggedInUser().getData().getUserEncodedId();
        Log.e(TAG, "onCreate: " + url);
        wvForStripRegistration.loadUrl(url);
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
        // Backing out of registration ends the session and returns to login instead of to the
        // previous screen.
        quickPickApp.getPreferences().logOutUser();
        startActivity(new Intent(StripRegistrationActivity.this, LoginActivity.class));
        finish();
        super.onBackPressed();
    }

    public void checkStripeEncodedId()
    {
        if (cd.isConnectingToInternet()) {

            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            // The stored user token is sent with a "bearer " prefix as the authorization value for
            // the check call.
            String mUserToken = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

            Call<CheckDriverStripeId> res = quickPickApp.getApiRequestHelper().getClient().CHECK_DRIVER_STRIPE_ID_CALL(mUserToken);

            quickPickApp.getApiRequestHelper().callRetrofit(res, new ApiRequestHelper.OnRequestComplete()
            {

                @Override
                public void onSuccess(Object success)
                {
                    try {
                        cpd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CheckDriverStripeId driverStripeIdRes = (CheckDriverStripeId) success;
                    if (driverStripeIdRes != null) {
                        // Any status other than "success", compared ignoring case, is treated as
                        // registration still pending: the user sees a toast and is returned to
                        // login.
                        if (driverStripeIdRes.getStatus().equalsIgnoreCase("success")) {
                            LoginRes resData = quickPickApp.getPreferences().getLoggedInUser();
                            Log.e(TAG, "onSuccess: Before Stripe ID  "+resData);
                            // Copies the returned Stripe account id into the cached login object
                            // and saves it again, so later reads of the logged-in user see the new
                            // id.
                            resData.getData().setStripeAccountId(driverStripeIdRes.getData().getStripeAccountId());
                            quickPickApp.getPreferences().setLoggedInUser(resData);
                            Log.e(TAG, "onSuccess: After Stripe Id: "+resData );
                            startActivity(new Intent(StripRegistrationActivity.this, MainActivity.class));

                            //one signal external id set
                            JSONObject externalIdJson = new JSONObject();
                            try {
                                //external user id and active user id both are same
                                externalIdJson.put("active_user_id", resData.getData().getUserId());
                                Log.e("Main", new GsonBuilder().setPrettyPrinting().create().toJson(externalIdJson));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //set external user id and active user id in OneSignal server
                            OneSignal.sendTags(externalIdJson);
                            // Subscription is switched on only after the Stripe id has been
                            // stored, so a driver who has not finished registration is not
                            // subscribed here.
                            OneSignal.setSubscription(true);


                            finish();
                        } else {
                            Utils.showErrorToast(mContext, "Your Stripe registration is in under process kindly Login Again");
                            startActivity(new Intent(StripRegistrationActivity.this, LoginActivity.class));
                            finish();
                        }
                    } else {
                        // A null response shows a toast but does not navigate, leaving the driver
                        // on the WebView.
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error)
                {
                    cpd.dismiss();
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(mContext, getString(R.string.no_internet_connection));
        }
    }
}
