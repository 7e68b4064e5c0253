/*
 * Looks up a navigation menu row's icon, label and container views in the given root view and
 * stores them on the holder, and unbind later clears those same fields. Each instance binds one
 * holder once, and unbind can succeed only once.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class NavigationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NavigationAdapter.MyViewHolder target;

  @UiThread
  public NavigationAdapter$MyViewHolder_ViewBinding(NavigationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException when the id is absent from source or the view has another type,
    // so the row layout must contain all three ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", CustomTextViewRegular.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvMenu = null;
    target.layoutContainer = null;
  }
}
