/*
 * Looks up the five views of a chat list row holder by resource id when it is constructed and
 * assigns them to the holder's fields. unbind() nulls those same five fields.
 * Utils.findRequiredViewAsType makes construction fail when an id is missing from the row or the
 * view there has another type, so the adapter can use the fields without null checks.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.MyViewHolder target;

  @UiThread
  public ChatListAdapter$MyViewHolder_ViewBinding(ChatListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivPersonProfile = Utils.findRequiredViewAsType(source, R.id.iv_person_profile, "field 'ivPersonProfile'", CircleImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", CustomTextViewMedium.class);
    target.tvPersonDesc = Utils.findRequiredViewAsType(source, R.id.tv_person_desc, "field 'tvPersonDesc'", CustomTextViewRegular.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomTextViewLight.class);
    // tvCount is bound here even though the adapter hides it whenever a conversation has no unread
    // messages.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so only the first unbind() succeeds and
    // any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonProfile = null;
    target.tvPersonName = null;
    target.tvPersonDesc = null;
    target.tvTime = null;
    target.tvCount = null;
  }
}
