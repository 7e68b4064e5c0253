/*
 * Binds ReqPendingStartUpActivity's views by id, wires the close icon to onIvCloseViewClicked, and
 * undoes both in unbind. The close view is also kept in ivCloseViewView so unbind can remove its
 * click listener after the activity's fields are nulled. Every view is required, so a missing id
 * or a wrong view type fails during binding rather than later.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewMedium;

public class ReqPendingStartUpActivity_ViewBinding implements Unbinder {
  private ReqPendingStartUpActivity target;

  /**
   * Kept only so unbind can detach the click listener, since target.ivCloseView is nulled first.
   */
  private View ivCloseViewView;

  @UiThread
  public ReqPendingStartUpActivity_ViewBinding(ReqPendingStartUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReqPendingStartUpActivity_ViewBinding(final ReqPendingStartUpActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.iv_close_view, "field 'ivCloseView' and method 'onIvCloseViewClicked'");
    target.ivCloseView = Utils.castView(view, R.id.iv_close_view, "field 'ivCloseView'", ImageView.class);
    ivCloseViewView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, then forwards to
    // the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseViewClicked();
      }
    });
    target.rvPendingJob = Utils.findRequiredViewAsType(source, R.id.rv_pending_job, "field 'rvPendingJob'", RecyclerView.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewMedium.class);
    target.rlSadcloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadcloud'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReqPendingStartUpActivity target = this.target;
    // A second call fails here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseView = null;
    target.rvPendingJob = null;
    target.sadCloud = null;
    target.sadCloudText = null;
    target.rlSadcloud = null;

    // The listener captures the activity, so removing it drops that reference from the view.
    ivCloseViewView.setOnClickListener(null);
    ivCloseViewView = null;
  }
}
