/*
 * Builds the loading row for Paginate in code, with no layout file: a full-width padded frame with
 * an indeterminate ProgressBar centred in it.
 */
package com.app.quickpick_driver.widget.paginate;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The loading row: a small spinning circle centred across the list's width.
 */
public class CustomLoadingListItemCreator implements LoadingListItemCreator {

    /**
     * Supplies the context and display metrics; the parent passed to onCreateViewHolder is not
     * used.
     */
    private final RecyclerView recyclerView;

    public CustomLoadingListItemCreator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                recyclerView.getResources().getDisplayMetrics());
        FrameLayout row = new FrameLayout(recyclerView.getContext());
        // RecyclerView.LayoutParams, since the row is added straight to the list; MATCH_PARENT
        // width lets Gravity.CENTER centre the circle across it.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(recyclerView.getContext());
        progressBar.setIndeterminate(true);
        // The circle is four times the 8dp padding, so 32dp square; at density 3 the padding is
        // 24px and the circle is 96px.
        int size = padding * 4;
        row.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row shows the same spinning circle whatever its position.
    }
}
