/*
 * Binds a MessageDialogActivity's message text, container and OK button, and routes debounced OK
 * clicks to onBtnOkClicked. unbind clears those three fields and the listener, and throws if it is
 * called twice.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class MessageDialogActivity_ViewBinding implements Unbinder {
  private MessageDialogActivity target;

  private View btnOkView;

  @UiThread
  public MessageDialogActivity_ViewBinding(MessageDialogActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDialogActivity_ViewBinding(final MessageDialogActivity target, View source) {
    this.target = target;

    target.tvMsgText = Utils.findRequiredViewAsType(source, R.id.tv_msg_text, "field 'tvMsgText'", CustomTextViewRegular.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    // The raw view is kept in btnOkView so unbind can detach its listener after nulling
    // target.btnOk.
    target.btnOk = Utils.castView(btnOkView = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClicked'"), R.id.btn_ok, "field 'btnOk'", CustomButtonMedium.class);
    // Debounced, so a quick double tap calls onBtnOkClicked, and thus onBackPressed, only once.
    btnOkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the check above.
    this.target = null;

    target.tvMsgText = null;
    target.llSecond = null;
    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
