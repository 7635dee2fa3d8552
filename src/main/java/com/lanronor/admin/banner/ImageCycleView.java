package com.lanronor.admin.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.Utils;

import java.util.ArrayList;

/**
 * Banner that pages through images and moves to the next one every few seconds, with a caption
 * and one dot per image. Loading and clicks are left to the {@link ImageCycleViewListener}.
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		/** Load the image at imageURL into imageView. */
		void displayImage(String imageURL, ImageView imageView);

		/** position is the index in the list given to setImageResources. */
		void onImageClick(int position, View imageView);
	}

	/**
	 * Milliseconds between automatic page moves, so a new image every 3 seconds.
	 */
	private static final long CYCLE_DELAY = 3000;
	/** Pages per image, so the pager can keep moving forward and wrap around. */
	private static final int LOOPS = 1000;

	private final ViewPager mPager;
	private final LinearLayout mDots;
	private final TextView mName;
	private final Handler mHandler = new Handler();
	private ArrayList<String> mUrls = new ArrayList<String>();
	private ArrayList<String> mNames = new ArrayList<String>();
	private ImageCycleViewListener mListener;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			mPager.setCurrentItem(mPager.getCurrentItem() + 1);
			// Reposts itself for the next page. Only stopCycle, or startCycle's removeCallbacks,
			// ends the chain.
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.banner_cycle_view, this);
		mPager = (ViewPager) findViewById(R.id.banner_pager);
		mDots = (LinearLayout) findViewById(R.id.banner_dots);
		mName = (TextView) findViewById(R.id.banner_name);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pages map back to images by remainder. For example, with 3 images page 1501 is
				// image 1.
				select(position % mUrls.size());
			}
		});
	}

	/** Shows the given images (names are their captions) and starts cycling. */
	public void setImageResources(ArrayList<String> imageUrls, ArrayList<String> imageNames,
			ImageCycleViewListener listener) {
		// Stops the old chain first, so it cannot page the new adapter with stale timing.
		stopCycle();
		// Copies, since callers clear and refill their lists for the next request
		mUrls = new ArrayList<String>(imageUrls);
		// Captions may be null or fewer than the images. Images without one show an empty caption.
		mNames = imageNames == null ? new ArrayList<String>() : new ArrayList<String>(imageNames);
		mListener = listener;
		// One dot per image, rebuilt on each call. select paints them.
		mDots.removeAllViews();
		int margin = Utils.Dp2Px(getContext(), 4);
		for (int i = 0; i < mUrls.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			mDots.addView(dot, lp);
		}
		mPager.setAdapter(new CyclePagerAdapter());
		// A single image is not looped and stays on page 0.
		if (mUrls.size() > 1) {
			// Starts mid-range so the user can swipe backwards too. For example, 3 images start at
			// page 3 × 500 = 1500, which is image 0, with 1500 pages on either side.
			mPager.setCurrentItem(mUrls.size() * (LOOPS / 2), false);
		}
		if (!mUrls.isEmpty()) {
			// The first dot and caption are set here rather than left to onPageSelected.
			select(0);
		}
		startCycle();
	}

	private void select(int index) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			((ImageView) mDots.getChildAt(i)).setImageResource(
					i == index ? R.drawable.banner_dot_selected : R.drawable.banner_dot_normal);
		}
		// Indexes past the caption list give an empty caption.
		mName.setText(index < mNames.size() ? mNames.get(index) : "");
	}

	private void startCycle() {
		// Removed first, so repeated calls never stack two chains.
		mHandler.removeCallbacks(mCycle);
		// Not while detached, so a hidden banner does not keep posting
		if (mUrls.size() > 1 && ViewCompat.isAttachedToWindow(this)) {
			mHandler.postDelayed(mCycle, CYCLE_DELAY);
		}
	}

	private void stopCycle() {
		mHandler.removeCallbacks(mCycle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// No automatic paging while the user holds the banner
		int action = ev.getActionMasked();
		// Seen here before the pager, so holding or dragging the banner pauses the cycle. Lifting
		// the finger restarts it.
		if (action == MotionEvent.ACTION_DOWN) {
			stopCycle();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes a cycle that setImageResources skipped while the banner was detached.
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopped before detaching, so no posted move runs on a banner that is off screen.
		stopCycle();
		super.onDetachedFromWindow();
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Several images get LOOPS pages each. One image gives one page, and none gives zero.
			return mUrls.size() > 1 ? mUrls.size() * LOOPS : mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// mUrls is non-empty here, since an empty list gives zero pages and no items are
			// created.
			final int index = position % mUrls.size();
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// Reports the image's index in the list, not the page position.
						mListener.onImageClick(index, v);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (mListener != null) {
				mListener.displayImage(mUrls.get(index), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
