/*
 * Binds the five @BindView fields of MyJobsActivity by id and clears them on unbind, which may run
 * only once. The one-argument constructor looks the views up in the window's decor view, after the
 * layout has been set.
 */
package com.app.quickpick_driver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.google.android.material.tabs.TabLayout;

public class MyJobsActivity_ViewBinding implements Unbinder {
  private MyJobsActivity target;

  @UiThread
  public MyJobsActivity_ViewBinding(MyJobsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyJobsActivity_ViewBinding(MyJobsActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is a plain View, so only the presence of the id is checked, not its type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJobsActivity target = this.target;
    // Throws on a second call because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.view = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
