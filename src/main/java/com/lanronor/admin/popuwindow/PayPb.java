/*
 * Bottom popup base class. The protected constructor inflates a layout, wires btn_cancel and keeps
 * the activity, and the public constructor adds the two pay buttons. onClick closes the popup and
 * reports the choice. WaterByPb reuses the protected constructor with its own layout.
 */
package com.lanronor.admin.popuwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanronor.admin.propertyowner.R;

/**
 * 选择支付方式: a bottom popup offering Alipay (0) and WeChat (1); the choice goes to the listener.
 */
public class PayPb extends PopupWindow implements View.OnClickListener {
	protected Activity activity;
	private onPayPbListener listener;

	public PayPb(Activity activity) {
		this(activity, R.layout.popup_pay);
		getContentView().findViewById(R.id.btn_alipay).setOnClickListener(this);
		getContentView().findViewById(R.id.btn_wx).setOnClickListener(this);
	}

	/** A bottom popup of this layout whose btn_cancel closes it. */
	protected PayPb(Activity activity, int layout) {
		super(View.inflate(activity, layout, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		getContentView().findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public void show() {
		// The decor view only anchors the window; Gravity.BOTTOM with zero offsets pins the popup
		// to the bottom edge.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Cancel closes the popup without a callback. Any other button reports 0 for btn_alipay
		// and 1 for anything else, which here is btn_wx.
		if (listener != null && v.getId() != R.id.btn_cancel) {
			listener.PayPbListener(v.getId() == R.id.btn_alipay ? 0 : 1);
		}
	}

	public void setonPayPbListener(onPayPbListener listener) {
		this.listener = listener;
	}

	public interface onPayPbListener {
		void PayPbListener(int which);
	}
}
