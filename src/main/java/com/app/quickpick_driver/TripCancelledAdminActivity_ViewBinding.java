/*
 * Binds TripCancelledAdminActivity's message text, second layout and OK button by id, and sends
 * taps on the button to onBtnOkClicked. unbind undoes all of this and may run only once.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class TripCancelledAdminActivity_ViewBinding implements Unbinder {
	private TripCancelledAdminActivity target;

	/**
	 * Held separately so unbind can remove the click listener after clearing the activity's btnOk
	 * field.
	 */
	private View btnOkView;

	@UiThread
	public TripCancelledAdminActivity_ViewBinding(TripCancelledAdminActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TripCancelledAdminActivity_ViewBinding(final TripCancelledAdminActivity target, View source) {
		this.target = target;

		View view;
		target.tvMsgText = Utils.findRequiredViewAsType(source, R.id.tv_msg_text, "field 'tvMsgText'", CustomTextViewRegular.class);
		target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClicked'");
		target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CustomButtonMedium.class);
		btnOkView = view;
		// The listener captures the final target directly, which is why unbind has to detach it.
		// The debouncing drops a second tap that comes too fast.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBtnOkClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TripCancelledAdminActivity target = this.target;
		// A second call finds target already null and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMsgText = null;
		target.llSecond = null;
		target.btnOk = null;

		btnOkView.setOnClickListener(null);
		btnOkView = null;
	}
}
