/*
 * Connects TermsAndConditionActivity's WebView and OK button to the layout and routes taps on the
 * button to onViewClicked. unbind clears both fields, detaches the listener and throws if called a
 * second time.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;

public class TermsAndConditionActivity_ViewBinding implements Unbinder {
	private TermsAndConditionActivity target;

	/**
	 * Kept so unbind can still detach the listener once target.btnOk is null.
	 */
	private View btnOkView;

	@UiThread
	public TermsAndConditionActivity_ViewBinding(TermsAndConditionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TermsAndConditionActivity_ViewBinding(final TermsAndConditionActivity target, View source) {
		this.target = target;

		View view;
		target.wvForTermsView = Utils.findRequiredViewAsType(source, R.id.wv_for_terms_view, "field 'wvForTermsView'", WebView.class);
		// The button is looked up untyped and then cast, so one view supplies the field, the
		// stored copy and the listener. A missing id or a wrong class throws with the quoted
		// names.
		view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
		target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", CustomButtonMedium.class);
		btnOkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TermsAndConditionActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.wvForTermsView = null;
		target.btnOk = null;

		btnOkView.setOnClickListener(null);
		btnOkView = null;
	}
}
