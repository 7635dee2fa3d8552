/*
 * Lists selectable reason texts and marks one row as chosen. The chosen row is held in the index
 * field, which starts at 0, so the first reason shows as selected. setIndex moves the mark and
 * setContentList replaces the data, and both redraw the list.
 */
package com.lanronor.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.circle.Data.BbsGetAlertReasonData;

import java.util.List;

public class BbsGetAlertReasonAdapter extends BaseAdapter {
	private List<BbsGetAlertReasonData> bbsGetAlertReasonDatas;
	/**
	 * Position of the row whose check image is visible. It is not checked against the list size,
	 * so a value outside the list leaves every row unmarked.
	 */
	private int index = 0;
	
	private Context context;

	public BbsGetAlertReasonAdapter(Context context,
			List<BbsGetAlertReasonData> bbsGetAlertReasonDatas) {
		this.context = context;
		this.bbsGetAlertReasonDatas = bbsGetAlertReasonDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn until data is set.
		return bbsGetAlertReasonDatas == null ? 0 : bbsGetAlertReasonDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return bbsGetAlertReasonDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.circle_bbsreason_item, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BbsGetAlertReasonData bbsGetAlertReasonData = bbsGetAlertReasonDatas.get(position);
		holder.tv_content.setText(StringUtils.getString(bbsGetAlertReasonData.getTxt()));
		// Visibility is set in both branches because rows are recycled. INVISIBLE keeps the
		// image's space, so the row layout does not shift when the mark moves.
		if (position == index) {
			holder.iv_select.setVisibility(View.VISIBLE);
		} else {
			holder.iv_select.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 更新列表内容
	 * @param bbsGetAlertReasonDatas
	 */
	public void setContentList(List<BbsGetAlertReasonData> bbsGetAlertReasonDatas) {
		this.bbsGetAlertReasonDatas = bbsGetAlertReasonDatas;
		notifyDataSetChanged();
	}
	
	/**
	 * 更新选中位置
	 * @param index  
	 */
	public void setIndex(int index) {
		// The redraw is needed so the old row hides its mark and the new row shows it.
		this.index = index;
		notifyDataSetChanged();
	}
    class ViewHolder{
    	public TextView tv_content;
    	public ImageView iv_select;
    }
}
