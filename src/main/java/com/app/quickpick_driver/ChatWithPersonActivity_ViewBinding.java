/*
 * Wires ChatWithPersonActivity's views to its fields, and its send button and type area to its
 * handler methods, all found under one source view; unbind() undoes this wiring. The constructor
 * must run after the layout is set, because every lookup is required and throws on a missing id or
 * a view of the wrong type. unbind() may run only once. The two click-bound views are kept in
 * their own fields so their listeners can still be removed after the activity's fields are nulled.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

/**
 * Binds ChatWithPersonActivity's view fields and click handlers, and clears them again in unbind().
 * Every lookup is required: a missing id or a view of another type throws while binding.
 */
public class ChatWithPersonActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); null marks the bindings as already
   * released.
   */
  private ChatWithPersonActivity target;

  private View btnSendChatView;
  private View llSendButtonView;

  @UiThread
  public ChatWithPersonActivity_ViewBinding(ChatWithPersonActivity target) {
    // With only the activity given, the search root is its window's decor view, so the content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatWithPersonActivity_ViewBinding(final ChatWithPersonActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rclMsg = Utils.findRequiredViewAsType(source, R.id.rcl_msg, "field 'rclMsg'", RecyclerView.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewMedium.class);
    target.rlSadcloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadcloud'", RelativeLayout.class);
    target.etTypeMsg = Utils.findRequiredViewAsType(source, R.id.etTypeMsg, "field 'etTypeMsg'", EditText.class);
    // Found as a plain View first so the same reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_send_chat, "field 'btnSendChat' and method 'onBtnSendChat'");
    target.btnSendChat = Utils.castView(view, R.id.btn_send_chat, "field 'btnSendChat'", Button.class);
    btnSendChatView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap calls onBtnSendChat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_button, "field 'llSendButton' and method 'onOnTypeChatClick'");
    target.llSendButton = Utils.castView(view, R.id.ll_send_button, "field 'llSendButton'", LinearLayout.class);
    llSendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnTypeChatClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWithPersonActivity target = this.target;
    // A second unbind() fails here instead of touching an activity whose bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rclMsg = null;
    target.sadCloud = null;
    target.sadCloudText = null;
    target.rlSadcloud = null;
    target.etTypeMsg = null;
    target.btnSendChat = null;
    target.llSendButton = null;

    // Listeners are removed through the saved views because the activity's own fields were nulled
    // just above.
    btnSendChatView.setOnClickListener(null);
    btnSendChatView = null;
    llSendButtonView.setOnClickListener(null);
    llSendButtonView = null;
  }
}
