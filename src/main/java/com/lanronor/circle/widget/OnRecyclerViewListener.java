package com.lanronor.circle.widget;

/** Taps on the rows of a RefreshRecyclerView's adapter. */
public interface OnRecyclerViewListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);

    /** The tapped row's item, after onItemClick. */
    void onData(Object obj);
}
