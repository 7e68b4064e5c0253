/*
 * Looks up the profile screen's views in a MyprofileActivity's layout, stores them in its fields
 * and sends taps on eight of them to the activity's handler methods. The constructor finds each
 * view by id under the source view and casts it to the field's type. For each clickable view it
 * also keeps a private reference, so that unbind can detach that view's listener later. unbind may
 * run only once. It nulls the activity's fields and clears every listener, so the views stop
 * holding the activity.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonRegular;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyprofileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks these bindings as already released.
   */
  private MyprofileActivity target;

  /**
   * Only views that get a click listener have a reference kept here. The toolbar, tvEmailIDValue
   * and tvMobileView are bound without listeners and have none.
   */
  private View btnUpdateViewRef;

  private View tvAddressValViewRef;

  private View ivProfileViewRef;

  private View rlChangePasswordViewRef;

  private View tvNameViewRef;

  private View rlEmailIdViewRef;

  private View rlMobileNoViewRef;

  private View ivEditProfileViewRef;

  @UiThread
  public MyprofileActivity_ViewBinding(MyprofileActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyprofileActivity_ViewBinding(final MyprofileActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout. The description string names the field and handler so
    // the error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onBtnUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", CustomButtonRegular.class);
    btnUpdateViewRef = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a quick double tap calls onBtnUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_AddressVal, "field 'tvAddressVal' and method 'editCustomerAddress'");
    target.tvAddressVal = Utils.castView(view, R.id.tv_AddressVal, "field 'tvAddressVal'", CustomTextViewRegular.class);
    tvAddressValViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCustomerAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_profile, "field 'iv_profile' and method 'updateProfile'");
    target.iv_profile = Utils.castView(view, R.id.iv_profile, "field 'iv_profile'", CircleImageView.class);
    ivProfileViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'changepassword'");
    target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    rlChangePasswordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changepassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onEditName'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", CustomTextViewMedium.class);
    tvNameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditName();
      }
    });
    // Bound for display only, so no click listener and no stored reference.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_email_id, "field 'rlEmailId' and method 'EditEmailId'");
    target.rlEmailId = Utils.castView(view, R.id.rl_email_id, "field 'rlEmailId'", RelativeLayout.class);
    rlEmailIdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EditEmailId();
      }
    });
    target.tvEmailIDValue = Utils.findRequiredViewAsType(source, R.id.tv_emailID_value, "field 'tvEmailIDValue'", CustomTextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.rl_mobile_no, "field 'rlMobileNo' and method 'EditMobileNo'");
    target.rlMobileNo = Utils.castView(view, R.id.rl_mobile_no, "field 'rlMobileNo'", RelativeLayout.class);
    rlMobileNoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EditMobileNo();
      }
    });
    target.tvMobileView = Utils.findRequiredViewAsType(source, R.id.tv_mobile_view, "field 'tvMobileView'", CustomTextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_profile, "field 'ivEditProfile' and method 'editProfile'");
    target.ivEditProfile = Utils.castView(view, R.id.iv_edit_profile, "field 'ivEditProfile'", ImageView.class);
    ivEditProfileViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyprofileActivity target = this.target;
    // A second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call to unbind hits the check above.
    this.target = null;

    target.btnUpdate = null;
    target.tvAddressVal = null;
    target.iv_profile = null;
    target.rlChangePassword = null;
    target.tvName = null;
    target.toolbar = null;
    target.rlEmailId = null;
    target.tvEmailIDValue = null;
    target.rlMobileNo = null;
    target.tvMobileView = null;
    target.ivEditProfile = null;

    // Each anonymous listener captures the activity. Removing the listeners stops the views from
    // keeping a released activity reachable.
    btnUpdateViewRef.setOnClickListener(null);
    btnUpdateViewRef = null;
    tvAddressValViewRef.setOnClickListener(null);
    tvAddressValViewRef = null;
    ivProfileViewRef.setOnClickListener(null);
    ivProfileViewRef = null;
    rlChangePasswordViewRef.setOnClickListener(null);
    rlChangePasswordViewRef = null;
    tvNameViewRef.setOnClickListener(null);
    tvNameViewRef = null;
    rlEmailIdViewRef.setOnClickListener(null);
    rlEmailIdViewRef = null;
    rlMobileNoViewRef.setOnClickListener(null);
    rlMobileNoViewRef = null;
    ivEditProfileViewRef.setOnClickListener(null);
    ivEditProfileViewRef = null;
  }
}
