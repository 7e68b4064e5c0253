/*
 * Wires the eight @BindView fields of a CompletedAdapter.MyViewHolder to the views of its row and
 * later clears them. The constructor looks up each view by id in source and casts it to the
 * field's class. unbind releases the same fields. A binding can be cleared only once, since a
 * second unbind throws.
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

public class CompletedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private CompletedAdapter.MyViewHolder target;

  @UiThread
  public CompletedAdapter$MyViewHolder_ViewBinding(CompletedAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field text if the id is missing from the row
    // layout or the view is not of the requested class, so the layout must keep all eight ids with
    // these types.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", CustomTextViewMedium.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextViewMedium.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", CustomTextViewLight.class);
    target.tvPickupLocation = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field 'tvPickupLocation'", CustomTextViewRegular.class);
    target.tvDestinationLocation = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tvDestinationLocation'", CustomTextViewRegular.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", CustomTextViewMedium.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above rejects any later call.
    this.target = null;

    target.ivProfile = null;
    target.tvCompleted = null;
    target.tvName = null;
    target.tvCarNumber = null;
    target.tvPickupLocation = null;
    target.tvDestinationLocation = null;
    target.tvStatus = null;
    target.tvKm = null;
  }
}
