/*
 * Binds a list of fingerpost_Data items to list rows showing a title, a text body, a creation date
 * and a banner picture. getView reuses recycled rows through a ViewHolder kept in the view tag and
 * fills them from the item at the given position. The list can be null, which counts as zero rows,
 * and setContentList replaces it and triggers a redraw.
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
import com.lanronor.admin.data.fingerpost_Data;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class fingerpostAdapter extends BaseAdapter {
	private Activity context;

	private List<fingerpost_Data> fingerpost_Data;

	public fingerpostAdapter(Activity context, List<fingerpost_Data> fingerpost_Data) {
		this.context = context;
		this.fingerpost_Data = fingerpost_Data;
	}

	@Override
	public int getCount() {
		return fingerpost_Data == null ? 0 : fingerpost_Data.size();
	}

	@Override
	public Object getItem(int position) {
		return fingerpost_Data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only identifies an item until the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.fingerpost, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.con = (TextView) convertView.findViewById(R.id.con);
			holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
			holder.picUrl = (ImageView) convertView.findViewById(R.id.picUrl);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		fingerpost_Data data = this.fingerpost_Data.get(position);

		holder.title.setText(StringUtils.getString(data.getTitle()));
		holder.con.setText(StringUtils.getString(data.getCon()));
		String dateString = StringUtils.getString(data.getCreateTime());
		// Keeps only the year-month-day part of a timestamp parsed with the full date-and-time
		// pattern.
		dateString = StringUtils.convertDate(dateString, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		holder.createTime.setText(dateString);

		String picUrl = StringUtils.getString(data.getPicUrl());

		// The picture path is joined to a fixed image-server prefix and the image is loaded
		// asynchronously into the recycled ImageView.
		ImageLoader.getInstance().displayImage("http://images.example:8001/" + picUrl, holder.picUrl,
				ImageLoaderConfig.initDisplayOptions(true));
		int screenWidth = Manager.getScreenWidthPercent(context, 1);
		// Width comes from the value for factor 1, height is a third of it: a width of 900 gives
		// 300.
		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(screenWidth,
				screenWidth / 3);

		holder.picUrl.setLayoutParams(ps);

		return convertView;

	}

	public class ViewHolder {
		public TextView title;
		public TextView con;
		public TextView createTime;
		public ImageView picUrl;
	}

	/**
	 * Swapping the list and calling notifyDataSetChanged is how new items reach the screen;
	 * editing the old list alone gives no redraw signal.
	 */
	public void setContentList(List<fingerpost_Data> fingerpost_Data) {
		this.fingerpost_Data = fingerpost_Data;
		notifyDataSetChanged();
	}

}
