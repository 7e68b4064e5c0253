/*
 * Does ButterKnife view binding for ChatListActivity. The two-argument constructor looks up each
 * bound id in the given root view and assigns it to the activity's package-private fields, and it
 * fails if a view is missing or has the wrong type. The one-argument constructor uses the window's
 * decor view as that root. unbind sets the fields and the stored target to null, and calling
 * unbind a second time throws IllegalStateException.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is not found or the view
    // cannot be cast.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'rvChatList'", RecyclerView.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewMedium.class);
    target.rlSadcloud = Utils.findRequiredViewAsType(source, R.id.rlSadCloud, "field 'rlSadcloud'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListActivity target = this.target;
    // A null target means unbind has already run, so the stored target also serves as the bound
    // flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rvChatList = null;
    target.sadCloud = null;
    target.sadCloudText = null;
    target.rlSadcloud = null;
  }
}
