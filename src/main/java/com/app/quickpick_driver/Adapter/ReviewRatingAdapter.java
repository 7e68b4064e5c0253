/*
 * Lists reviews, each row showing a star rating, the numeric rating text, the review message and a
 * profile image. Rows are inflated from the rate-review layout. onBindViewHolder reads the model
 * at the given position from the caller's list on every bind.
 */
package com.app.quickpick_driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.PositionListner;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.model.ReviewsRes;
import com.app.quickpick_driver.widget.ColoredRatingBar;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ReviewRatingAdapter extends RecyclerView.Adapter<ReviewRatingAdapter.MyViewHolder> {

    Context context;
    /**
     * Review entries passed in, read by position on each bind.
     */
    private ArrayList<ReviewsRes.ReviewList> dataset;


    public ReviewRatingAdapter(Context context, ArrayList<ReviewsRes.ReviewList> dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    public ReviewRatingAdapter(Context context, ArrayList<ReviewsRes.ReviewList> dataset, PositionListner positionListner) {
        this.context = context;
        this.dataset = dataset;
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rate_review, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {

        // The rating arrives as text, so "4.5" becomes 4.5f. Null throws NullPointerException and
        // non-numeric text throws NumberFormatException during binding.
        holder.rbRating.setRating(Float.parseFloat(dataset.get(position).getRating()));
        holder.tvDesc.setText(dataset.get(position).getRatingMsg());
        // The same string is shown unchanged, so "4.5" appears exactly as received.
        holder.tvRate.setText(dataset.get(position).getRating());

        // Without a profile image the view shows the placeholder instead of an earlier row's image.
        if (dataset.get(position).getProfileImage() != null){
            // If the load fails, Glide falls back to the placeholder, and the fade animation and
            // image transformations are skipped.
            Glide.with(context)
                    .load(dataset.get(position).getProfileImage())
                    .apply(new RequestOptions().error(R.drawable.person_placeholder).dontAnimate().dontTransform())
                    .into(holder.ivProfile);
        } else {
            // Cancels any pending request for this view before setting the placeholder, so a
            // slower earlier load cannot overwrite it.
            Glide.with(context).clear(holder.ivProfile);
            holder.ivProfile.setImageResource(R.drawable.person_placeholder);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list as held.
        return dataset.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile)
        CircleImageView ivProfile;
        @BindView(R.id.tv_title)
        CustomTextViewRegular tvTitle;
        @BindView(R.id.tv_desc)
        CustomTextViewRegular tvDesc;
        @BindView(R.id.rb_rating)
        ColoredRatingBar rbRating;
        @BindView(R.id.tv_rate)
        CustomTextViewRegular tvRate;
        @BindView(R.id.tv_review_date)
        CustomTextViewRegular tvReviewDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
