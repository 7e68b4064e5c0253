/*
 * Shows a support page inside a WebView, loading a URL passed in the launching intent and taking
 * the toolbar title from the same intent. onCreate binds views and installs a WebViewClient, which
 * keeps navigation inside the view and shows a blocking progress dialog while each page loads. It
 * then starts the load. The toolbar home action and the back key both close the screen.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;

public class SupportViewActivity extends AppCompatActivity {

	private static final String TAG = "SupportViewActivity";
	Context context;
	QuickPickApp quickPickApp;
	ConnectionDetector cd;

	@BindView(R.id.tv_toolbarTitle) CustomTextViewRegular tvToolbarTitle;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.wv_for_image_view) WebView wvForImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_view);
		// Binding must follow setContentView, since views are looked up in the content just set.
		ButterKnife.bind(this);

		toolbar.setTitle("");
		setSupportActionBar(toolbar);

		context = SupportViewActivity.this;
		quickPickApp = (QuickPickApp) getApplicationContext();
		cd = new ConnectionDetector(context);

		// Without a "support_url" extra nothing is loaded and the title is left unchanged. The
		// title comes from the separate "support" extra, which may itself be null.
		if (getIntent().getStringExtra("support_url") != null) {
			tvToolbarTitle.setText(getIntent().getStringExtra("support"));

			String supportUrl = getIntent().getStringExtra("support_url");
			Log.e(TAG, "onCreate: support URL "+supportUrl );
			wvForImageView.setWebViewClient(new WebViewClient() {
				// One dialog serves every page load of this client: a started page shows it, a
				// finished page dismisses it, and any error from either call is swallowed.
				CustomProgressDialog cpd = new CustomProgressDialog(context);

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					try {
						cpd.setCancelable(false);
						cpd.show();
					} catch (Exception e) {
						// dialog errors are ignored
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true after loading the link here keeps tapped links inside this
					// WebView instead of handing them to another app.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try {
						cpd.dismiss();
					} catch (Exception e) {
						// dialog errors are ignored
					}
				}
			});
			wvForImageView.loadUrl(supportUrl);

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
