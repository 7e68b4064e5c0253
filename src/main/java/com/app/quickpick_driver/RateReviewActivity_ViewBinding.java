/*
 * Binds RateReviewActivity's four views to its fields and clears them again. The one-argument
 * constructor uses the window's decor view as the root. The other constructor looks up each
 * required view by id and type. unbind nulls the fields and may be called only once.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class RateReviewActivity_ViewBinding implements Unbinder {
  private RateReviewActivity target;

  @UiThread
  public RateReviewActivity_ViewBinding(RateReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateReviewActivity_ViewBinding(RateReviewActivity target, View source) {
    this.target = target;

    // Each lookup fails straight away if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_rate_review = Utils.findRequiredViewAsType(source, R.id.rv_rate_review, "field 'rv_rate_review'", RecyclerView.class);
    target.rlSadCloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadCloud'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateReviewActivity target = this.target;
    // A second call fails here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rv_rate_review = null;
    target.rlSadCloud = null;
  }
}
