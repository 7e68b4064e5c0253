/*
 * Fills CompletedFragment's four view fields by looking up their ids in the inflated view. On
 * unbind it clears them again, so the fragment no longer references those views.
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

public class CompletedFragment_ViewBinding implements Unbinder {
  private CompletedFragment target;

  @UiThread
  public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
    this.target = target;

    // Each call demands a view of the given id and type; when the view is absent, the field
    // description text names the field in the exception.
    target.rvBooking = Utils.findRequiredViewAsType(source, R.id.rv_booking, "field 'rvBooking'", RecyclerView.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewRegular.class);
    target.rlSadcloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadcloud'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedFragment target = this.target;
    // Unbinding twice is an error rather than a no-op, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call is caught by the check above.
    this.target = null;

    target.rvBooking = null;
    target.sadCloud = null;
    target.sadCloudText = null;
    target.rlSadcloud = null;
  }
}
