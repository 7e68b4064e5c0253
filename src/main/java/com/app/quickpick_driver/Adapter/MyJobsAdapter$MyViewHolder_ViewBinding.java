/*
 * Fills the twelve view fields of a MyJobsAdapter.MyViewHolder from a row view, and unbind sets
 * them back to null. Each lookup goes through ButterKnife's Utils by resource ID with a type
 * check. A row layout missing one of these IDs therefore fails when the holder is created, not
 * when it is bound. The holder's waypoint views are not part of this binding; the holder finds
 * them itself.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.daimajia.swipe.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyJobsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind clears this so that a second call can be detected.
   */
  private MyJobsAdapter.MyViewHolder target;

  @UiThread
  public MyJobsAdapter$MyViewHolder_ViewBinding(MyJobsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if iv_reject is absent from source or is not an ImageView. The same rule holds for
    // each lookup below.
    target.ivReject = Utils.findRequiredViewAsType(source, R.id.iv_reject, "field 'ivReject'", ImageView.class);
    target.rlReject = Utils.findRequiredViewAsType(source, R.id.rl_reject, "field 'rlReject'", RelativeLayout.class);
    target.ivAccept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'ivAccept'", ImageView.class);
    target.rlAccept = Utils.findRequiredViewAsType(source, R.id.rl_accept, "field 'rlAccept'", RelativeLayout.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", CustomTextViewMedium.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextViewRegular.class);
    target.tvPickupLocation = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field 'tvPickupLocation'", CustomTextViewRegular.class);
    target.llPickup = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'llPickup'", LinearLayout.class);
    target.tvDestinationLocation = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tvDestinationLocation'", CustomTextViewRegular.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    // swipe is the SwipeLayout that MyJobsAdapter disables for every row and names in
    // getSwipeLayoutResourceId.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJobsAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReject = null;
    target.rlReject = null;
    target.ivAccept = null;
    target.rlAccept = null;
    target.ivProfile = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvPickupLocation = null;
    target.llPickup = null;
    target.tvDestinationLocation = null;
    target.rlMiddle = null;
    target.swipe = null;
  }
}
