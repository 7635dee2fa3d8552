/*
 * Binds service categories to fuwu_item grid cells, each showing the category name and a picture
 * loaded through the shared ImageLoader. The list stays null until setContentList runs. FuWu calls
 * it once with its own list and afterwards only notifies.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.FuWuData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The service categories as a grid: each cell the category's picture and name.
 */
public class FuWuAdapter extends BaseAdapter {
	private Context context;
	private List<FuWuData> fuWuDatas;

	/**
	 * No list is set here, so getCount reports zero until setContentList runs.
	 */
	public FuWuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return fuWuDatas == null ? 0 : fuWuDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return fuWuDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fuwu_item, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FuWuData data = fuWuDatas.get(position);
		holder.tv_name.setText(data.getCataName());
		// Entries without a picture show the default image.
		String picUrl = TextUtils.isEmpty(data.getPicUrl()) ? null : "http://images.example:8001/" + data.getPicUrl();
		ImageLoader.getInstance().displayImage(picUrl, holder.iv_icon, ImageLoaderConfig.initDisplayOptions(true));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}

	/**
	 * Keeps the caller's list itself, so the caller may add to it and then call
	 * notifyDataSetChanged.
	 */
	public void setContentList(List<FuWuData> fuWuDatas) {
		this.fuWuDatas = fuWuDatas;
		notifyDataSetChanged();
	}
}
