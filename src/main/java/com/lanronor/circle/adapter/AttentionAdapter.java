/*
 * Binds a list of followed users to rows that show an avatar, a nickname and a date. Rows are
 * recycled through a ViewHolder stored in each view's tag. setContentList swaps the list and
 * triggers a redraw.
 */
package com.lanronor.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.AttentionData;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {

	private Context context;
	private List<AttentionData> attentionDatas;

	public AttentionAdapter(Context context,
			List<AttentionData> attentionDatas) {
		this.context = context;
		this.attentionDatas = attentionDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return attentionDatas == null ? 0 : attentionDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return attentionDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		// Child views are looked up only for a newly inflated row; a recycled row reuses the
		// holder saved in its tag.
		if (view == null) {
			view = View.inflate(context, R.layout.attention, null);
			holder = new ViewHolder();
			holder.iv_photo = (RoundImageView) view.findViewById(R.id.iv_photo);
			holder.tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
			holder.createTime=(TextView)view.findViewById(R.id.createTime);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		AttentionData attentionData = attentionDatas.get(position);
		if (attentionData != null) {
			holder.tv_nickName.setText(attentionData.getNickName());
			// Keeps only the date part of the stored date-time string, using the same pattern
			// conversion as the profile screen.
			String time=StringUtils.convertDate(StringUtils.getString(attentionData.getCreateTime()), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
			holder.createTime.setText(time);
			String path = StringUtils.getString(attentionData.getHeadUrl());
			// The head URL from the data is treated as a relative path and appended to the fixed
			// server base before the image loader fetches it into the round avatar.
			String URL = "http://server.example:8001/" + path;
			ImageLoader.getInstance().displayImage(URL, holder.iv_photo,
					ImageLoaderConfig.initDisplayOptions(true));
		}
		return view;
	}

	public void setContentList(List<AttentionData> attentionDatas) {
		this.attentionDatas = attentionDatas;
		notifyDataSetChanged();
	}

	class ViewHolder {
		public RoundImageView iv_photo;
		public TextView tv_nickName;
		public TextView createTime;
	}
}
