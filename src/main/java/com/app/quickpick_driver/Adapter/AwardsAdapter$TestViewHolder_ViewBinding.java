/*
 * Binds the two row views of an awards list holder by resource id when it is constructed. unbind()
 * later sets both fields back to null so the holder no longer holds the views.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AwardsAdapter$TestViewHolder_ViewBinding implements Unbinder {
  private AwardsAdapter.TestViewHolder target;

  @UiThread
  public AwardsAdapter$TestViewHolder_ViewBinding(AwardsAdapter.TestViewHolder target, View source) {
    this.target = target;

    target.tv_Cat_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_Cat_name'", TextView.class);
    target.ivCatImg = Utils.findRequiredViewAsType(source, R.id.iv_cat_img, "field 'ivCatImg'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardsAdapter.TestViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so only the first unbind() succeeds and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Cat_name = null;
    target.ivCatImg = null;
  }
}
