/*
 * Lists bill records. Each row shows an amount prefixed with ¥, the pay date as stored, and a
 * label chosen from the record's cata code. The list comes from the constructor or from
 * setContentList and is read by position only in getView. getItem returns null and getItemId
 * returns 0 for every row, so the adapter exposes no per-row data or ids.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.MoneyMangerListRecrodsBillData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class MoneyMangerListRecrodsBillAdapter extends BaseAdapter {
	private Context context;
	private List<MoneyMangerListRecrodsBillData> moneyMangerListRecrodsBillDatas;
	public MoneyMangerListRecrodsBillAdapter (Context context,List<MoneyMangerListRecrodsBillData>  moneyMangerListRecrodsBillDatas){
		this.context = context;
		this.moneyMangerListRecrodsBillDatas = moneyMangerListRecrodsBillDatas;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so getView is not asked for any position.
		return moneyMangerListRecrodsBillDatas == null ? 0 : moneyMangerListRecrodsBillDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.home_moneymanger_list_records_bill_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
			viewHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			viewHolder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		MoneyMangerListRecrodsBillData data = moneyMangerListRecrodsBillDatas.get(position);
		// The currency sign is prefixed to whatever text StringUtils.getString returns for the
		// amount.
		viewHolder.tv_content1.setText("¥"+StringUtils.getString(data.getMoneys()));
		// The pay date is shown as stored, without the convertDate step used by the other list
		// adapters here.
		viewHolder.tv_content2.setText(StringUtils.getString(data.getPayDate()));

		// Code 1 shows 交费 and code 2 shows 减免. Any other code leaves tv_content3 unchanged.
		String tag = StringUtils.getString (data.getCata ());
		if(tag.equals("1")) {
			viewHolder.tv_content3.setText("交费");
		}else if(tag.equals("2")) {
			viewHolder.tv_content3.setText("减免");
		}
		return convertView;
	}
	class ViewHolder {
		public TextView tv_content1;
		public TextView tv_content2;
		public TextView tv_content3;
	}
	/**
	 * Replaces the list reference and notifies, so getCount and getView use the new list.
	 */
	public void setContentList(List<MoneyMangerListRecrodsBillData> list) {
		this.moneyMangerListRecrodsBillDatas  = list;
		notifyDataSetChanged();
	}
	

	
}
