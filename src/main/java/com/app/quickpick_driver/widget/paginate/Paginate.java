package com.app.quickpick_driver.widget.paginate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Endless scrolling for a RecyclerView. Build it after the RecyclerView has its adapter. Whenever
 * the last shown row comes within the trigger threshold of the end of the list (checked after
 * every scroll, every layout, every change of the adapter's data, and once when built), and the
 * callbacks say nothing is loading and more remains, it calls onLoadMore. While the callbacks say
 * a page is loading, a loading row is shown after the last item (if asked for).
 * The loading row comes from wrapping the screen's adapter; the wrapper relays every change of
 * the screen's adapter, so calling notifyDataSetChanged on it keeps working. Setting another
 * adapter on the RecyclerView ends this Paginate.
 */
public final class Paginate {

    public interface Callbacks {
        /** Asked to start loading the next page. */
        void onLoadMore();

        /** True while a page is being loaded. */
        boolean isLoading();

        /** True when there is nothing more to load. */
        boolean hasLoadedAllItems();
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    private static final int LOADING_ROW_VIEW_TYPE = Integer.MAX_VALUE - 50;

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private final int loadingTriggerThreshold;
    private final RecyclerView.Adapter userAdapter;
    /** Adapter set on the RecyclerView: the wrapper when a loading row is used, else the user's. */
    private final RecyclerView.Adapter shownAdapter;
    private final LoadingRowAdapter loadingRowAdapter;
    private boolean bound = true;
    private boolean checkPosted;

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkPosted = false;
            check();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Also called with 0, 0 after a layout that changes the shown rows. Adapter changes
            // are not allowed during a scroll or layout, so the check runs just after.
            scheduleCheck();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (loadingRowAdapter != null) {
                loadingRowAdapter.notifyDataSetChanged();
            }
            scheduleCheck();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (loadingRowAdapter != null) {
                loadingRowAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }
            scheduleCheck();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (loadingRowAdapter != null) {
                loadingRowAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
            scheduleCheck();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (loadingRowAdapter != null) {
                loadingRowAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
            scheduleCheck();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (loadingRowAdapter != null) {
                loadingRowAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
            scheduleCheck();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (loadingRowAdapter != null) {
                // RecyclerView only reports moves of single items.
                loadingRowAdapter.notifyItemMoved(fromPosition, toPosition);
            }
            scheduleCheck();
        }
    };

    private Paginate(RecyclerView recyclerView, Callbacks callbacks, int loadingTriggerThreshold,
                     boolean addLoadingListItem, LoadingListItemCreator loadingListItemCreator) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.loadingTriggerThreshold = loadingTriggerThreshold;

        // A Paginate built again on the same list replaces the earlier one instead of wrapping it.
        if (recyclerView.getAdapter() instanceof LoadingRowAdapter) {
            ((LoadingRowAdapter) recyclerView.getAdapter()).owner().unbind();
        }
        userAdapter = recyclerView.getAdapter();
        if (userAdapter == null) {
            throw new IllegalStateException("Set the RecyclerView's adapter before building Paginate");
        }
        if (addLoadingListItem) {
            loadingRowAdapter = new LoadingRowAdapter(loadingListItemCreator != null
                    ? loadingListItemCreator : new CustomLoadingListItemCreator(recyclerView));
            shownAdapter = loadingRowAdapter;
            recyclerView.setAdapter(loadingRowAdapter);
        } else {
            loadingRowAdapter = null;
            shownAdapter = userAdapter;
        }
        userAdapter.registerAdapterDataObserver(dataObserver);
        recyclerView.addOnScrollListener(scrollListener);
        scheduleCheck();
    }

    /**
     * Stops watching the list and puts the screen's own adapter back if the loading row wrapper
     * is still set. Calling it again does nothing.
     */
    public void unbind() {
        if (!bound) {
            return;
        }
        bound = false;
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeCallbacks(checkRunnable);
        checkPosted = false;
        userAdapter.unregisterAdapterDataObserver(dataObserver);
        if (loadingRowAdapter != null && recyclerView.getAdapter() == loadingRowAdapter) {
            recyclerView.setAdapter(userAdapter);
        }
    }

    private void scheduleCheck() {
        if (bound && !checkPosted) {
            checkPosted = true;
            recyclerView.post(checkRunnable);
        }
    }

    private void check() {
        if (!bound) {
            return;
        }
        if (recyclerView.getAdapter() != shownAdapter) {
            // The screen set another adapter: this Paginate has no list left to watch.
            unbind();
            return;
        }
        if (!callbacks.isLoading() && !callbacks.hasLoadedAllItems() && isNearEnd()) {
            callbacks.onLoadMore();
        }
        if (loadingRowAdapter != null) {
            loadingRowAdapter.setLoadingRowShown(callbacks.isLoading() && !callbacks.hasLoadedAllItems());
        }
    }

    /**
     * True when at most loadingTriggerThreshold items lie after the last shown one. An empty list
     * counts as near its end; a list not laid out yet is checked again after its layout.
     */
    private boolean isNearEnd() {
        int itemCount = userAdapter.getItemCount();
        if (itemCount == 0) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisible = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (lastVisible == RecyclerView.NO_POSITION) {
            return false;
        }
        return itemCount - 1 - lastVisible <= loadingTriggerThreshold;
    }

    public static final class Builder {

        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        private int loadingTriggerThreshold = 5;
        private boolean addLoadingListItem = true;
        private LoadingListItemCreator loadingListItemCreator;

        private Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        /** How many items after the last shown one start the next load. */
        public Builder setLoadingTriggerThreshold(int threshold) {
            loadingTriggerThreshold = threshold;
            return this;
        }

        /** Whether a loading row is shown after the last item while a page loads. */
        public Builder addLoadingListItem(boolean add) {
            addLoadingListItem = add;
            return this;
        }

        public Builder setLoadingListItemCreator(LoadingListItemCreator creator) {
            loadingListItemCreator = creator;
            return this;
        }

        public Paginate build() {
            return new Paginate(recyclerView, callbacks, loadingTriggerThreshold, addLoadingListItem,
                    loadingListItemCreator);
        }
    }

    /**
     * The screen's adapter plus, while shown, one loading row after its last item.
     */
    @SuppressWarnings("unchecked")
    private final class LoadingRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LoadingListItemCreator creator;
        private boolean loadingRowShown;

        LoadingRowAdapter(LoadingListItemCreator creator) {
            this.creator = creator;
            setHasStableIds(userAdapter.hasStableIds());
        }

        Paginate owner() {
            return Paginate.this;
        }

        void setLoadingRowShown(boolean shown) {
            if (shown == loadingRowShown) {
                return;
            }
            loadingRowShown = shown;
            if (shown) {
                notifyItemInserted(userAdapter.getItemCount());
            } else {
                notifyItemRemoved(userAdapter.getItemCount());
            }
        }

        private boolean isLoadingRow(int position) {
            return loadingRowShown && position == userAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return userAdapter.getItemCount() + (loadingRowShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadingRow(position) ? LOADING_ROW_VIEW_TYPE : userAdapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isLoadingRow(position) ? RecyclerView.NO_ID : userAdapter.getItemId(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LOADING_ROW_VIEW_TYPE) {
                return creator.onCreateViewHolder(parent, viewType);
            }
            return userAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (isLoadingRow(position)) {
                creator.onBindViewHolder(holder, position);
            } else {
                userAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isLoadingRow(position)) {
                creator.onBindViewHolder(holder, position);
            } else {
                userAdapter.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != LOADING_ROW_VIEW_TYPE) {
                userAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != LOADING_ROW_VIEW_TYPE) {
                return userAdapter.onFailedToRecycleView(holder);
            }
            return false;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != LOADING_ROW_VIEW_TYPE) {
                userAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != LOADING_ROW_VIEW_TYPE) {
                userAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            userAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            userAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
