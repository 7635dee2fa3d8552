/*
 * Lists My_Huodong_Data entries. Each row shows a title, three dates reduced to yyyy-MM-dd, a
 * member quantity and a status label. The list can be given to the constructor and later replaced
 * by setContentList, which redraws. getCount treats a null list as empty, and rows reuse a
 * ViewHolder stored in the view tag.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.My_Huodong_Data;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class My_Huodong_Adapter extends BaseAdapter {
	private Context context;
	private List<My_Huodong_Data> my_huodong_datas;
	public My_Huodong_Adapter (Context context,List<My_Huodong_Data> my_huodong_datas){
		this.context = context;
		this.my_huodong_datas = my_huodong_datas;
	}

	@Override
	public int getCount() {
		return my_huodong_datas == null ? 0 : my_huodong_datas.size();
	}

	@Override
	public Object getItem(int position) {
		return my_huodong_datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Six TextViews are found once per inflated row and kept in the holder, so later binds
		// only set text.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.my_huodong, null);
			viewHolder = new ViewHolder();
			viewHolder.startDate = (TextView) convertView.findViewById(R.id.startDate);
			viewHolder.endDate = (TextView) convertView.findViewById(R.id.endDate);
			viewHolder.signDate = (TextView) convertView.findViewById(R.id.signDate);
			viewHolder.memberQuantity = (TextView) convertView.findViewById(R.id.memberQuantity);
			viewHolder.start = (TextView) convertView.findViewById(R.id.start);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		My_Huodong_Data data = my_huodong_datas.get(position);
		// A null item leaves the row unbound.
		if(data!=null){
			viewHolder.title.setText(data.getTitle());
			String startDate = StringUtils.getString(data.getStartDate());
			String endDate = StringUtils.getString(data.getEndDate());
			// Both dates are converted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd. The sign date below
			// goes through the same conversion.
			String str1 = StringUtils.convertDate (startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
			String str2 = StringUtils.convertDate (endDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
			viewHolder.startDate.setText(str1);
			viewHolder.endDate.setText(str2);
			String signDate = StringUtils.getString(data.getSignDate());

			String str3 = StringUtils.convertDate (signDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
			viewHolder.signDate.setText(str3);

			// The member quantity is passed to setText exactly as the getter returns it.
			viewHolder.memberQuantity.setText(data.getMemberQuantity());
			// equals is called on the status, so it must be non-null. "0", "1" and "2" map to 待审核,
			// 报名成功 and 报名未成功, and any other value leaves the start text unchanged.
			String status = data.getStatus();
			
			if(status.equals("0")){
				viewHolder.start.setText("待审核");
			}else if(status.equals("1")){
				viewHolder.start.setText("报名成功");
			}else if(status.equals("2")){
				viewHolder.start.setText("报名未成功");
			}
		}
		return convertView;
	}
	class ViewHolder {
		public TextView startDate;
		public TextView endDate;
		public TextView signDate;
		public TextView memberQuantity;
		public TextView start;
		public TextView title;
	}
	/**
	 * Stores the new list reference and notifies, so every row is bound again from it.
	 */
	public void setContentList(List<My_Huodong_Data> list) {
		this.my_huodong_datas = list;
		notifyDataSetChanged();
	}
	

	
}
