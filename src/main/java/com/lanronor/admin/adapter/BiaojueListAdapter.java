/*
 * Binds votes to biaojue_item rows, keeping a ViewHolder in each row's tag so recycled rows skip
 * the view lookups. Each row shows the title and the end date cut to its day. It also shows a
 * status chosen from the room's vote code and the current time.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanronor.admin.data.BiaojueListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

/**
 * Votes: title, closing date and the room's state (ended, agreed, disagreed or not voted).
 */
public class BiaojueListAdapter extends BaseAdapter {
	private Context context;
	private List<BiaojueListData> biaojueListDatas;

	public BiaojueListAdapter(Context context, List<BiaojueListData> biaojueListDatas) {
		this.context = context;
		this.biaojueListDatas = biaojueListDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks getView and getItem for no rows.
		return biaojueListDatas == null ? 0 : biaojueListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return biaojueListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.biaojue_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BiaojueListData data = biaojueListDatas.get(position);
		holder.tv_title.setText(StringUtils.getString(data.getTitle()));
		String endDate = StringUtils.getString(data.getEndDate());
		// The end date is parsed as a full timestamp and shown with only year, month and day; the
		// full string stays in endDate for the time check below.
		holder.tv_date.setText(StringUtils.convertDate(endDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		String state = StringUtils.getString(data.getVoteStatus());
		// The room's own vote shows first; an unvoted one past its end date shows as ended.
		if (state.equals("1")) {
			holder.tv_status.setText(R.string.vote_yes);
		} else if (state.equals("2")) {
			holder.tv_status.setText(R.string.vote_no);
		} else if (StringUtils.geTimeMillis(endDate, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
			holder.tv_status.setText(R.string.vote_over);
		} else {
			holder.tv_status.setText(R.string.vote_none);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title;
		public TextView tv_date;
		public TextView tv_status;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to it show on the next redraw.
	 */
	public void setContentList(List<BiaojueListData> biaojueListDatas) {
		this.biaojueListDatas = biaojueListDatas;
		notifyDataSetChanged();
	}
}
