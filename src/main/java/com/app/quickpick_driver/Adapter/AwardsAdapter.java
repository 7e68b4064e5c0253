/*
 * Shows a fixed list of three award cards in a RecyclerView. Row i pairs the drawable and the
 * caption found at index i of the two arrays. onCreateViewHolder inflates the row layout, and the
 * holder binds its two views through ButterKnife. onBindViewHolder fills those views by position.
 * Both arrays must hold at least as many entries as getItemCount returns.
 */
package com.app.quickpick_driver.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class AwardsAdapter extends RecyclerView.Adapter<AwardsAdapter.TestViewHolder> {

    /**
     * Index-aligned with mCatNames: the icon at index 1 and the caption at index 1 appear together
     * in the second row.
     */
    private int[] mCatIcons = new int[]{
            R.drawable.carousel_2,
            R.drawable.carousel_1,
            R.drawable.carousel_3,
    };

    private String[] mCatNames = new String[]{
            "Great Conversion",
            "Excellent Service",
            "Expert Navigation",

    };

    @NotNull
    @Override
    public TestViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {

        final LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        final View mCustomView = mInflater.inflate(R.layout.layout_give_rating, parent, false);
        return new TestViewHolder(mCustomView);
    }

    @Override
    public void onBindViewHolder(@NotNull final TestViewHolder mViewHolder, final int position) {

        mViewHolder.tv_Cat_name.setText(mCatNames[position]);
        mViewHolder.ivCatImg.setImageResource(mCatIcons[position]);

        // The click only logs the row position at error level and starts nothing.
        mViewHolder.itemView.setOnClickListener(v -> {
            Timber.e(String.valueOf(position));
        });
    }

    @Override
    public int getItemCount() {
        // This is a literal count. Adding entries to either array without changing it hides them.
        // An array shorter than 3 throws ArrayIndexOutOfBoundsException in onBindViewHolder.
        return 3;
    }

    class TestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_name)
        TextView tv_Cat_name;
        @BindView(R.id.iv_cat_img)
        CircleImageView ivCatImg;

        TestViewHolder(View view) {
            super(view);
            // Fills tv_Cat_name and ivCatImg from the inflated row, so they are set before any
            // bind call reads them.
            ButterKnife.bind(this, view);
        }
    }
}
