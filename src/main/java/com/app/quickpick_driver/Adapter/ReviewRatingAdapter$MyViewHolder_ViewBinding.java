/*
 * Finds a review row's circular profile image, title, message, rating bar, numeric rate and review
 * date views in the given root view and assigns them to the holder, and unbind sets those six
 * fields back to null. A single instance serves one holder, and unbind can run only once.
 */
package com.app.quickpick_driver.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.ColoredRatingBar;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewRatingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReviewRatingAdapter.MyViewHolder target;

  @UiThread
  public ReviewRatingAdapter$MyViewHolder_ViewBinding(ReviewRatingAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent or the view is not of the
    // named class, so the layout must declare a CircleImageView and a ColoredRatingBar with these
    // ids.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextViewRegular.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", CustomTextViewRegular.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", ColoredRatingBar.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", CustomTextViewRegular.class);
    target.tvReviewDate = Utils.findRequiredViewAsType(source, R.id.tv_review_date, "field 'tvReviewDate'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewRatingAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.rbRating = null;
    target.tvRate = null;
    target.tvReviewDate = null;
  }
}
