package com.app.quickpick_driver.widget.paginate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and binds the row that Paginate shows at the end of the list while a page is loading.
 */
public interface LoadingListItemCreator {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
