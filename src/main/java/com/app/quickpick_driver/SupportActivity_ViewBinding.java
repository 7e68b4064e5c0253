/*
 * Wires SupportActivity's views and click handlers to its layout and later tears them down. The
 * constructor looks up each required view by id and stores it in the activity's field. For the six
 * tappable rows it also keeps its own reference and attaches a listener that forwards taps to the
 * matching activity method. unbind reverses this: it clears the activity's fields, detaches each
 * stored listener and drops the references. Each step is meant to run once, in that order.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class SupportActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
	 */
	private SupportActivity target;

	/**
	 * Row views are kept here so unbind can still remove their click listeners after the
	 * activity's own fields have been cleared.
	 */
	private View rlAboutUsView;
	private View rlPrivacyPolicyView;
	private View rlContactUsView;
	private View rlHelpView;
	private View rlTermsAndCondView;
	private View rlEmrgencyContactView;

	@UiThread
	public SupportActivity_ViewBinding(SupportActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * target is final so the anonymous listeners below can capture it; because they hold the
	 * activity directly, unbind must detach them to let go of it.
	 */
	@UiThread
	public SupportActivity_ViewBinding(final SupportActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws IllegalStateException, quoting the field and method text,
		// when the id is absent from source. The typed lookups also fail when the view has another
		// class, so a layout change shows up here rather than later as a null.
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", CustomTextViewRegular.class);
		target.tvGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender_view, "field 'tvGenderView'", ImageView.class);
		// Rows with handlers are found untyped first, so one View serves for the cast into the
		// field, the copy kept in this binding and the listener.
		view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onRlAboutUsClicked'");
		target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
		rlAboutUsView = view;
		// DebouncingOnClickListener drops a click that follows another too quickly, so a fast
		// double tap runs onRlAboutUsClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlAboutUsClicked();
			}
		});
		target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", CustomTextViewRegular.class);
		target.tvMobileView = Utils.findRequiredViewAsType(source, R.id.tv_mobile_view, "field 'tvMobileView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy' and method 'onRlPrivacyPolicyClicked'");
		target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
		rlPrivacyPolicyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlPrivacyPolicyClicked();
			}
		});
		target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", CustomTextViewRegular.class);
		view = Utils.findRequiredView(source, R.id.rl_contact_us, "field 'rlContactUs' and method 'onRlContactUsClicked'");
		target.rlContactUs = Utils.castView(view, R.id.rl_contact_us, "field 'rlContactUs'", RelativeLayout.class);
		rlContactUsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlContactUsClicked();
			}
		});
		target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", CustomTextViewRegular.class);
		view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onRlHelpClicked'");
		target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
		rlHelpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlHelpClicked();
			}
		});
		target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
		target.tvTermsAndCond = Utils.findRequiredViewAsType(source, R.id.tv_terms_and_cond, "field 'tvTermsAndCond'", CustomTextViewRegular.class);
		target.tvTermsAnd = Utils.findRequiredViewAsType(source, R.id.tv_terms_and, "field 'tvTermsAnd'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_terms_and_cond, "field 'rlTermsAndCond' and method 'onRlTermsAndCondClicked'");
		target.rlTermsAndCond = Utils.castView(view, R.id.rl_terms_and_cond, "field 'rlTermsAndCond'", RelativeLayout.class);
		rlTermsAndCondView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlTermsAndCondClicked();
			}
		});
		target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tv_contact_no, "field 'tvContactNo'", CustomTextViewRegular.class);
		// The field and id keep the rlEmrgencyContact spelling while the handler is
		// onRlEmergencyContactClicked; both names must match the activity's declarations exactly.
		view = Utils.findRequiredView(source, R.id.rl_emrgency_contact, "field 'rlEmrgencyContact' and method 'onRlEmergencyContactClicked'");
		target.rlEmrgencyContact = Utils.castView(view, R.id.rl_emrgency_contact, "field 'rlEmrgencyContact'", RelativeLayout.class);
		rlEmrgencyContactView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlEmergencyContactClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SupportActivity target = this.target;
		// The first unbind nulls target, so calling unbind again throws instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The activity's fields are cleared first, so any code that reads them afterwards sees
		// null rather than views of a discarded layout.
		target.tvToolbarTitle = null;
		target.toolbar = null;
		target.tvAboutUs = null;
		target.tvGenderView = null;
		target.rlAboutUs = null;
		target.tvPrivacyPolicy = null;
		target.tvMobileView = null;
		target.rlPrivacyPolicy = null;
		target.tvContactUs = null;
		target.rlContactUs = null;
		target.tvHelp = null;
		target.rlHelp = null;
		target.llFirst = null;
		target.tvTermsAndCond = null;
		target.tvTermsAnd = null;
		target.rlTermsAndCond = null;
		target.tvContactNo = null;
		target.rlEmrgencyContact = null;

		// Each row's listener is removed before its reference is dropped; once the activity's
		// fields are null, these stored views are the only route left to those listeners.
		rlAboutUsView.setOnClickListener(null);
		rlAboutUsView = null;
		rlPrivacyPolicyView.setOnClickListener(null);
		rlPrivacyPolicyView = null;
		rlContactUsView.setOnClickListener(null);
		rlContactUsView = null;
		rlHelpView.setOnClickListener(null);
		rlHelpView = null;
		rlTermsAndCondView.setOnClickListener(null);
		rlTermsAndCondView = null;
		rlEmrgencyContactView.setOnClickListener(null);
		rlEmrgencyContactView = null;
	}
}
