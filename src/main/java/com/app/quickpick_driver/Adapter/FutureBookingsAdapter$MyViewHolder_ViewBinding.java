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

public class FutureBookingsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which marks the binding as used.
   */
  private FutureBookingsAdapter.MyViewHolder target;

  @UiThread
  public FutureBookingsAdapter$MyViewHolder_ViewBinding(FutureBookingsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Any id missing from the row layout, or a view of another class, makes the lookup throw an
    // exception quoting the field text, so the row must keep all eight ids with these types.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextViewMedium.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", CustomTextViewLight.class);
    target.tvPickupLocation = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field 'tvPickupLocation'", CustomTextViewRegular.class);
    target.tvDestinationLocation = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tvDestinationLocation'", CustomTextViewRegular.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", CustomTextViewMedium.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", CustomTextViewMedium.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureBookingsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above rejects a second call.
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
