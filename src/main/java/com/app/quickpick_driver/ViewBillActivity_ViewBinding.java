/*
 * Binds ViewBillActivity's toolbar title, toolbar and WebView by id from a root view. Binding
 * fails with IllegalStateException when any of these views is missing or has another type. unbind
 * nulls the three fields again.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class ViewBillActivity_ViewBinding implements Unbinder {
  private ViewBillActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public ViewBillActivity_ViewBinding(ViewBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewBillActivity_ViewBinding(ViewBillActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wvForImageView = Utils.findRequiredViewAsType(source, R.id.wv_for_image_view, "field 'wvForImageView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewBillActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.wvForImageView = null;
  }
}
