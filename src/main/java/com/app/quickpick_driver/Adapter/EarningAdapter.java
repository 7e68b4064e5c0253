/*
 * Fills a fixed list of ten layout_payments rows that carry no data. Each row shows exactly one of
 * three marks, chosen only by its position. onBindViewHolder switches the visibility of the tag
 * text, the check layout and the ban image, and MyViewHolder gets those views through ButterKnife.
 */
package com.app.quickpick_driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

import org.jetbrains.annotations.NotNull;

public class EarningAdapter extends RecyclerView.Adapter<EarningAdapter.MyViewHolder> {
    Context context;

    public EarningAdapter(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_payments, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {

        // Positions 1 and 4 show the ban image, 3 and 6 the check, and all the rest (0, 2, 5, 7,
        // 8, 9) the tag.
        if(position==1||position==4){
            // Every branch sets all three views, so a recycled row keeps nothing from an earlier
            // position.
            holder.tv_ban.setVisibility(View.VISIBLE);
            // Hidden marks use INVISIBLE, so they still take up their space and the row keeps the
            // same layout whichever mark shows.
            holder.rl_check.setVisibility(View.INVISIBLE);
            holder.tv_tag.setVisibility(View.INVISIBLE);
        }
        else if(position==3||position==6){
            holder.rl_check.setVisibility(View.VISIBLE);
            holder.tv_ban.setVisibility(View.INVISIBLE);
            holder.tv_tag.setVisibility(View.INVISIBLE);
        }
        else {
            holder.tv_ban.setVisibility(View.INVISIBLE);
            holder.rl_check.setVisibility(View.INVISIBLE);
            holder.tv_tag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is always ten whatever the content, so positions run from 0 to 9.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        CustomTextViewRegular tv_tag;

        @BindView(R.id.rl_check)
        RelativeLayout rl_check;
        @BindView(R.id.tv_ban)
        ImageView tv_ban;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
