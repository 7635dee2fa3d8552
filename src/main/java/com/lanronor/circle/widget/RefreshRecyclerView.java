package com.lanronor.circle.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list whose adapter ends with a footer row: when a scroll stops with the footer in
 * sight and not everything is loaded yet, it asks its listener for the next page.
 */
public class RefreshRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void loadMoreListener();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadCompleted = false;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onScrollStateChanged casts the layout manager to LinearLayoutManager, so a layout
        // manager of another kind would throw there.
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // Asks only once scrolling has stopped with the last row, the footer, in sight. For
        // example, with 11 items the footer is position 10.
        if (state == SCROLL_STATE_IDLE && !loadCompleted && onLoadMoreListener != null && getAdapter() != null
                && manager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            onLoadMoreListener.loadMoreListener();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** The last page has arrived: the footer says so and no more pages are asked for. */
    public void loadMoreComplete() {
        setisLoadCompleted(true);
    }

    /**
     * Passing false lets pages be asked for again, as after a reload from the first page.
     */
    public void setisLoadCompleted(boolean loadCompleted) {
        this.loadCompleted = loadCompleted;
        if (getAdapter() != null) {
            // Rebinds only the last row, the footer, so it shows the new state.
            getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
        }
    }

    public boolean isLoadCompleted() {
        return loadCompleted;
    }
}
