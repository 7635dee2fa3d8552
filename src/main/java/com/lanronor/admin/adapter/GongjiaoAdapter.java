/*
 * Binds bus stops to rows of the yinhang layout, whose title and des fields hold the stop name and
 * its lines. Each row keeps a ViewHolder in its tag for reuse.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.GongjiaoData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

/**
 * Bus stops around the project: each row the stop's name and the lines that stop there.
 */
public class GongjiaoAdapter extends BaseAdapter {
	private Context context;
	private List<GongjiaoData> gongjiaoDatas;

	/**
	 * No list yet, so getCount is zero until setContentList runs.
	 */
	public GongjiaoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return gongjiaoDatas == null ? 0 : gongjiaoDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return gongjiaoDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yinhang, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.des = (TextView) convertView.findViewById(R.id.des);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GongjiaoData data = gongjiaoDatas.get(position);
		// Title and description are set directly, not passed through StringUtils.getString as in
		// most of these adapters.
		holder.title.setText(data.getTitle());
		holder.des.setText(data.getDes());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView des;
	}

	/**
	 * Keeps the given list by reference and redraws.
	 */
	public void setContentList(List<GongjiaoData> gongjiaoDatas) {
		this.gongjiaoDatas = gongjiaoDatas;
		notifyDataSetChanged();
	}
}
