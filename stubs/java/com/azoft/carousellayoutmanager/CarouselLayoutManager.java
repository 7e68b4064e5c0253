// Stand-in for azoft CarouselLayoutManager (not served): a plain LinearLayoutManager that, after
// each layout and scroll, lets a PostLayoutListener shape each child by its distance from the
// centre, hides children more than maxVisibleItems away, and tells listeners when the centre item
// changes. Room is left before the first and after the last item so that any item can be moved to
// the centre; the first one starts there. It does not wrap around (circleLayout is not supported).
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    public interface PostLayoutListener {
        /** diff: how many item sizes the child's centre is from the list's centre (signed). */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = Integer.MAX_VALUE;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** How many items are shown on each side of the centre one. */
    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    /** The adapter position of the item nearest the centre, or RecyclerView.NO_POSITION. */
    public int getCenterItemPosition() {
        View center = findCenterChild();
        return center == null ? RecyclerView.NO_POSITION : getPosition(center);
    }

    /** Room before the first and after the last item: half the list less half an item. */
    private int edgeSpace;

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft() + (getOrientation() == HORIZONTAL ? edgeSpace : 0);
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight() + (getOrientation() == HORIZONTAL ? edgeSpace : 0);
    }

    @Override
    public int getPaddingTop() {
        return super.getPaddingTop() + (getOrientation() == VERTICAL ? edgeSpace : 0);
    }

    @Override
    public int getPaddingBottom() {
        return super.getPaddingBottom() + (getOrientation() == VERTICAL ? edgeSpace : 0);
    }

    /** The neighbours of the centre item lie in the edge room, so they are laid out too. */
    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        extraLayoutSpace[0] += edgeSpace;
        extraLayoutSpace[1] += edgeSpace;
    }

    private void measureEdgeSpace(RecyclerView.Recycler recycler) {
        View item;
        boolean borrowed = getChildCount() == 0;
        if (borrowed) {
            item = recycler.getViewForPosition(0);
            measureChildWithMargins(item, 0, 0);
        } else {
            item = getChildAt(0);
        }
        int itemSize = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(item) : getDecoratedMeasuredHeight(item);
        int listSize = getOrientation() == HORIZONTAL
                ? getWidth() - super.getPaddingLeft() - super.getPaddingRight()
                : getHeight() - super.getPaddingTop() - super.getPaddingBottom();
        if (borrowed) {
            recycler.recycleView(item);
        }
        edgeSpace = Math.max(0, (listSize - itemSize) / 2);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!state.isPreLayout() && state.getItemCount() > 0) {
            measureEdgeSpace(recycler);
        }
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) {
            afterMove();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterMove();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterMove();
        return scrolled;
    }

    View findCenterChild() {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(offsetToCenter(child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    /** How far the child's centre is past the list's centre, in pixels along the orientation. */
    int offsetToCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            int listCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - listCenter;
        }
        int listCenter = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - listCenter;
    }

    private void afterMove() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            float diff = size == 0 ? 0 : (float) offsetToCenter(child) / size;
            child.setVisibility(Math.abs(diff) > maxVisibleItems + 0.5f ? View.INVISIBLE : View.VISIBLE);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, diff, getOrientation());
            }
        }
        int center = getCenterItemPosition();
        if (center != RecyclerView.NO_POSITION && center != centerItemPosition) {
            centerItemPosition = center;
            for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onCenterItemChanged(center);
            }
        }
    }
}
