/*
 * Binds estate phone entries to home_usedphone_list_item2 rows, showing title and number. The two
 * TextViews are cached in a ViewHolder stored as the row's tag.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.UsePhoneListData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

/**
 * The estate's phone numbers, each row its title and number.
 */
public class UsePhoneListAdapter extends BaseAdapter {
	private Context context;
	private List<UsePhoneListData> usePhoneListDatas;

	/**
	 * Starts without a list, so getCount stays zero until setContentList runs.
	 */
	public UsePhoneListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return usePhoneListDatas == null ? 0 : usePhoneListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return usePhoneListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder, so only new rows are inflated and searched.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_usedphone_list_item2, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UsePhoneListData data = usePhoneListDatas.get(position);
		// Title and phone are set as received, with no conversion.
		holder.title.setText(data.getTitle());
		holder.phone.setText(data.getPhone());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView phone;
	}

	/**
	 * Keeps the given list by reference and redraws at once.
	 */
	public void setContentList(List<UsePhoneListData> usePhoneListDatas) {
		this.usePhoneListDatas = usePhoneListDatas;
		notifyDataSetChanged();
	}
}
