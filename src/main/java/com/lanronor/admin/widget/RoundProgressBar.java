/*
 * Draws a circular progress indicator: a full background ring, an arc over the progress fraction
 * and a line of centred text. The constructor sets stroke width, colours and text size from
 * resources once. setProgress and setContent only store a value and call invalidate, so onDraw
 * repaints from that stored state. onMeasure asks for a default size from resources and lets the
 * parent's measure spec override it.
 */
package com.lanronor.admin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanronor.admin.propertyowner.R;

/**
 * Round progress ring: a grey ring with an arc for the progress (0-100, clockwise from the top)
 * and a content text in the middle, e.g. "50%".
 */
public class RoundProgressBar extends View {

	/**
	 * Denominator for the sweep angle: progress 25 gives 360 * 25 / 100 = 90 degrees.
	 */
	private static final int MAX = 100;

	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	/**
	 * Pixel size that onMeasure requests when the parent leaves the size open.
	 */
	private final int mDefaultSize;
	private int mProgress;
	private String mContent = "";

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		float ringWidth = res.getDimension(R.dimen.round_progress_width);
		mDefaultSize = res.getDimensionPixelSize(R.dimen.round_progress_size);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(ringWidth);
		mRingPaint.setColor(ContextCompat.getColor(context, R.color.round_progress_ring));
		mArcPaint.setStyle(Paint.Style.STROKE);
		// The arc uses the same stroke width as the ring, so it covers the ring exactly.
		mArcPaint.setStrokeWidth(ringWidth);
		// Round caps reach half a stroke width past each end of the sweep.
		mArcPaint.setStrokeCap(Paint.Cap.ROUND);
		mArcPaint.setColor(ContextCompat.getColor(context, R.color.round_progress_arc));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(res.getDimension(R.dimen.round_progress_text_size));
		mTextPaint.setColor(ContextCompat.getColor(context, R.color.round_progress_text));
	}

	/** Progress in percent, clamped to 0-100. */
	public void setProgress(int progress) {
		// Out-of-range values are pinned: 150 becomes 100 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(progress, MAX));
		invalidate();
	}

	/** Text drawn in the centre. */
	public void setContent(String content) {
		// Null is stored as an empty string, so drawText in onDraw always gets a non-null value.
		mContent = content == null ? "" : content;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize returns mDefaultSize under UNSPECIFIED, the smaller of it and the spec size
		// under AT_MOST, and the spec size under EXACTLY.
		setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the stroke is taken off so the whole stroke stays inside the view. For example, a
		// 200x100 view with a 10 px stroke gives min(100, 50) - 5 = 45.
		float radius = Math.min(cx, cy) - mRingPaint.getStrokeWidth() / 2f;
		// A view too small for the stroke draws nothing, not even the text.
		if (radius <= 0) {
			return;
		}
		canvas.drawCircle(cx, cy, radius, mRingPaint);
		// At zero progress the arc is skipped and only the ring shows.
		if (mProgress > 0) {
			mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			// A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
			canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mArcPaint);
		}
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Ascent is negative and descent is positive, so subtracting their mean moves the baseline
		// until the glyph box is centred vertically on cy.
		canvas.drawText(mContent, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
	}
}
