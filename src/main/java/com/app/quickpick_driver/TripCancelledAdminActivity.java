/*
 * Shows a message screen whose OK button, like the back key, closes it.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class TripCancelledAdminActivity extends AppCompatActivity {

	@BindView(R.id.tv_msg_text)
	CustomTextViewRegular tvMsgText;
	@BindView(R.id.ll_second)
	LinearLayout llSecond;
	@BindView(R.id.btn_ok)
	CustomButtonMedium btnOk;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_cancelled_admin);
		ButterKnife.bind(this);
		context = this;
	}

	/**
	 * Writes message into the bound text view, so it works only after onCreate has bound the
	 * views; before that, tvMsgText is still null.
	 */
	public void setMessage(String message) {
		tvMsgText.setText(message);
	}

	/**
	 * The view binding class forwards debounced taps on btn_ok to this method.
	 */
	@OnClick(R.id.btn_ok)
	public void onBtnOkClicked() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
