package com.lanronor.circle.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanronor.admin.propertyowner.R;

/**
 * A top view, a tab row and a pager, one under the other. The pager is as tall as the layout less
 * the tab row; a list in the pager first scrolls the top view away, then the tab row stays at the
 * top. Pulling down refreshes only while nothing above can scroll back.
 */
public class StickyNavLayout extends LinearLayout {
    private SwipeRefreshLayout swipeRefreshLayout;
    private View inner;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so the tab row's height is known. The pager gets the full height less
        // the tab row, so once the top view has scrolled off, tabs and pager fill the layout
        // exactly.
        int height = MeasureSpec.getSize(heightMeasureSpec) - findViewById(R.id.id_stickynavlayout_indicator).getMeasuredHeight();
        findViewById(R.id.id_stickynavlayout_viewpager).measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Paging sideways turns the refresh off; a new touch may pull again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Going upward, the layout can scroll while the top view is partly hidden or while the
        // inner list is not at its top. This is how a pull-down is held back from refreshing.
        return direction < 0 ? getScrollY() > 0 || inner != null && inner.canScrollVertically(-1)
                : super.canScrollVertically(direction);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Keeps the scrolling list so that canScrollVertically can ask whether it can still scroll
        // up.
        inner = target;
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The first child is the top view, and its height is the furthest this layout scrolls.
        int top = getChildAt(0).getHeight();
        // Scrolling the content up first hides the top view. Scrolling down shows it again only
        // once the list is back at its top.
        boolean hide = dy > 0 && getScrollY() < top;
        boolean show = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hide || show) {
            // Clamped to the range 0 to top, and the part used is reported so the list scrolls
            // only the rest. For example, with top 300, scrollY 280 and dy 50, the layout scrolls
            // to 300 and consumes 20.
            int to = Math.max(0, Math.min(top, getScrollY() + dy));
            consumed[1] = to - getScrollY();
            scrollTo(0, to);
        }
    }
}
