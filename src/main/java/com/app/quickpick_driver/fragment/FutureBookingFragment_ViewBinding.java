/*
 * Connects FutureBookingFragment's four annotated view fields to the views in its inflated layout
 * and clears them again on unbind. The constructor looks up each view by id and type, and unbind
 * sets the same fields back to null.
 */
package com.app.quickpick_driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class FutureBookingFragment_ViewBinding implements Unbinder {
  private FutureBookingFragment target;

  @UiThread
  public FutureBookingFragment_ViewBinding(FutureBookingFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view has a different type.
    target.rvBooking = Utils.findRequiredViewAsType(source, R.id.rv_booking, "field 'rvBooking'", RecyclerView.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewRegular.class);
    target.rlSadcloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadcloud'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureBookingFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBooking = null;
    target.sadCloud = null;
    target.sadCloudText = null;
    target.rlSadcloud = null;
  }
}
