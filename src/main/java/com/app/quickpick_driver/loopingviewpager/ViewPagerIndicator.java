/*
 * Draws a centred row of circles, one per adapter page of the attached ViewPager, and fills the
 * circle at the current page with the selected colour. setupWithViewPager moves one internal
 * listener from any previous pager to the new one, copies its current page, and asks for a new
 * layout and redraw. That internal listener updates the highlighted index on each page selection
 * and forwards all three callbacks to the listeners added here. Size and dot positions come from a
 * radius and a gap given in dp and converted to pixels once, at construction.
 */
package com.app.quickpick_driver.loopingviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot in a stronger colour.
 * setupWithViewPager watches the pager; listeners added with addOnPageChangeListener get every
 * page change of that pager.
 */
public class ViewPagerIndicator extends View {

    private static final int COLOR_SELECTED = 0xFF36A8DD;
    private static final int COLOR_UNSELECTED = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    /**
     * Kept on the indicator rather than on the pager, so these listeners carry over when
     * setupWithViewPager switches to another pager.
     */
    private final List<ViewPager.OnPageChangeListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index of the dot drawn in COLOR_SELECTED; an index outside 0..count-1 leaves every dot grey.
     */
    private int selected;

    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Iterating over a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (ViewPager.OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // invalidate only schedules a redraw, and onDraw reads selected at that time.
            selected = position;
            invalidate();
            for (ViewPager.OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (ViewPager.OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 4 dp radius and an 8 dp gap; at density 2.0 these are 8 px and 16 px.
        dotRadius = 4 * density;
        dotSpacing = 8 * density;
    }

    /** Shows one dot per page of the pager and follows its current page. */
    public void setupWithViewPager(ViewPager pager) {
        // Detaching from the old pager stops its page changes from moving selected or reaching the
        // added listeners.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        viewPager = pager;
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(pagerListener);
        // The new pager may have a different page count, so the measured width must be worked out
        // again.
        requestLayout();
        invalidate();
    }

    /** Adds a listener that hears every page change of the pager set up with this indicator. */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private int pageCount() {
        // With no pager or adapter yet, the view measures to its padding alone and draws nothing.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Example: 3 pages at density 2 give 3*16 + 2*16 = 80 px plus padding. The max keeps the
        // gap term at 0 when count is 0.
        int width = (int) Math.ceil(count * 2 * dotRadius + Math.max(0, count - 1) * dotSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the parent's EXACTLY size, caps the wanted size at an AT_MOST limit,
        // and uses the wanted size as is otherwise.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * dotRadius + (count - 1) * dotSpacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // x is the first dot's centre: the row is centred in the padded area, then moved right by
        // one radius. In a view narrower than the row the offset goes negative and dots spill past
        // both edges.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2f + dotRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            canvas.drawCircle(x, y, dotRadius, paint);
            // Steps one diameter plus one gap to the next centre.
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
