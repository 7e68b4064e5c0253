/*
 * Connects MainActivity's views to its fields and its clickable views to handler methods,
 * searching one source view; unbind() undoes all of it. Binding runs top to bottom, and every
 * lookup is required, so the first missing id or wrong view type throws and leaves later fields
 * unset. Nine views get click listeners. Each is saved in its own field, because four of them have
 * no activity field and the rest are nulled on the activity before unbind() removes the listeners.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonRegular;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.SwipeButton.SwipeButton;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds MainActivity's view fields and click handlers, and clears them again in unbind().
 * Every lookup is required: a missing id or a view of another type throws while binding.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); null means the bindings are already
   * released.
   */
  private MainActivity target;

  /**
   * These hold the views whose click listener this object set; unbind() clears each listener
   * through them.
   */
  private View rlDestinationView;
  private View btnOkView;
  private View btnCancelView;
  private View tvViewdetailView;
  private View btnCancelRideView;
  private View ivCheckMyJobView;
  private View ivCurrentLocView;
  private View ivNavigationView;
  private View mrlReceiverInfoView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and it is what the thrown exception reports
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'bs_cancel'");
    // castView throws if the found view is not a CustomButtonRegular.
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", CustomButtonRegular.class);
    btnCancelView = view;
    // Clicks go through a debouncing listener, which ignores further clicks until the main thread
    // has handled the first one, so a quick double tap calls bs_cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bs_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'bs_ok'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", CustomButtonRegular.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bs_ok();
      }
    });
    // view and map are kept as plain View, so any view type with these ids is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rl_rider = Utils.findRequiredViewAsType(source, R.id.rl_rider, "field 'rl_rider'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation' and method 'onNavigationClicked'");
    target.ivNavigation = Utils.castView(view, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    ivNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tv_toolbarTitle'", CustomTextViewRegular.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'rootFrame'", RelativeLayout.class);
    target.rootll = Utils.findRequiredViewAsType(source, R.id.rootll, "field 'rootll'", LinearLayout.class);
    target.rlwhere = Utils.findRequiredViewAsType(source, R.id.rlwhere, "field 'rlwhere'", RelativeLayout.class);
    target.map = Utils.findRequiredView(source, R.id.map, "field 'map'");
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomTextViewMedium.class);
    target.tv_pickup_location = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field 'tv_pickup_location'", CustomTextViewRegular.class);
    target.tv_destination_location = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tv_destination_location'", CustomTextViewRegular.class);
    // Found once and used for the field, the saved reference and the listener alike.
    view = Utils.findRequiredView(source, R.id.mrl_receiver_info, "field 'mrlReceiverInfo' and method 'onMrlReceiverInfoClicked'");
    target.mrlReceiverInfo = Utils.castView(view, R.id.mrl_receiver_info, "field 'mrlReceiverInfo'", MaterialRippleLayout.class);
    mrlReceiverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMrlReceiverInfoClicked();
      }
    });
    target.layout_view_details = Utils.findRequiredViewAsType(source, R.id.layout_view_details, "field 'layout_view_details'", LinearLayout.class);
    target.btn_start_end_trip = Utils.findRequiredViewAsType(source, R.id.btn_start_end_trip, "field 'btn_start_end_trip'", SwipeButton.class);
    target.btn_end_trip = Utils.findRequiredViewAsType(source, R.id.btn_end_trip, "field 'btn_end_trip'", SwipeButton.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_ride, "field 'btn_cancel_ride' and method 'cancelride'");
    target.btn_cancel_ride = Utils.castView(view, R.id.btn_cancel_ride, "field 'btn_cancel_ride'", CustomButtonRegular.class);
    btnCancelRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelride();
      }
    });
    target.rv_nav_drawer = Utils.findRequiredViewAsType(source, R.id.rv_nav_drawer, "field 'rv_nav_drawer'", RecyclerView.class);
    // From here on, views are bound for clicks only; the saved reference is the only handle this
    // class keeps on them.
    view = Utils.findRequiredView(source, R.id.rl_destination, "method 'onRlDestinationClicked'");
    rlDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlDestinationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewdetail, "method 'viewDetails'");
    tvViewdetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check_my_job, "method 'onCheckMyJobClicked'");
    ivCheckMyJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckMyJobClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_current_loc, "method 'onViewClicked'");
    ivCurrentLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() fails here instead of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset so the activity holds no views after unbinding; the order among
    // these assignments does not matter.
    target.btn_cancel = null;
    target.btn_ok = null;
    target.view = null;
    target.rl_rider = null;
    target.ivNavigation = null;
    target.toolbar = null;
    target.tv_toolbarTitle = null;
    target.drawer = null;
    target.rootFrame = null;
    target.rootll = null;
    target.rlwhere = null;
    target.map = null;
    target.navigationView = null;
    target.iv_profile = null;
    target.tv_name = null;
    target.tv_pickup_location = null;
    target.tv_destination_location = null;
    target.mrlReceiverInfo = null;
    target.layout_view_details = null;
    target.btn_start_end_trip = null;
    target.btn_end_trip = null;
    target.btn_cancel_ride = null;
    target.rv_nav_drawer = null;

    // Listeners are removed through the saved references, which also covers the four views the
    // activity has no field for.
    rlDestinationView.setOnClickListener(null);
    rlDestinationView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    tvViewdetailView.setOnClickListener(null);
    tvViewdetailView = null;
    btnCancelRideView.setOnClickListener(null);
    btnCancelRideView = null;
    ivCheckMyJobView.setOnClickListener(null);
    ivCheckMyJobView = null;
    ivCurrentLocView.setOnClickListener(null);
    ivCurrentLocView = null;
    ivNavigationView.setOnClickListener(null);
    ivNavigationView = null;
    mrlReceiverInfoView.setOnClickListener(null);
    mrlReceiverInfoView = null;
  }
}
