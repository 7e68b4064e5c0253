/*
 * Fetches the terms and conditions text from the server when the screen opens and renders it as
 * HTML in a WebView; the OK button and the back key close the screen. getTermsConditionData checks
 * connectivity, shows a progress dialog and sends the request through the app-wide
 * ApiRequestHelper. That helper's callbacks dismiss the dialog before acting on the result. Every
 * failure path ends in an error toast and leaves the WebView empty.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.GetTermsAndConditionsRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;

import retrofit2.Call;

public class TermsAndConditionActivity extends AppCompatActivity {

	private static final String TAG = "TermsAndCondition";
	@BindView(R.id.wv_for_terms_view)
	WebView wvForTermsView;
	@BindView(R.id.btnOk)
	CustomButtonMedium btnOk;
	Context context;
	QuickPickApp quickPickApp;
	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_and_condition);
		ButterKnife.bind(this);

		// context, quickPickApp and cd must be set before getTermsConditionData runs, since it
		// reads all three.
		context = this;
		quickPickApp = (QuickPickApp) getApplicationContext();
		cd = new ConnectionDetector(context);

		getTermsConditionData();
	}

	@OnClick(R.id.btnOk)
	public void onViewClicked() {
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	public void getTermsConditionData() {
		// When offline, no request is made and no dialog is shown; only a toast appears.
		if (cd.isConnectingToInternet()) {
			final CustomProgressDialog cpd = new CustomProgressDialog(context);
			cpd.show();
			Call<GetTermsAndConditionsRes> call = quickPickApp.getApiRequestHelper().getClient().GET_TERMS_AND_CONDITIONS_RES_CALL();
			quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
				@Override
				public void onSuccess(Object response) {
					cpd.dismiss();
					// The response is cast to the type the call was built for, and a null body is
					// reported as an improper response.
					GetTermsAndConditionsRes getTermsAndConditionsRes = (GetTermsAndConditionsRes) response;
					if (getTermsAndConditionsRes != null) {
						// Any status other than "success", compared ignoring case, shows the
						// server's own message instead.
						if (getTermsAndConditionsRes.getStatus().equalsIgnoreCase("success")) {

							// The page is inline HTML in UTF-8, so the description is rendered as
							// given ('#', '%' and all) rather than fetched from a URL.
							wvForTermsView.loadDataWithBaseURL(null, getTermsAndConditionsRes.getData().getPageDesc(), "text/html", "UTF-8", null);

						} else {
							Utils.showErrorToast(context, getTermsAndConditionsRes.getMsg());
						}
					} else {
						Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
					}
				}

				@Override
				public void onFailure(String error) {
					// Dismissing first keeps the blocking dialog from staying up after a network
					// or server error; the raw error goes only to the log.
					cpd.dismiss();
					Log.e(TAG, "onFailure: " + error);
					Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
				}
			});
		} else {
			Utils.showErrorToast(context, getString(R.string.no_internet_connection));
		}
	}
}
