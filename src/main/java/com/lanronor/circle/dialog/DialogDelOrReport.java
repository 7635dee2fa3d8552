/*
 * Bottom-anchored dialog with three text choices and a cancel entry, which reports the chosen
 * choice to a registered listener as index 0, 1 or 2. Choices 1 and 2 call the listener directly
 * from onClick and then dismiss. Choice 0 only records the index, and the dismiss listener
 * delivers it after the dialog has closed, then resets index to -1. With no listener registered,
 * every click just dismisses. Touches above the main layout or outside the window also dismiss the
 * dialog, and setLayouDeleteEnable can hide the third choice.
 */
package com.lanronor.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;

public class DialogDelOrReport extends Dialog implements View.OnClickListener{

	private TextView mtv_text1,mtv_text2,mtv_text3,mtv_cancel;
	
	/**
	 * Holds the choice the dismiss listener waits to deliver, with -1 meaning none; only the value
	 * 0 triggers a callback there.
	 */
	private int index = -1;
	
	/**
	 * Receives the chosen entry's index: 0, 1 or 2 for the three text views; the cancel entry
	 * never calls it.
	 */
	public interface onDialogDelOrReportListener {
		public void DialogDelOrReport(int index);
	}
	
	private onDialogDelOrReportListener listener;

	/**
	 * 初始化
	 */
	public DialogDelOrReport(Context context) {
		super(context, R.style.dialog_alert);
		
		View view = getLayoutInflater().inflate(
				R.layout.dialog_del_or_report, null);
		
		setContentView(view);
		Window window = getWindow();
		/** 设置窗口显示位置 */
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.popwin_anim_style);
		// InitView must run before SetListener, because SetListener attaches handlers to the views
		// that InitView looks up.
		InitView(view);
		SetListener();
	}
	
	// 事件监听
	private void SetListener() {
		mtv_text1.setOnClickListener(this);
		mtv_text2.setOnClickListener(this);
		mtv_text3.setOnClickListener(this);
		mtv_cancel.setOnClickListener(this);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// 第一项的回调在对话框关闭后才触发
				if (listener != null && index == 0) {
					listener.DialogDelOrReport(index);
					// Reset so that a later dismiss, such as by the back key or an outside touch,
					// does not replay choice 0.
					index = -1;
				}
			}
		});
	}

	// 初始化控件
	private void InitView(View view) {
		mtv_text1 = (TextView) view.findViewById(R.id.mtv_text1);
		mtv_text2 = (TextView) view.findViewById(R.id.mtv_text2);
		mtv_text3 = (TextView) view.findViewById(R.id.mtv_text3);
		mtv_cancel = (TextView) view.findViewById(R.id.mtv_cancel);
		setCanceledOnTouchOutside(true);// 设置点击空白处可取消
		// Passes the root view so that touches landing above R.id.layout_main dismiss the dialog.
		setOnTouchListener(view);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtv_text1:
			if (listener != null) {
				// Only records the choice; the callback fires from the dismiss listener once
				// dismiss() below has closed the dialog.
				index = 0;
			}
			dismiss();
			break;
		case R.id.mtv_text2:
			if (listener != null) {
				index = 1;
				listener.DialogDelOrReport(index);
			}
			dismiss();
			break;
		case R.id.mtv_text3:
			if (listener != null) {
				index = 2;
				listener.DialogDelOrReport(index);
			}
			dismiss();
			break;
		case R.id.mtv_cancel:
			// Clears any pending choice so the dismiss listener does nothing.
			index = -1;
			dismiss();
			break;
		}

	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 点击对话框外触发事件
	 * 
	 * @param view
	 */
	public void setOnTouchListener(final View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top edge of the main layout in the root view's coordinates; event.getY() is
				// relative to the same root, so y < top means the touch landed in the strip above
				// the layout.
				final int top = view.findViewById(R.id.layout_main).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					final int y = (int) event.getY();
					if (y < top) {
						dismiss();
					}
				}
				// Consumes every touch on the root view, whether or not it dismissed, so the touch
				// is not passed on.
				return true;
			}
		});
	}
	
	
	/** 设置删除按钮显隐 **/
	public void setLayouDeleteEnable(boolean isEnable){
		// GONE rather than INVISIBLE also removes the entry's space from the layout.
		mtv_text3.setVisibility(isEnable ? View.VISIBLE : View.GONE);
	}
	
	
	public void setonDialogDelOrReportListener(
			onDialogDelOrReportListener listener) {
		this.listener = listener;
	}

}
