/*
 * Shows ATMData entries as list rows with a title, a description and a phone number, reusing rows
 * through a ViewHolder kept in the view tag. No list is passed to the constructor, so the adapter
 * reports zero rows until setContentList supplies one and triggers a redraw.
 */
package com.lanronor.admin.application;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.ATMData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

public class ATMAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stays null after construction; getCount treats null as empty, so getView is not called
	 * before a list is set.
	 */
	private List<ATMData> yinhangDatas;

	public ATMAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return yinhangDatas == null ? 0 : yinhangDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return yinhangDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yinhang, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.des = (TextView) convertView.findViewById(R.id.des);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.beiyong=(TextView) convertView.findViewById(R.id.beiyong);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		ATMData yinhang = this.yinhangDatas.get(position);
		// For a null entry the row is returned unchanged, so a recycled row keeps the texts of
		// whatever item it showed before.
		if(yinhang!=null){
			holder.title.setText(yinhang.getTitle());
			holder.des.setText(yinhang.getDes());
			holder.phone.setText(yinhang.getPhone());
		}
		
		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public TextView des;
		public TextView phone;
		public TextView beiyong;

	}

	public void setContentList(List<ATMData> yinhangDatas) {
		this.yinhangDatas = yinhangDatas;
		notifyDataSetChanged();
	}
}
