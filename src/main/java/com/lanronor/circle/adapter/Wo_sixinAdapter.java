/*
 * Fills one list row per private-message entry. getView inflates or reuses a row, then binds the
 * entry's nickname, avatar and friendly creation time. setContentList swaps in a new list and
 * redraws. A null list gives zero rows.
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
import com.lanronor.circle.Data.Wo_sixin_Data;

import java.util.List;

public class Wo_sixinAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list by reference; setContentList replaces the reference rather than
	 * editing the list.
	 */
	private List<Wo_sixin_Data> wo_sixin_datas;
	
	public Wo_sixinAdapter(Context context,
			List<Wo_sixin_Data> wo_sixin_datas) {
		this.context = context;
		this.wo_sixin_datas = wo_sixin_datas;
		
		
	}

	@Override
	public int getCount() {
 
		return wo_sixin_datas == null ? 0 : wo_sixin_datas.size();
	}

	@Override
	public Object getItem(int position) {
 
		return wo_sixin_datas.get(position);
	}

	@Override
	public long getItemId(int position) {
 
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a view is inflated only when convertView is null. Its child views are
		// looked up once and kept in a ViewHolder on the tag, so a reused row skips findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.wo_sixin, null);
			holder = new ViewHolder();
			holder.iv_photo =(RoundImageView) convertView.findViewById(R.id.iv_photo);
			holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Wo_sixin_Data wo_sixin_data = wo_sixin_datas.get(position);
		// A null entry leaves a recycled row showing whatever it bound last.
		if (wo_sixin_data != null) {
			//昵称
			holder.nickName.setText(wo_sixin_data.getNickName());
			//头像
			String url = StringUtils.getString(wo_sixin_data.getHeadUrl());
			// The stored head path is appended to a fixed server base address, then loaded
			// asynchronously into the round image view.
			ImageLoader.getInstance().displayImage("http://app.example:8001/" + url, holder.iv_photo,
					ImageLoaderConfig.initDisplayOptions(true));
			//时间
			String time = StringUtils.friendly_time(wo_sixin_data
					.getCreateTime());
			holder.createTime.setText(time);
 
		}

		return convertView;
	}
	
	class ViewHolder {
		public RoundImageView iv_photo;
		public TextView nickName;
		public TextView createTime;

	}
	
	/**
	 * Replacing the list and then calling notifyDataSetChanged makes the list view rebuild its
	 * rows from the new data.
	 */
	public void setContentList(List<Wo_sixin_Data> wo_sixin_datas) {
		this.wo_sixin_datas = wo_sixin_datas;
		notifyDataSetChanged();
	}

}
