/*
 * Connects IntroActivity's annotated fields and click handlers to its views, and undoes that on
 * unbind. The constructor looks up each view by id in the source view and assigns it to the
 * activity's field. It also wires the two buttons to the activity's click methods. The button
 * views are kept so that unbind can detach their listeners and clear every field it set.
 */
package com.app.quickpick_driver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.loopingviewpager.ViewPagerIndicator;
import com.app.quickpick_driver.widget.CustomButtonMedium;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View btnSkipView;
  private View btnNextView;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // When only the activity is given, its window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onBtnSkipClicked'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", CustomButtonMedium.class);
    btnSkipView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // starts the login screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", CustomButtonMedium.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewPagerIndicator = null;
    target.btnSkip = null;
    target.btnNext = null;

    // Clearing the listeners stops the views from holding the activity through their click
    // callbacks.
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
