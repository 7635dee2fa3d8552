/*
 * Shows fee items with a selection mark. Each row gives the fee category, the amount owed with a 元
 * suffix, the fee period as two dates, and a select or deselect image chosen from the item's
 * isSelected flag. The list starts null, so the adapter shows nothing until setContentList
 * supplies one and requests a redraw. The mark is read from the item at bind time, so a changed
 * flag appears once the adapter is notified.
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

public class MoneyMangerListAdapter extends BaseAdapter {
	private List<MoneyMangerListData> moneyMangerListDatas;
	private Context context;
	/**
	 * Only the context is set here. Until setContentList runs, getCount returns 0.
	 */
	public MoneyMangerListAdapter (Context context){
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
			convertView = View.inflate(context,R.layout.feiyong_guanli_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
			viewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
			viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
			viewHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MoneyMangerListData data = moneyMangerListDatas.get(position);
		viewHolder.textview.setText(StringUtils.getString(data.getFeeCata()));
		// The suffix is joined before StringUtils.getString sees the value, so the amount is
		// turned into text by Java's string rules. For example, an amount of 120 is shown as 120元.
		viewHolder.textview1.setText(StringUtils.getString(data.getRealNeedamt()+"元"));
		String startTime = StringUtils.getString(data.getFeeStartDate());
		String endTime = StringUtils.getString(data.getFeeEndDate());
		// Both ends are reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd, so the time of day is
		// dropped.
		String str1 = StringUtils.convertDate (startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		String str2 = StringUtils.convertDate (endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");


		// The period reads as the start date, a tilde, and then the end date.
		viewHolder.textview2.setText(str1 + " ~ " + str2);
		// Both branches set a background, so a recycled row never keeps the previous item's mark.
		if(data.isSelected()){
			viewHolder.checkbox.setBackgroundResource(R.mipmap.select);
		}else{
			viewHolder.checkbox.setBackgroundResource(R.mipmap.deselect);
		}
		
		return convertView;
	}
	public class ViewHolder {
		public TextView textview;
		public TextView textview1;
		public TextView textview2;
		public ImageView checkbox;
	}
	public void setContentList(List<MoneyMangerListData> list) {
		this.moneyMangerListDatas = list;
		notifyDataSetChanged();
	}
	

	
}
