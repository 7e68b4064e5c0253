/*
 * Shows the driver's chat conversations in a RecyclerView, one chat list row per entry of the
 * caller's list. Each row shows the other person's name, last message, date and profile picture.
 * onBindViewHolder switches a row between a read style and an unread style based on the unread
 * count. A tap opens ChatWithPersonActivity with that conversation entry and then finishes the
 * current activity, so the context passed in must be an Activity.
 */
package com.app.quickpick_driver.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.ChatWithPersonActivity;
import com.app.quickpick_driver.PositionClickListener;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.model.ChatListRes;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {
    private ArrayList<ChatListRes.Data.Datum> dataset;
    /**
     * Used for inflating, Glide, resources and starting activities. The click handler also casts
     * it to Activity.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_person_profile)
        CircleImageView ivPersonProfile;
        @BindView(R.id.tv_person_name)
        CustomTextViewMedium tvPersonName;
        @BindView(R.id.tv_person_desc)
        CustomTextViewRegular tvPersonDesc;
        @BindView(R.id.tv_time)
        CustomTextViewLight tvTime;
        @BindView(R.id.tv_count)
        CustomTextViewRegular tvCount;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * The listener argument is not stored, so this constructor acts the same as the two-argument
     * one.
     */
    public ChatListAdapter(ArrayList<ChatListRes.Data.Datum> dataset, Context context, PositionClickListener listener) {
        this.dataset = dataset;
        this.context = context;
    }

    public ChatListAdapter(ArrayList<ChatListRes.Data.Datum> dataset, Context context) {
        this.dataset = dataset;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_chat_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @SuppressWarnings("ALL")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvPersonName.setText(dataset.get(position).getFullName());

        holder.tvPersonDesc.setText(dataset.get(position).getMessage());
        // The count text is filled even though the badge is hidden here. The unread check further
        // down decides its final visibility.
        holder.tvCount.setText("" + dataset.get(position).getUnreadMsgCount());
        holder.tvCount.setVisibility(View.GONE);

        holder.tvTime.setText(dataset.get(position).getDate());



        // With a null image the holder shows the no-profile picture, not the previous row's.
        if (dataset.get(position).getProfileImage() != null) {
            Glide.with(context)
                    .load(dataset.get(position).getProfileImage())
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.iv_no_profile)).dontTransform().dontAnimate())
                    .into(holder.ivPersonProfile);
        } else {
            Glide.with(context).clear(holder.ivPersonProfile);
            holder.ivPersonProfile.setImageResource(R.drawable.iv_no_profile);
        }

        holder.itemView.setOnClickListener(v -> {
            // Finishing the current activity after starting the chat removes this list from the
            // back stack, so leaving the chat does not return here.
            context.startActivity(new Intent(context, ChatWithPersonActivity.class).putExtra("chat_person_info", dataset.get(position)));
            ((Activity) context).finish();
        });

        // A count of 0 uses the lighter colours and hides the badge. Any other count, for example
        // 3, uses the darker colours and shows a badge reading 3. Both branches set every colour,
        // so a recycled row never keeps the other style.
        if (dataset.get(position).getUnreadMsgCount() == 0) {
            holder.tvPersonName.setTextColor(context.getResources().getColor(R.color.font_black_4));
            holder.tvPersonDesc.setTextColor(context.getResources().getColor(R.color.font_black_5));
            holder.tvCount.setVisibility(View.GONE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.font_black_5));
        } else {
            holder.tvPersonName.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tvPersonDesc.setTextColor(context.getResources().getColor(R.color.font_black_2));
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.font_black_2));
        }

    }

    @Override
    public int getItemCount() {
        // One row per conversation. An empty list shows no rows.
        return dataset.size();
    }

}
