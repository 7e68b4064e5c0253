/*
 * Connects OtpVerifyActivity's annotated fields and click handlers to its inflated views, and
 * undoes that on unbind. The constructor looks up each view by id and stores it in the activity's
 * field. It wires tv_resend_otp to onResendOtpClicked and btn_confirm to onViewClicked through
 * debouncing listeners. unbind clears the fields and listeners and may run only once.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.PinEntryEditText;

public class OtpVerifyActivity_ViewBinding implements Unbinder {
  private OtpVerifyActivity target;

  private View resendOtpView;

  private View confirmView;

  @UiThread
  public OtpVerifyActivity_ViewBinding(OtpVerifyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpVerifyActivity_ViewBinding(final OtpVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.txtPinEntry = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'txtPinEntry'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_otp, "field 'tvResendOtp' and method 'onResendOtpClicked'");
    target.tvResendOtp = Utils.castView(view, R.id.tv_resend_otp, "field 'tvResendOtp'", CustomTextViewRegular.class);
    // Kept so unbind can remove this listener later.
    resendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendOtpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CustomButtonMedium.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerifyActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.txtPinEntry = null;
    target.tvResendOtp = null;
    target.btnConfirm = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;

    // Removing the listeners drops the views' references to the activity's handlers.
    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
