/*
 * Binds the three @BindView fields of an EarningAdapter.MyViewHolder to views in a payments row
 * and clears them on unbind; clearing works once, and a second call throws.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class EarningAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which makes a repeated unbind throw.
   */
  private EarningAdapter.MyViewHolder target;

  @UiThread
  public EarningAdapter$MyViewHolder_ViewBinding(EarningAdapter.MyViewHolder target, View source) {
    this.target = target;

    // tv_tag, rl_check and tv_ban must exist in the row with these classes, or the lookup throws
    // an exception naming the field.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", CustomTextViewRegular.class);
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.tv_ban = Utils.findRequiredViewAsType(source, R.id.tv_ban, "field 'tv_ban'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails the null check.
    this.target = null;

    target.tv_tag = null;
    target.rl_check = null;
    target.tv_ban = null;
  }
}
