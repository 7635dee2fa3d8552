/*
 * Lists MyScoreData entries. Each row shows a name, a category, a creation time, and two text
 * fields, plus a button whose text and background reflect the entry's status. The adapter starts
 * without a list and shows zero rows until setContentList stores one and calls
 * notifyDataSetChanged. Row views are reused through a ViewHolder in the view tag.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanronor.admin.data.MyScoreData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

public class MyScoreAdapter extends BaseAdapter {
	
	private Context context;
	private List<MyScoreData> myScoreDatas;
	public MyScoreAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return myScoreDatas == null ? 0 : myScoreDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return myScoreDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Six child views are looked up once per inflated row and cached in the holder for later
		// binds.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.myscore, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.cata = (TextView) convertView.findViewById(R.id.cata);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
			viewHolder.con = (TextView) convertView.findViewById(R.id.con);
			viewHolder.recon = (TextView) convertView.findViewById(R.id.recon);
			viewHolder.button = (Button) convertView.findViewById(R.id.button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyScoreData data = myScoreDatas.get(position);
		// A null item skips all binding.
		if(data!=null){
			viewHolder.name.setText(data.getName());
			viewHolder.cata.setText(data.getCata());
			viewHolder.createTime.setText(data.getCreateTime());
			viewHolder.con.setText(data.getCon());
			viewHolder.recon.setText(data.getReCon());
			String status = data.getStatus();
			// equals is called on the status, so it must be non-null. "1" shows 已处理 with
			// btn_all_style_click, and any other value shows 未处理 with selector_btn_delete.
			if(status.equals("1")){
				viewHolder.button.setText("已处理");
				viewHolder.button.setBackgroundResource(R.drawable.btn_all_style_click);
			}else{
				viewHolder.button.setText("未处理");
				viewHolder.button.setBackgroundResource(R.drawable.selector_btn_delete);
			}
		}
		return convertView;
	}
	
	
	
	class ViewHolder {
		public TextView name;
		public TextView cata;
		public TextView createTime;
		public TextView con;
		public TextView recon;
		public Button button;
	}
	
	/**
	 * Keeps the caller's list reference and requests a redraw.
	 */
	public void setContentList(List<MyScoreData> list) {
		this.myScoreDatas = list;
		notifyDataSetChanged();
	}

}
