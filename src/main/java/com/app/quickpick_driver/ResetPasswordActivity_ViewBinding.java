/*
 * Connects ResetPasswordActivity's annotated fields to views in its layout and routes taps on the
 * submit button to onResetSubmitClicked. The one-argument constructor searches the activity
 * window. The two-argument constructor looks up each id, fails on a view that is missing or of the
 * wrong type, and attaches the click listener. unbind clears every field and the listener and may
 * run only once.
 */
package com.app.quickpick_driver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewAwesome;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private ResetPasswordActivity target;

  /**
   * Kept only so unbind can remove the listener it attached to the submit button.
   */
  private View resetSubmitView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etNewPasswordRes = Utils.findRequiredViewAsType(source, R.id.et_new_password_res, "field 'etNewPasswordRes'", MaterialEditText.class);
    target.etConfirmPasswordRes = Utils.findRequiredViewAsType(source, R.id.et_confirm_password_res, "field 'etConfirmPasswordRes'", MaterialEditText.class);
    // Fetched as a plain View first because the same view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_reset_submit, "field 'btnResetSubmit' and method 'onResetSubmitClicked'");
    target.btnResetSubmit = Utils.castView(view, R.id.btn_reset_submit, "field 'btnResetSubmit'", CustomButtonMedium.class);
    resetSubmitView = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread re-enables
    // clicks, so a quick double tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetSubmitClicked();
      }
    });
    target.tvPassValOne = Utils.findRequiredViewAsType(source, R.id.tvPassValOne, "field 'tvPassValOne'", CustomTextViewRegular.class);
    target.tvPassValTwo = Utils.findRequiredViewAsType(source, R.id.tvPassValTwo, "field 'tvPassValTwo'", CustomTextViewRegular.class);
    target.tvPassValThree = Utils.findRequiredViewAsType(source, R.id.tvPassValThree, "field 'tvPassValThree'", CustomTextViewRegular.class);
    target.tvPassValFour = Utils.findRequiredViewAsType(source, R.id.tvPassValFour, "field 'tvPassValFour'", CustomTextViewRegular.class);
    target.tvPassValFive = Utils.findRequiredViewAsType(source, R.id.tvPassValFive, "field 'tvPassValFive'", CustomTextViewRegular.class);
    target.twaPassValOne = Utils.findRequiredViewAsType(source, R.id.twaPassValOne, "field 'twaPassValOne'", CustomTextViewAwesome.class);
    target.twaPassValTwo = Utils.findRequiredViewAsType(source, R.id.twaPassValTwo, "field 'twaPassValTwo'", CustomTextViewAwesome.class);
    target.twaPassValThree = Utils.findRequiredViewAsType(source, R.id.twaPassValThree, "field 'twaPassValThree'", CustomTextViewAwesome.class);
    target.twaPassValFour = Utils.findRequiredViewAsType(source, R.id.twaPassValFour, "field 'twaPassValFour'", CustomTextViewAwesome.class);
    target.twaPassValFive = Utils.findRequiredViewAsType(source, R.id.twaPassValFive, "field 'twaPassValFive'", CustomTextViewAwesome.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the guard above.
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.etNewPasswordRes = null;
    target.etConfirmPasswordRes = null;
    target.btnResetSubmit = null;
    target.tvPassValOne = null;
    target.tvPassValTwo = null;
    target.tvPassValThree = null;
    target.tvPassValFour = null;
    target.tvPassValFive = null;
    target.twaPassValOne = null;
    target.twaPassValTwo = null;
    target.twaPassValThree = null;
    target.twaPassValFour = null;
    target.twaPassValFive = null;

    // Removing the listener breaks the button's reference to the activity through the anonymous
    // listener.
    resetSubmitView.setOnClickListener(null);
    resetSubmitView = null;
  }
}
