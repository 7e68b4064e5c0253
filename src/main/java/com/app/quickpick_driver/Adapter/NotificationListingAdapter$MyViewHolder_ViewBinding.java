/*
 * Finds a notification row's profile image, title, time and description views in the given root
 * view and assigns them to the holder's fields, and unbind nulls the same fields. One instance
 * binds one holder, and a second unbind call fails.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class NotificationListingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationListingAdapter.MyViewHolder target;

  @UiThread
  public NotificationListingAdapter$MyViewHolder_ViewBinding(
      NotificationListingAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextViewRegular.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomTextViewRegular.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListingAdapter.MyViewHolder target = this.target;
    // Because target is cleared right after this check, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDesc = null;
  }
}
