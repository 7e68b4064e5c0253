/*
 * Looks up the eight views of a cancelled-trip row holder by resource id when it is constructed
 * and stores them on the holder's fields. unbind() later sets all eight back to null. Each lookup
 * goes through Utils.findRequiredViewAsType. A layout that lacks one of the ids, or holds a view
 * of another type there, therefore fails during construction rather than leaving a null field for
 * onBindViewHolder to hit.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class CancelledAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CancelledAdapter.MyViewHolder target;

  @UiThread
  public CancelledAdapter$MyViewHolder_ViewBinding(CancelledAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is absent from the
    // source view.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextViewMedium.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", CustomTextViewLight.class);
    target.tvPickupLocation = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field 'tvPickupLocation'", CustomTextViewRegular.class);
    target.tvDestinationLocation = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tvDestinationLocation'", CustomTextViewRegular.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", CustomTextViewMedium.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", CustomTextViewMedium.class);
    // tvKm is still required here even though the adapter hides it on every bind.
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelledAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind() fails fast
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvName = null;
    target.tvCarNumber = null;
    target.tvPickupLocation = null;
    target.tvDestinationLocation = null;
    target.tvStatus = null;
    target.tvCompleted = null;
    target.tvKm = null;
  }
}
