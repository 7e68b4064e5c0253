/*
 * Shows drawer menu entries, each as an icon and a label on alternating grey and white rows, and
 * reports taps to the supplied PositionListner. onCreateViewHolder inflates a row, and its holder
 * binds the views. onBindViewHolder then fills them from the model at that position. The list and
 * listener are kept as passed by the caller.
 */
package com.app.quickpick_driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.PositionListner;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.model.NavigationModel;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.MyViewHolder> {

    Context context;
    private List<NavigationModel> menulist;
    private PositionListner positionListner;


    public NavigationAdapter(Context context, PositionListner positionListner, List<NavigationModel> menulist) {
        this.context = context;
        this.menulist = menulist;
        this.positionListner = positionListner;
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_drawer_menu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        // getIcon supplies a drawable resource id, which is resolved through the context on every
        // bind.
        holder.ivIcon.setImageDrawable(context.getResources().getDrawable(menulist.get(position).getIcon()));
        holder.tvMenu.setText(menulist.get(position).getMenu());

        // Even rows get the grey background and odd rows the layout's white, so a recycled holder
        // never keeps grey on an odd row.
        if (position % 2 == 0) {
            holder.layoutContainer.setBackgroundColor(context.getResources().getColor(R.color.grey));
        } else {
            holder.layoutContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(v -> {
            // The position captured at bind time is sent as text, so tapping the fourth row sends
            // "3".
            positionListner.onPositionListner(position + "");
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the caller's list directly, so it reflects whatever that list holds when
        // the RecyclerView asks.
        return menulist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_menu)
        CustomTextViewRegular tvMenu;
        @BindView(R.id.layout_container)
        LinearLayout layoutContainer;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the matching generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
