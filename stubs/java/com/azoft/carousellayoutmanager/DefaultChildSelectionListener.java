// Stand-in for azoft CarouselLayoutManager (not served): a tap on the centre item goes to the
// listener; a tap on another item scrolls it to the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultChildSelectionListener {
    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    private final RecyclerView recyclerView;
    private final CarouselLayoutManager layoutManager;
    private final OnCenterItemClickListener listener;

    private DefaultChildSelectionListener(OnCenterItemClickListener listener, RecyclerView recyclerView,
                                          CarouselLayoutManager layoutManager) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        final View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildClicked(v);
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static DefaultChildSelectionListener initCenterItemListener(OnCenterItemClickListener listener,
                                                                       RecyclerView recyclerView,
                                                                       CarouselLayoutManager layoutManager) {
        return new DefaultChildSelectionListener(listener, recyclerView, layoutManager);
    }

    private void onChildClicked(View child) {
        int position = recyclerView.getChildLayoutPosition(child);
        if (position == layoutManager.getCenterItemPosition()) {
            listener.onCenterItemClicked(recyclerView, layoutManager, child);
        } else {
            int offset = layoutManager.offsetToCenter(child);
            if (layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
        }
    }
}
