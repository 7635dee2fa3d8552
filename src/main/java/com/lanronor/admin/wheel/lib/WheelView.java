/*
 * Keeps one pixel offset, mOffset, as the source of truth: drawing, getCurrentItem() and settling
 * all derive from it, while mCurrent holds the last settled index so a change is reported once.
 * Touch moves the offset directly, a release hands it to a Scroller fling, and computeScroll()
 * copies the scroller's position back on each frame. When the scroller stops with no finger down,
 * settle() snaps the offset onto an item boundary and then calls the listener. setItems and
 * setCurrentItem update both fields together, so they do not trigger the listener.
 */
package com.lanronor.admin.wheel.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.lanronor.admin.propertyowner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items for WheelUtil: drag or fling it, it settles on the item in the
 * middle band.
 */
public class WheelView extends View {

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int index);
	}

	private static final int VISIBLE_ITEMS = 5;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller mScroller;
	private final int mItemHeight;
	private final int mTextColor;
	private final int mSelectedColor;
	private final int mLineColor;
	private VelocityTracker mVelocityTracker;
	private List<String> mItems = new ArrayList<String>();
	/** Scroll position in pixels; at rest it is index * mItemHeight. */
	private int mOffset;
	private int mCurrent;
	private float mLastY;
	private boolean mDragging;
	private OnWheelChangedListener mListener;

	public WheelView(Context context) {
		super(context);
		Resources res = getResources();
		mItemHeight = res.getDimensionPixelSize(R.dimen.wheel_item_height);
		mTextColor = ContextCompat.getColor(context, R.color.wheel_text);
		mSelectedColor = ContextCompat.getColor(context, R.color.wheel_text_selected);
		mLineColor = ContextCompat.getColor(context, R.color.wheel_line);
		mPaint.setTextSize(res.getDimension(R.dimen.wheel_text_size));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mScroller = new Scroller(context);
	}

	/** Replaces the items, keeping the current index when it still exists. */
	public void setItems(List<String> items) {
		mItems = items;
		setCurrentItem(mCurrent);
	}

	public void setCurrentItem(int index) {
		mScroller.forceFinished(true);
		// Clamped to the list, 0 for an empty list; stopping the scroller first keeps a running
		// fling from overwriting the new offset.
		mCurrent = Math.max(0, Math.min(index, mItems.size() - 1));
		mOffset = mCurrent * mItemHeight;
		invalidate();
	}

	/** Index of the item nearest the middle band. */
	public int getCurrentItem() {
		// Rounds the offset to the nearest item: 1.4 rows of offset gives index 1, 1.6 rows gives
		// 2; an empty list gives 0.
		return Math.max(0, Math.min(Math.round((float) mOffset / mItemHeight), mItems.size() - 1));
	}

	/** Called when the wheel settles on another item after a drag or fling. */
	public void setOnWheelChangedListener(OnWheelChangedListener listener) {
		mListener = listener;
	}

	private int maxOffset() {
		return Math.max(0, mItems.size() - 1) * mItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows of height, so with 40 px rows the wheel wants 200 px unless the
		// parent's spec limits it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float half = mItemHeight / 2f;
		mPaint.setColor(mLineColor);
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mPaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mPaint);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Shifts the baseline so the text is centered vertically on each row's y.
		float baseline = -(fm.ascent + fm.descent) / 2f;
		int middle = getCurrentItem();
		// Draws only rows near the offset plus one on each side for partly visible rows: at an
		// offset of 10 rows, items 7 to 13.
		int first = Math.max(0, mOffset / mItemHeight - VISIBLE_ITEMS / 2 - 1);
		int last = Math.min(mItems.size() - 1, mOffset / mItemHeight + VISIBLE_ITEMS / 2 + 1);
		for (int i = first; i <= last; i++) {
			mPaint.setColor(i == middle ? mSelectedColor : mTextColor);
			// Row i sits i rows below the center minus the offset, so at rest the current item
			// lands between the two lines.
			float y = centerY + i * mItemHeight - mOffset;
			canvas.drawText(mItems.get(i), getWidth() / 2f, y + baseline, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mDragging = true;
			mLastY = event.getY();
			// Stops a parent scroll container from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up gives a positive delta and moves toward later items; the offset stays
			// within 0..maxOffset.
			mOffset = Math.max(0, Math.min(mOffset + (int) (mLastY - event.getY()), maxOffset()));
			mLastY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mVelocityTracker.computeCurrentVelocity(1000);
			// Velocity is negated because an upward finger move is negative in y but raises the
			// offset.
			mScroller.fling(0, mOffset, 0, (int) -mVelocityTracker.getYVelocity(), 0, 0, 0, maxOffset());
			mVelocityTracker.recycle();
			// Nulled so the next gesture obtains a new tracker.
			mVelocityTracker = null;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Runs on every draw; once no finger is down and the scroller is done, settle runs, and it
		// does nothing when already aligned and unchanged.
		if (mScroller.computeScrollOffset()) {
			mOffset = mScroller.getCurrY();
			invalidate();
		} else if (!mDragging) {
			settle();
		}
	}

	/** Snaps to the nearest item, then reports it if it changed. */
	private void settle() {
		int target = getCurrentItem() * mItemHeight;
		if (target != mOffset) {
			// When this 200 ms snap ends, computeScroll calls settle again, now aligned, and the
			// change is reported then.
			mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
			invalidate();
		} else if (mCurrent != getCurrentItem()) {
			mCurrent = getCurrentItem();
			if (mListener != null) {
				mListener.onChanged(this, mCurrent);
			}
		}
	}
}
