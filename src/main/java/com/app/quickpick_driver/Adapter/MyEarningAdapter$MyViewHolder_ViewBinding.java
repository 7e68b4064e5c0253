/*
 * Fills the seven view fields of a MyEarningAdapter.MyViewHolder from a row view, and unbind sets
 * them back to null. The constructor looks up each view by resource ID through ButterKnife's Utils
 * and casts it to the field's declared type. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewMedium;

public class MyEarningAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private MyEarningAdapter.MyViewHolder target;

  @UiThread
  public MyEarningAdapter$MyViewHolder_ViewBinding(MyEarningAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view has another type.
    // The quoted field name goes into that error message.
    target.tvPaidAmountByAdmin = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount_by_admin, "field 'tvPaidAmountByAdmin'", CustomTextViewMedium.class);
    target.tvUniqueId = Utils.findRequiredViewAsType(source, R.id.tv_unique_id, "field 'tvUniqueId'", CustomTextViewMedium.class);
    target.tvStatusEarning = Utils.findRequiredViewAsType(source, R.id.tv_status_earning, "field 'tvStatusEarning'", CustomTextViewMedium.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btnReject'", CustomButtonMedium.class);
    target.btnApprove = Utils.findRequiredViewAsType(source, R.id.btn_approve, "field 'btnApprove'", CustomButtonMedium.class);
    target.llApproveReject = Utils.findRequiredViewAsType(source, R.id.ll_approve_reject, "field 'llApproveReject'", LinearLayout.class);
    target.llApproveRejectStatus = Utils.findRequiredViewAsType(source, R.id.ll_approve_reject_status, "field 'llApproveRejectStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningAdapter.MyViewHolder target = this.target;
    // A second unbind lands here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaidAmountByAdmin = null;
    target.tvUniqueId = null;
    target.tvStatusEarning = null;
    target.btnReject = null;
    target.btnApprove = null;
    target.llApproveReject = null;
    target.llApproveRejectStatus = null;
  }
}
