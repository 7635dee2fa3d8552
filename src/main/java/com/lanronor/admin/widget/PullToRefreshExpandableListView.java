package com.lanronor.admin.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;

/**
 * ExpandableListView inside a SwipeRefreshLayout; pulling down past the spinner threshold calls
 * the listener given to setOnRefreshListener. It has no load callback, so the footer row only
 * reports the end of the data once pull-load is off and there is no more data.
 */
public class PullToRefreshExpandableListView extends SwipeRefreshLayout {

	private final ExpandableListView mListView;
	private final View mFooterContent;
	private ExpandableListAdapter mAdapter;
	private OnRefreshListener mOnRefreshListener;
	private boolean mPullLoadEnabled = true;
	private boolean mHasMoreData = true;

	public PullToRefreshExpandableListView(Context context) {
		this(context, null);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeResources(R.color.pull_to_refresh_scheme);
		mListView = new ExpandableListView(context);
		// The list is passed as parent only for layout params; addFooterView attaches the footer.
		View footer = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, mListView, false);
		mFooterContent = footer.findViewById(R.id.pull_to_refresh_footer_content);
		// Nothing loads more here, so the spinner stays hidden and the text is always the end
		// notice.
		footer.findViewById(R.id.pull_to_refresh_footer_progress).setVisibility(View.GONE);
		((TextView) footer.findViewById(R.id.pull_to_refresh_footer_text)).setText(R.string.pull_to_refresh_no_more);
		// Not selectable, so taps on the footer are ignored.
		mListView.addFooterView(footer, null, false);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateFooter();
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		// Kept here and called from onTouchEvent, not by the spinner animation
		mOnRefreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A release past the threshold starts refreshing; report it at once rather than after
		// the spinner animation
		boolean wasRefreshing = isRefreshing();
		// The refreshing state is compared around super, so the listener fires once, on the touch
		// that starts it.
		boolean handled = super.onTouchEvent(ev);
		if (!wasRefreshing && isRefreshing() && mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
		return handled;
	}

	public ExpandableListView getListView() {
		return mListView;
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		// No data observer is registered here. The footer updates only through these setters and
		// onRefreshComplete.
		mAdapter = adapter;
		mListView.setAdapter(adapter);
		updateFooter();
	}

	/** Shows the refresh spinner for the first load; the caller sends the request itself. */
	public void startFirst() {
		// setRefreshing does not call the refresh listener.
		setRefreshing(true);
	}

	public void onRefreshComplete() {
		setRefreshing(false);
		updateFooter();
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		updateFooter();
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
		updateFooter();
	}

	private void updateFooter() {
		// Shown only when there is data, pull-load is off and there is no more data. An empty list
		// never shows it.
		boolean show = mAdapter != null && !mAdapter.isEmpty() && !mPullLoadEnabled && !mHasMoreData;
		mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
