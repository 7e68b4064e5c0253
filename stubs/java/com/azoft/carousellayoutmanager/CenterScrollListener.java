// Stand-in for azoft CarouselLayoutManager (not served): when scrolling stops, scrolls on so that
// the item nearest the centre sits in the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        View center = layoutManager.findCenterChild();
        if (center == null) {
            return;
        }
        int offset = layoutManager.offsetToCenter(center);
        if (offset != 0) {
            if (layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
        }
    }
}
