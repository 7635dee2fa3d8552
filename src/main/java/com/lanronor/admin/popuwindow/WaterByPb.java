/*
 * Water order popup built on PayPb's bottom sheet. setWaterData fills in the product before the
 * popup is shown. The time row opens a timer picker that writes the chosen time back. btn_ok
 * checks the count before passing the three fields to the listener, while btn_cancel, wired by
 * PayPb, closes the popup with no callback.
 */
package com.lanronor.admin.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronor.admin.data.WaterListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.wheel.lib.WheelUtil;

/**
 * 购买桶装水: shows the chosen product and asks for the count, the delivery time and a note; the
 * listener gets them (count, time, note) when the purchase is confirmed.
 */
public class WaterByPb extends PayPb {
	private TextView tv_productName, tv_price, tv_needTime;
	private EditText et_amount, et_memo;
	private onWaterByPbListener listener;

	public WaterByPb(final Activity activity) {
		// This uses PayPb's layout constructor, so only btn_cancel is wired there and no pay
		// buttons are looked up.
		super(activity, R.layout.popup_water_by);
		View view = getContentView();
		tv_productName = (TextView) view.findViewById(R.id.tv_productName);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_needTime = (TextView) view.findViewById(R.id.tv_needTime);
		et_amount = (EditText) view.findViewById(R.id.et_amount);
		et_memo = (EditText) view.findViewById(R.id.et_memo);
		tv_needTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked time only lands in tv_needTime; it is read back when the order is
				// confirmed.
				WheelUtil.alertTimerPicker(activity, true, new WheelUtil.onTimerPickerCallBack() {
					@Override
					public void onTimerPickerSelect(String time) {
						tv_needTime.setText(time);
					}
				});
			}
		});
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	public void setWaterData(WaterListData data) {
		// Name and size are joined, e.g. name "X" with size "18" shows "X 18L", and price "12"
		// shows "¥12元".
		tv_productName.setText(StringUtils.getString(data.getProductName()) + " " + StringUtils.getString(data.getSize()) + "L");
		tv_price.setText("¥" + StringUtils.getString(data.getPrice()) + "元");
		// The count is cleared for each product, while the time and note keep what was entered
		// before.
		et_amount.setText("");
	}

	@Override
	public void onClick(View v) {
		// A count below 1 keeps the popup open with a prompt; cancel skips this check because it
		// is not btn_ok.
		if (v.getId() == R.id.btn_ok && StringUtils.toInt(StringUtils.getEditText(et_amount)) < 1) {
			Toast.makeText(activity, "请输入购买数量", Toast.LENGTH_SHORT).show();
			return;
		}
		dismiss();
		if (v.getId() == R.id.btn_ok && listener != null) {
			// The raw texts are passed in the order count, delivery time, note, and the listener
			// receives them as piId, paId and payState.
			listener.WaterByPbListener(StringUtils.getEditText(et_amount), StringUtils.getText(tv_needTime),
					StringUtils.getEditText(et_memo));
		}
	}

	public void setonWaterByPbListener(onWaterByPbListener listener) {
		this.listener = listener;
	}

	public interface onWaterByPbListener {
		void WaterByPbListener(String piId, String paId, String payState);
	}
}
