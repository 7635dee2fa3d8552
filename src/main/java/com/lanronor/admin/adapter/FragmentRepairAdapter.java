/*
 * Binds repair orders to fragment_repair_item rows: service category, a readable order status, the
 * repair description and the creation time as received. getView reuses the ViewHolder kept in the
 * row tag. It turns the status code into its label through getStatus.
 */
package com.lanronor.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.FragmentRepairData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

/**
 * Lists repair orders: category, status, description and the time it was reported.
 */
public class FragmentRepairAdapter extends BaseAdapter {
	private Activity context;
	private List<FragmentRepairData> list;

	public FragmentRepairAdapter(Activity context, List<FragmentRepairData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_repair_item, null);
			holder = new ViewHolder();
			holder.tv_serviceCata = (TextView) convertView.findViewById(R.id.tv_serviceCata);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_repairDes = (TextView) convertView.findViewById(R.id.tv_repairDes);
			holder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FragmentRepairData data = list.get(position);
		holder.tv_serviceCata.setText(StringUtils.getString(data.getServiceCata()));
		// Status codes arrive as strings and are turned into labels here; for example, "2" shows
		// 维修中.
		holder.tv_status.setText(getStatus(StringUtils.getString(data.getOrderStatus())));
		holder.tv_repairDes.setText(StringUtils.getString(data.getRepairDes()));
		// Unlike the dates in the other adapters, the creation time is not reformatted.
		holder.tv_createTime.setText(StringUtils.getString(data.getCreateTime()));
		return convertView;
	}

	/** 0待接单，1已接单，2维修中，3已完成，4已评价，-1已取消，-2已弃单 */
	private String getStatus(String code) {
		switch (code) {
		case "0":
			return "待接单";
		case "1":
			return "已接单";
		case "2":
			return "维修中";
		case "3":
			return "已完成";
		case "4":
			return "已评价";
		case "-1":
			return "已取消";
		case "-2":
			return "已弃单";
		}
		// Any code outside the seven listed falls through and is shown as it is; for example, "5"
		// shows 5.
		return code;
	}

	/**
	 * Replaces the list by reference and redraws.
	 */
	public void setContentList(List<FragmentRepairData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_serviceCata, tv_status, tv_repairDes, tv_createTime;
	}
}
