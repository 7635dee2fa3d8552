/*
 * Keeps an offscreen bitmap the size of the view, reusing it across draws and replacing it and its
 * shader only when the size changes.
 */
package com.lanronor.admin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle (diameter = the shorter side). The image is first drawn as a
 * normal ImageView would, then painted through a circular shader.
 */
public class RoundImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mBitmap;
	private Canvas mBitmapCanvas;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mBitmapCanvas = new Canvas(mBitmap);
			mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// Cleared so transparent parts of the image don't keep the previous frame.
		mBitmap.eraseColor(Color.TRANSPARENT);
		// Renders the drawable with its scale type into the bitmap instead of the screen.
		super.onDraw(mBitmapCanvas);
		// The bitmap matches the view size, so the shader maps it one-to-one and only pixels
		// inside the circle show.
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
	}
}
