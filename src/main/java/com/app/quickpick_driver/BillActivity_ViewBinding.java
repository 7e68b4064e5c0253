/*
 * Connects BillActivity to its layout: each annotated field is looked up by id and assigned, and
 * the OK button and phone-call row are given click listeners that call the activity's annotated
 * methods. unbind reverses this by nulling the fields and detaching the listeners, so it can only
 * be called once per binding. The single-argument constructor uses the activity window's decor
 * view as the search root.
 */
package com.app.quickpick_driver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private BillActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners later.
   */
  private View btnOkView;

  private View llPhoneCallView;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type. The quoted field name is used
    // only in that error message.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_discount_title = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'tv_discount_title'", CustomTextViewMedium.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", CustomTextViewRegular.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", CustomTextViewRegular.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", CustomTextViewRegular.class);
    target.tvPoOptional = Utils.findRequiredViewAsType(source, R.id.tv_po_optional, "field 'tvPoOptional'", CustomTextViewRegular.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", CustomTextViewRegular.class);
    target.tvReceiverMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_mobile_no, "field 'tvReceiverMobileNo'", CustomTextViewRegular.class);
    target.tvAppSuitNo = Utils.findRequiredViewAsType(source, R.id.tv_app_suit_no, "field 'tvAppSuitNo'", CustomTextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'btn_ok'");
    btnOkView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap calls btn_ok once and opens one rating dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_call, "method 'onLlPhoneCallClicked'");
    llPhoneCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPhoneCallClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tv_discount_title = null;
    target.tv_distance = null;
    target.tv_time = null;
    target.tv_total = null;
    target.tvPoOptional = null;
    target.tvReceiverName = null;
    target.tvReceiverMobileNo = null;
    target.tvAppSuitNo = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // captured the target.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llPhoneCallView.setOnClickListener(null);
    llPhoneCallView = null;
  }
}
