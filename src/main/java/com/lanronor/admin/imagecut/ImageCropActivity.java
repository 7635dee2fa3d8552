/*
 * Lets the user drag a picture under a fixed crop frame and save the part inside it. initData
 * sizes the frame from the cropArea extra, loads the picture and sets matrix so that the picture
 * covers the frame. Touch moves then shift the same matrix, and onClick maps the frame back
 * through its inverse into picture pixels before cutting them out and writing a JPEG. The static
 * isImageCut is reset on each start and set only after a crop is written.
 */
package com.lanronor.admin.imagecut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageUtil2;

import java.io.FileOutputStream;

/**
 * Crops a picture: the picture is dragged under a fixed frame (cropArea {x1, y1, x2, y2} in the
 * area between the title bar and the button bar, a circle or a square); 确定 writes what the frame
 * holds to dstPath, 原图 keeps the picture whole. isImageCut tells the caller which one to use.
 */
public class ImageCropActivity extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * Static, so it keeps the last run's outcome until the next crop screen starts.
	 */
	public static boolean isImageCut;
	private ImageView iv_crop;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private int[] area;
	private float lastX, lastY;

	public static Intent createIntent(Activity activity, String srcPath, String dstPath, int[] cropArea, boolean circle) {
		Intent intent = new Intent(activity, ImageCropActivity.class);
		intent.putExtra("srcPath", srcPath);
		intent.putExtra("dstPath", dstPath);
		intent.putExtra("cropArea", cropArea);
		intent.putExtra("circle", circle);
		return intent;
	}

	@Override
	public int getMainLayout() {
		return R.layout.image_crop;
	}

	@Override
	public void initView() {
		setTitle("裁剪图片");
		updateSuccessView();
		iv_crop = getViewById(R.id.iv_crop);
	}

	@Override
	public void initData() {
		isImageCut = false;
		area = getIntent().getIntArrayExtra("cropArea");
		View frame = getViewById(getIntent().getBooleanExtra("circle", false) ? R.id.v_frame_circle : R.id.v_frame);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(area[2] - area[0], area[3] - area[1]);
		params.leftMargin = area[0];
		params.topMargin = area[1];
		frame.setLayoutParams(params);
		frame.setVisibility(View.VISIBLE);
		bitmap = ImageUtil2.getSmallBitmap(getIntent().getStringExtra("srcPath"));
		if (bitmap == null) {
			Toast.makeText(this, "无法打开图片文件", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The picture first covers the frame, centred on it.
		float scale = Math.max((float) (area[2] - area[0]) / bitmap.getWidth(), (float) (area[3] - area[1]) / bitmap.getHeight());
		// For a frame of 60,100 to 660,700 and a 1200x800 picture, scale is max(0.5, 0.75) = 0.75,
		// which gives 900x600. The shift is then (720 - 900)/2 = -90 across and (800 - 600)/2 =
		// 100 down.
		matrix.setScale(scale, scale);
		matrix.postTranslate((area[0] + area[2] - bitmap.getWidth() * scale) / 2, (area[1] + area[3] - bitmap.getHeight() * scale) / 2);
		iv_crop.setImageBitmap(bitmap);
		iv_crop.setImageMatrix(matrix);
	}

	@Override
	public void setListener() {
		getViewById(R.id.btn_ok).setOnClickListener(this);
		getViewById(R.id.btn_skip).setOnClickListener(this);
		iv_crop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					iv_crop.setImageMatrix(matrix);
				}
				// The last point is kept on every event, the press included, so the first move is
				// measured from where the finger went down.
				lastX = event.getX();
				lastY = event.getY();
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			Matrix inverse = new Matrix();
			// The inverse turns frame coordinates into picture pixels. With the matrix above, the
			// frame 60..660 by 100..700 maps to 200..1000 by 0..800, an 800x800 crop.
			matrix.invert(inverse);
			RectF r = new RectF(area[0], area[1], area[2], area[3]);
			inverse.mapRect(r);
			Rect rect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
			// intersect clips the rect to the picture. If the picture lies wholly outside the
			// frame it returns false and nothing is written; a partial overlap gives a smaller
			// crop.
			if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
				Toast.makeText(this, "请把图片移到框内", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("dstPath"));
				Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (Exception e) {
				Toast.makeText(this, "无法保存图片", Toast.LENGTH_SHORT).show();
				return;
			}
			isImageCut = true;
		}
		// The skip button reaches here with isImageCut still false, so the caller keeps the whole
		// picture. A failed save returns above without finishing.
		setResult(RESULT_OK);
		finish();
	}
}
