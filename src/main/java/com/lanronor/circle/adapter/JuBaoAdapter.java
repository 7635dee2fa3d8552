/*
 * Binds report records to ListView rows from the jubaoadapter layout, showing the reporter's
 * avatar, name, sex icon, the reason sentence, a relative report time and a status marker. getView
 * reuses recycled rows through a ViewHolder kept in the tag, then derives each displayed value
 * from the record at that position. setContentList replaces the list and redraws.
 */
package com.lanronor.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.JuBaoData;

import java.util.List;

/**
 * 
 *举报列表适配器
 */
public class JuBaoAdapter extends BaseAdapter {
	private Context context;
	private List<JuBaoData> juBaoDatas;

	public JuBaoAdapter(Context context, List<JuBaoData> juBaoDatas) {
		this.context = context;
		this.juBaoDatas = juBaoDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return juBaoDatas == null ? 0 : juBaoDatas.size();
	}

	@Override
	public Object getItem( int position) {
		return	juBaoDatas.get(position);
	}

	@Override
	public long getItemId( int position) {
		return position;
	}

	@Override
	public View getView(final int position,  View convertView,  ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the findViewById lookups run only for new rows; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jubaoadapter, null);
			holder = new ViewHolder();
			holder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.alertDate = (TextView) convertView
					.findViewById(R.id.alertDate);
			holder.xinagqing = (TextView) convertView
					.findViewById(R.id.xinagqing);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.imageview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unlike the other fields, idType, status and alertReason are not null-guarded here.
		JuBaoData data = juBaoDatas.get(position);
		holder.name.setText(data.getNickName());
				String headurl = "http://server.example:8001/"+StringUtils.getString(data.getHeadUrl());
				// Avatar address is the fixed server base plus the record's head path.
				ImageLoader.getInstance().displayImage(headurl, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));
		String sex=data.getSex();
				// Only "男" and "女" set an icon; any other value keeps the background left by the
				// row's previous use.
				if("男".equals(sex)){
					holder.imageview.setBackgroundResource(R.mipmap.icon_sex_man);
				}else if("女".equals(sex)){
					holder.imageview.setBackgroundResource(R.mipmap.icon_sex_woman);
				}


		String reason=data.getAlertReason();
		String types=data.getIdType();
		// The report type picks the sentence ending. For example, reason "广告" with type "帖子" gives
		// "原因：因为“广告”举报了此帖". Other types leave the text unchanged.
		if(types.equals("评论")){
			holder.xinagqing.setText("原因：因为“"+reason+"”举报了此评论");
		}else if(types.equals("帖子")){
			holder.xinagqing.setText("原因：因为“"+reason+"”举报了此帖");
		}
		// Status "0" shows the marker. Any other value uses INVISIBLE rather than GONE, so the
		// marker still takes up its space and the row layout does not shift.
		if(data.getStatus().equals("0")){
			holder.tv_date.setVisibility(View.VISIBLE);
		}else{
			holder.tv_date.setVisibility(View.INVISIBLE);
		}
				// The report time is shown as a relative time from friendly_time.
				String s=StringUtils.friendly_time(data.getAlertDate());
				holder.alertDate.setText(s);


		return convertView;
	}

	class ViewHolder {
		public RoundImageView iv_photo;/* 头像*/
		public TextView name;/* 姓名*/
		public TextView alertDate;/*  时间*/
		public TextView xinagqing;/*  详情*/
		public TextView tv_date;
		public ImageView imageview;
	}

	/**
	 * Keeps the caller's list reference and notifies the ListView to redraw.
	 */
	public void setContentList(List<JuBaoData> juBaoDatas) {
		this.juBaoDatas = juBaoDatas;
		notifyDataSetChanged();
	}

}
