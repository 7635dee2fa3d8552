/*
 * Feeds a list widget with rows built from a list of activity_listData, each showing a title, a
 * sign-up start and end date and a banner picture. getView inflates or reuses a row, binds it from
 * the item at that position and sizes the banner; getCount and getItem read the same list field.
 * setContentList can swap that list later, and a null list yields zero rows.
 */
package com.lanronor.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.data.activity_listData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class activity_listAdapter extends BaseAdapter {
	private List<activity_listData> activity_listDatas;
	private Activity context;

	public activity_listAdapter(Activity context,
			List<activity_listData> activity_listDatas) {
		this.context = context;
		this.activity_listDatas = activity_listDatas;
	}

	@Override
	public int getCount() {
		return activity_listDatas == null ? 0 : activity_listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return activity_listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled row, a new one is inflated and its views cached in a ViewHolder set as
		// the tag; otherwise that holder is read back, which works because every row comes from
		// this branch.
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.activity_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.signStartDate = (TextView) convertView
					.findViewById(R.id.signStartDate);
			holder.signEndDate = (TextView) convertView
					.findViewById(R.id.signEndDate);
			holder.picUrl = (ImageView) convertView.findViewById(R.id.picUrl);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		activity_listData data = activity_listDatas.get(position);
		holder.title.setText(StringUtils.getString(data.getTitle()));
		// The two labels show the sign-up window.
		String StartDateString = StringUtils.getString(data.getSignStartDate());
		String EndDateString = StringUtils.getString(data.getSignEndDate());
		// Both dates are parsed with the full date-and-time pattern and shown as month-day only.
		String SdateString = StringUtils.convertDate(StartDateString,
				"yyyy-MM-dd HH:mm:ss", "MM-dd");
		String EdateString = StringUtils.convertDate(EndDateString,
				"yyyy-MM-dd HH:mm:ss", "MM-dd");
		holder.signStartDate.setText(SdateString);
		holder.signEndDate.setText(EdateString);

		String picUrl = StringUtils.getString(data.getPicUrl());

		// The stored picture path is appended to a fixed image-server prefix and loaded
		// asynchronously by the shared ImageLoader.
		ImageLoader.getInstance().displayImage("http://images.example:8001/" + picUrl,
				holder.picUrl, ImageLoaderConfig.initDisplayOptions(true));

		int screenWidth = Manager.getScreenWidthPercent(context, 1);
		// The banner takes the width returned for factor 1 and a third of it as height, with
		// integer division: a width of 1000 gives 333.
		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(screenWidth,
				screenWidth / 3);

		holder.picUrl.setLayoutParams(ps);

		return convertView;

	}

	public class ViewHolder {
		public TextView title;
		public TextView signStartDate;
		public TextView signEndDate;
		public ImageView picUrl;
	}

	/**
	 * Replaces the list reference, then notifyDataSetChanged makes the widget call getCount and
	 * getView again.
	 */
	public void setContentList(List<activity_listData> activity_listDatas) {
		this.activity_listDatas = activity_listDatas;
		notifyDataSetChanged();
	}

}
