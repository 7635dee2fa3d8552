package com.lanronor.admin.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;

/**
 * ListView inside a SwipeRefreshLayout: pulling down past the spinner threshold calls
 * {@link OnPullListener#onRefresh()}, scrolling to the end calls {@link OnPullListener#onLoad()}
 * while pull-load is enabled. A footer row shows the load-more state.
 * Item positions are those of the inner ListView (headers added through getListView() count).
 */
public class PullToRefreshListView extends SwipeRefreshLayout {

	public interface OnPullListener {
		void onRefresh();

		void onLoad();
	}

	private final ListView mListView;
	private final View mFooterContent;
	private final View mFooterProgress;
	private final TextView mFooterText;
	private ListAdapter mAdapter;
	private OnPullListener mOnPullListener;
	private boolean mPullLoadEnabled = true;
	private boolean mHasMoreData = true;
	/**
	 * True from onLoad until onLoadComplete or until pull-load is turned off; it blocks further
	 * loads.
	 */
	private boolean mLoading;
	private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeResources(R.color.pull_to_refresh_scheme);
		mListView = new ListView(context);
		View footer = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, mListView, false);
		mFooterContent = footer.findViewById(R.id.pull_to_refresh_footer_content);
		mFooterProgress = footer.findViewById(R.id.pull_to_refresh_footer_progress);
		mFooterText = (TextView) footer.findViewById(R.id.pull_to_refresh_footer_text);
		// Not selectable, so a tap on the footer never reaches the item click listener
		mListView.addFooterView(footer, null, false);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
				// A fling stopping at the end, or the finger lifting there, also triggers a check.
				checkLoad();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only user scrolling loads; layout passes alone must not chain loads
				if (mScrollState != SCROLL_STATE_IDLE) {
					checkLoad();
				}
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateFooter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A release past the threshold starts refreshing; report it at once rather than after
		// the spinner animation
		boolean wasRefreshing = isRefreshing();
		// The listener is called only on the touch that switches refreshing on.
		boolean handled = super.onTouchEvent(ev);
		if (!wasRefreshing && isRefreshing() && mOnPullListener != null) {
			mOnPullListener.onRefresh();
		}
		return handled;
	}

	public ListView getListView() {
		return mListView;
	}

	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(adapter);
		// Screens fill their adapters after onRefreshComplete, so the footer follows the data too
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				updateFooter();
			}
		});
		// Sets the footer for data already in the adapter.
		updateFooter();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mListView.setOnItemLongClickListener(listener);
	}

	public void setOnPullListener(OnPullListener listener) {
		mOnPullListener = listener;
	}

	/** Shows the refresh spinner for the first load; the caller sends the request itself. */
	public void startFirst() {
		// setRefreshing does not call onRefresh.
		setRefreshing(true);
	}

	public void onRefreshComplete() {
		setRefreshing(false);
		updateFooter();
	}

	public void onLoadComplete() {
		mLoading = false;
		updateFooter();
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		updateFooter();
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
		if (!enabled) {
			// Clears a pending load, so the footer can show the end state at once.
			mLoading = false;
		}
		updateFooter();
	}

	private void checkLoad() {
		// No load during a refresh, while one is running, or without data, so an empty first page
		// never calls onLoad.
		if (mOnPullListener == null || !mPullLoadEnabled || mLoading || isRefreshing()
				|| mAdapter == null || mAdapter.isEmpty()) {
			return;
		}
		// The footer is the last row, so seeing it means the end was reached
		if (mListView.getLastVisiblePosition() >= mListView.getCount() - 1) {
			// Set before onLoad, so a scroll callback during onLoad cannot start a second load.
			mLoading = true;
			updateFooter();
			mOnPullListener.onLoad();
		}
	}

	/**
	 * Priority: no data hides the footer, then loading, then the load-more hint, then the end
	 * notice. Off with more data hides it.
	 */
	private void updateFooter() {
		int text;
		if (mAdapter == null || mAdapter.isEmpty()) {
			// 0 means no text and a hidden footer.
			text = 0;
		} else if (mLoading) {
			text = R.string.pull_to_refresh_loading;
		} else if (mPullLoadEnabled) {
			text = R.string.pull_to_refresh_load_more;
		} else if (!mHasMoreData) {
			text = R.string.pull_to_refresh_no_more;
		} else {
			text = 0;
		}
		mFooterContent.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
		mFooterProgress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
		if (text != 0) {
			mFooterText.setText(text);
		}
	}
}
