/*
 * Builds each picker from WheelView instances made by wheel(), fills them with zero-padded number
 * strings or the caller's item texts, and passes them to showDialog(), which lays them side by
 * side in the wheel_dialog layout. Wheel positions are read back as indexes through
 * getCurrentItem() only when OK is pressed, and the date picker turns them into values by adding
 * the start of each range. The year and month wheels share one listener that rebuilds the day
 * wheel, so the day list follows the picked month.
 */
package com.lanronor.admin.wheel.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.lanronor.admin.propertyowner.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialogs built from wheels: a date picker (year/month/day, optionally hour/minute) and a
 * single-column option picker. The callback runs only on the OK button.
 */
public class WheelUtil {

	public interface onTimerPickerCallBack {
		/** time is "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" when the picker shows the time. */
		void onTimerPickerSelect(String time);
	}

	public interface OnWheelViewItemClick {
		void onWheelViewItem(int index, Object item);
	}

	private static final int START_YEAR = 1900;

	/**
	 * Date picker starting on today, with years from 1900 to this year.
	 * showTime adds hour and minute wheels.
	 */
	public static void alertTimerPicker(Context context, final boolean showTime, final onTimerPickerCallBack callBack) {
		Calendar now = Calendar.getInstance();
		// Index 0 is 1900, so this year's index is its value minus START_YEAR; the same offset is
		// added back on OK.
		final WheelView year = wheel(context, numbers(START_YEAR, now.get(Calendar.YEAR)), now.get(Calendar.YEAR) - START_YEAR);
		// Calendar.MONTH is zero-based, which matches the index of "01".."12" directly.
		final WheelView month = wheel(context, numbers(1, 12), now.get(Calendar.MONTH));
		final WheelView day = wheel(context, numbers(1, now.getActualMaximum(Calendar.DAY_OF_MONTH)),
				now.get(Calendar.DAY_OF_MONTH) - 1);
		final WheelView hour = wheel(context, numbers(0, 23), now.get(Calendar.HOUR_OF_DAY));
		final WheelView minute = wheel(context, numbers(0, 59), now.get(Calendar.MINUTE));
		// The day wheel follows the length of the picked month
		WheelView.OnWheelChangedListener monthChanged = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int index) {
				// A cleared Calendar set to the first of the picked month gives that month's
				// length without the current time fields interfering; index 1 is February, giving
				// 28 or 29 days.
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
				// setItems keeps the day index clamped, so a picked 31 becomes the last day of a
				// shorter month.
				day.setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
		};
		year.setOnWheelChangedListener(monthChanged);
		month.setOnWheelChangedListener(monthChanged);
		Runnable onOk = new Runnable() {
			@Override
			public void run() {
				// Month and day add one to their zero-based index; the hour and minute lists start
				// at 0, so their index is the value.
				String time = String.format(Locale.US, "%d-%02d-%02d", START_YEAR + year.getCurrentItem(),
						month.getCurrentItem() + 1, day.getCurrentItem() + 1);
				if (showTime) {
					time += String.format(Locale.US, " %02d:%02d", hour.getCurrentItem(), minute.getCurrentItem());
				}
				callBack.onTimerPickerSelect(time);
			}
		};
		if (showTime) {
			showDialog(context, onOk, year, month, day, hour, minute);
		} else {
			showDialog(context, onOk, year, month, day);
		}
	}

	/** One wheel of items (shown with String.valueOf), starting on the first. */
	public static void alertBottomWheelOption(Context context, final Object[] items, final OnWheelViewItemClick callBack) {
		List<String> texts = new ArrayList<String>();
		for (Object item : items) {
			texts.add(String.valueOf(item));
		}
		final WheelView wheel = wheel(context, texts, 0);
		showDialog(context, new Runnable() {
			@Override
			public void run() {
				// With no items getCurrentItem still returns 0, so this check keeps items[0] from
				// being read and skips the callback.
				if (items.length > 0) {
					callBack.onWheelViewItem(wheel.getCurrentItem(), items[wheel.getCurrentItem()]);
				}
			}
		}, wheel);
	}

	private static WheelView wheel(Context context, List<String> items, int current) {
		WheelView wheel = new WheelView(context);
		wheel.setItems(items);
		wheel.setCurrentItem(current);
		return wheel;
	}

	/** Numbers from..to, two digits at least (e.g. "01"). */
	private static List<String> numbers(int from, int to) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			list.add(String.format(Locale.US, "%02d", i));
		}
		return list;
	}

	private static void showDialog(Context context, final Runnable onOk, WheelView... wheels) {
		final Dialog dialog = new Dialog(context);
		// Dialog needs the title feature requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.wheel_dialog);
		LinearLayout container = (LinearLayout) dialog.findViewById(R.id.wheel_dialog_wheels);
		for (WheelView wheel : wheels) {
			// Zero width with weight 1 splits the row equally between the wheels.
			container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		dialog.findViewById(R.id.wheel_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.wheel_dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onOk.run();
			}
		});
		Window window = dialog.getWindow();
		// A transparent window background lets the layout's own background show; full width with
		// bottom gravity docks the dialog at the bottom edge.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
	}
}
