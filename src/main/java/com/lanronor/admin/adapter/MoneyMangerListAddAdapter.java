/*
 * Renders payment records. Each row joins the fee category with the building, unit, floor and room
 * into one line, then shows the paid amount, the date added, the date paid, and a status image.
 * The adapter holds no list until setContentList stores one and requests a redraw. Rows are
 * recycled through a ViewHolder kept in the view's tag, and every field is set again on each bind.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.MoneyMangerListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class MoneyMangerListAddAdapter extends BaseAdapter {
	private List<MoneyMangerListData> moneyMangerListDatas;
	private Context context;
	/**
	 * Only the context is stored, and getCount reports 0 while the list is null.
	 */
	public MoneyMangerListAddAdapter (Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return moneyMangerListDatas == null ? 0 : moneyMangerListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyMangerListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.home_jiaofei_jilu_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
			viewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
			viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
			viewHolder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
			viewHolder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MoneyMangerListData data = moneyMangerListDatas.get(position);
		// The pieces are joined with fixed labels: # after the building, 单元 after the unit, 楼
		// after the floor and 房间 after the room. For example, category X, building 3, unit 2,
		// floor 5 and room 501 give X3#2单元5楼501房间.
		viewHolder.textview.setText(StringUtils.getString(data.getFeeCata()+data.getBuildingName()+"#"+data.getUnit()+"单元"+data.getFloorNum()+"楼"+data.getRoomName()+"房间"));
		viewHolder.textview1.setText(StringUtils.getString(data.getRealAmt()+"元"));
		String addDate = StringUtils.getString(data.getAddDate());
		// Drops the time part by converting from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd. The pay date
		// below goes through the same conversion.
		String str1 = StringUtils.convertDate (addDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		viewHolder.textview2.setText(str1);
		String payDate = StringUtils.getString(data.getPayDate());
		String str2 = StringUtils.convertDate (payDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		viewHolder.textview3.setText(str2);
		// The status goes through getString before the comparison. Only "0" selects weijiaona, and
		// every other value shows yijiaona, so each bind sets an image.
		String status = StringUtils.getString(data.getStatus());
		if(status.equals("0")){
			viewHolder.iv_status.setImageResource(R.mipmap.weijiaona);
		}else{
			viewHolder.iv_status.setImageResource(R.mipmap.yijiaona);
		}
		return convertView;
	}
	public class ViewHolder {
		public TextView textview;
		public TextView textview1;
		public TextView textview2;
		public TextView textview3;
		public ImageView iv_status;
	}
	/**
	 * Stores the caller's list reference and redraws the rows from it.
	 */
	public void setContentList(List<MoneyMangerListData> list) {
		this.moneyMangerListDatas = list;
		notifyDataSetChanged();
	}
	

	
}
