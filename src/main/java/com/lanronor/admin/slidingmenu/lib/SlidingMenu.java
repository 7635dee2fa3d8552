package com.lanronor.admin.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanronor.admin.utils.Utils;

/**
 * A menu that lies behind the activity's content; showing it slides the content to the right,
 * leaving the behind offset of the content in view with a shadow at its edge.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	/** Width of the left edge, in dp, where a drag opens the menu in TOUCHMODE_MARGIN. */
	private static final int MARGIN_DP = 24;

	private View menu;
	private View content;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing = false;
	private float downX = -1;
	private OnOpenedListener onOpenedListener;

	public interface OnOpenedListener {
		void onOpened();
	}

	public SlidingMenu(Activity activity) {
		super(activity);
		setWillNotDraw(false);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		// Must be set before setMenu, which copies it into the menu's right margin.
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// Call after setContentView. The first child of android.R.id.content becomes the content,
		// and this view takes its place.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int resId) {
		menu = LayoutInflater.from(getContext()).inflate(resId, this, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = behindOffset;
		menu.setVisibility(View.GONE);
		// Index 0 puts the menu under the content, so it shows only where the content slides away.
		// It starts hidden.
		addView(menu, 0, lp);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		menuShowing = true;
		menu.setVisibility(View.VISIBLE);
		// Only behindOffset of the content stays in view. Example: width 1080 px and offset 200 px
		// move the content 880 px, matching the menu's width after its 200 px right margin.
		content.setTranslationX(getWidth() - behindOffset);
		// The content left in view is dimmed by the fade degree.
		content.setAlpha(1 - fadeDegree);
		invalidate();
		if (onOpenedListener != null) {
			// Called on every open, including one made through toggle.
			onOpenedListener.onOpened();
		}
	}

	public void showContent() {
		menuShowing = false;
		content.setTranslationX(0);
		content.setAlpha(1);
		menu.setVisibility(View.GONE);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		int margin = Utils.Dp2Px(getContext(), MARGIN_DP);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// While open, only a down on the visible content is tracked. While closed, only a down
			// within MARGIN_DP of the left edge is tracked.
			boolean onContent = menuShowing && x >= content.getTranslationX();
			boolean onMargin = !menuShowing && x < margin;
			// -1 marks a gesture this view does not track.
			downX = onContent || onMargin ? x : -1;
			// A touch on the content left in view only closes the menu.
			return onContent;
		}
		// Takes a tracked gesture once the drag goes one more margin width to the right. Example:
		// with a 72 px margin, a down at x=40 is taken after x passes 112.
		return ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0 && !menuShowing
				&& x - downX > margin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events of an untracked gesture are not consumed, so they pass on.
		if (downX < 0) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The first move or the up after a tracked down toggles once. The reset makes the
			// gesture's later events pass on.
			downX = -1;
			toggle();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadow != null) {
			int left = (int) content.getTranslationX();
			// The shadow lies just left of the content's edge, shadowWidth wide. It is drawn after
			// the children, so it lies over the menu.
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}
}
