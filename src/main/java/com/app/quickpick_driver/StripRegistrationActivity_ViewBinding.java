/*
 * Binds the three views that StripRegistrationActivity uses by finding each one by id under a root
 * view and assigning it to the matching field. unbind sets those fields back to null and can run
 * only once.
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

public class StripRegistrationActivity_ViewBinding implements Unbinder {
  private StripRegistrationActivity target;

  @UiThread
  public StripRegistrationActivity_ViewBinding(StripRegistrationActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StripRegistrationActivity_ViewBinding(StripRegistrationActivity target, View source) {
    this.target = target;

    // The lookup is required: a missing view, or one of the wrong type, throws with the quoted
    // field name.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wvForStripRegistration = Utils.findRequiredViewAsType(source, R.id.wv_for_strip_registration, "field 'wvForStripRegistration'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StripRegistrationActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.wvForStripRegistration = null;
  }
}
