/*
 * Binds information items to info_list_item rows, showing the title and creation date, with a
 * ViewHolder cached in each row's tag. The wildcard list type lets subclasses such as
 * MeetingPubListAdapter pass lists of FalvData subtypes.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.FalvData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

/**
 * Information items (title and date) in info_list_item rows.
 */
public class FalvAdapter extends BaseAdapter {
	private Context context;
	private List<? extends FalvData> datas;

	public FalvAdapter(Context context, List<? extends FalvData> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.info_list_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FalvData data = datas.get(position);
		holder.tv_title.setText(StringUtils.getString(data.getTitle()));
		// createTime is parsed as yyyy-MM-dd HH:mm:ss and shown as its day only.
		holder.tv_date.setText(StringUtils.convertDate(StringUtils.getString(data.getCreateTime()),
				"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title;
		public TextView tv_date;
	}

	/**
	 * Takes the list by reference and redraws; the wildcard lets a subclass swap in a list of its
	 * own item type.
	 */
	public void setContentList(List<? extends FalvData> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
}
