/*
 * Lists notifications, each row with a profile image, a title that may carry bold HTML, a
 * description and a creation time. Rows are inflated from the notification item layout and filled
 * from the caller's list at the given position. Every view is set on each bind, including in the
 * empty and placeholder branches, because holders are reused across positions.
 */
package com.app.quickpick_driver.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.model.NotificationListRes;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NotificationListingAdapter extends RecyclerView.Adapter<NotificationListingAdapter.MyViewHolder> {

    Context context;
    /**
     * The list passed in, read by position on each bind.
     */
    private ArrayList<NotificationListRes.NotificationList> dataset;


    public NotificationListingAdapter(Context context, ArrayList<NotificationListRes.NotificationList> dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notification_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null or empty title clears tvTitle, so a recycled row never shows the previous title.
        if (dataset.get(position).getmTitle() != null && !dataset.get(position).getmTitle().equals("")){
            String str = dataset.get(position).getmTitle();
            // Bolds the phrase and keeps the text around it; e.g. "Payment for trip 42" becomes
            // "<b>Payment for trip</b>  42", with the original space after the phrase kept too.
            if (str.contains("Payment for trip")){
                // When the phrase ends the title, split drops the trailing empty piece, so "Paid:
                // Payment for trip" yields one element and rest falls back to "".
                String split[]= str.split("Payment for trip");
                String rest = split.length > 1 ? split[1] : "";
                str = str.substring(0, str.indexOf("Payment for trip")) + "<b>Payment for trip</b> " + rest;
            }
            // The whole title is parsed as HTML, so any tags or entities already in it are
            // rendered too.
            holder.tvTitle.setText(Html.fromHtml(str));
        } else {
            holder.tvTitle.setText("");
        }
        holder.tvDesc.setText(dataset.get(position).getmDescription());
        holder.tvTime.setText(dataset.get(position).getmCreatedAt());

        // Without a profile image the view shows the placeholder instead of an earlier row's image.
        if (dataset.get(position).getProfileImage() != null){
            // If the load fails, Glide shows the placeholder. dontAnimate skips the fade, and
            // dontTransform skips Glide's image transformations.
            Glide.with(context)
                    .load(dataset.get(position).getProfileImage())
                    .apply(new RequestOptions().error(R.drawable.person_placeholder).dontAnimate().dontTransform())
                    .into(holder.ivProfile);
        } else {
            // Clearing cancels any request still pending for this view, so an older image cannot
            // arrive after the placeholder is set.
            Glide.with(context).clear(holder.ivProfile);
            holder.ivProfile.setImageResource(R.drawable.person_placeholder);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list as held, with no copy.
        return dataset.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile)
        ImageView ivProfile;
        @BindView(R.id.tv_title)
        CustomTextViewRegular tvTitle;
        @BindView(R.id.tv_time)
        CustomTextViewRegular tvTime;
        @BindView(R.id.tv_desc)
        CustomTextViewRegular tvDesc;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
