/*
 * Binds the nine @BindView fields of MyEarningActivity by looking each one up by id in a source
 * view, and later clears them. ButterKnife.bind(this) in the activity leads to the one-argument
 * constructor, which searches the window's decor view. unbind nulls every field and may be called
 * only once.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class MyEarningActivity_ViewBinding implements Unbinder {
  private MyEarningActivity target;

  @UiThread
  public MyEarningActivity_ViewBinding(MyEarningActivity target) {
    // Uses the whole window's view tree, so it must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEarningActivity_ViewBinding(MyEarningActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field
    // description is used in that error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'tvPaidAmount'", CustomTextViewMedium.class);
    target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", CustomTextViewMedium.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", CustomTextViewMedium.class);
    target.rvMyEarning = Utils.findRequiredViewAsType(source, R.id.rv_my_earning, "field 'rvMyEarning'", RecyclerView.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewRegular.class);
    target.rlSadcloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadcloud'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvPaidAmount = null;
    target.tvUnpaidAmount = null;
    target.tvTotalAmount = null;
    target.rvMyEarning = null;
    target.sadCloud = null;
    target.sadCloudText = null;
    target.rlSadcloud = null;
  }
}
