/*
 * Lists people tied to a house. Each row shows a name, a relation-type tag background, a phone
 * number and an audit-status icon, all taken from a PersonMangerData item. The list given to the
 * constructor or to setContentList is read directly by getCount, getItem and getView, and a null
 * list is reported as zero rows. Rows are recycled through a ViewHolder kept in each view's tag,
 * so every bind sets the visible state again for the item at that position.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.PersonMangerData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

public class HouseInfoListadapter extends BaseAdapter {
	private List<PersonMangerData>  personMangerDates;
	private Context context;
	public HouseInfoListadapter (Context context,List<PersonMangerData> personMangerDates){
		this.context = context;
		this.personMangerDates = personMangerDates;
	}

	@Override
	public int getCount() {
		return personMangerDates == null ? 0 : personMangerDates.size();
	}

	@Override
	public Object getItem(int position) {
		return personMangerDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New rows cache their four child views in a ViewHolder set as the tag. Recycled rows
		// reuse it instead of calling findViewById again.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.chengyuan_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
			viewHolder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			viewHolder.tv_content3 = (TextView) convertView.findViewById(R.id.tv_content3);
			viewHolder.imageview1 = (ImageView) convertView.findViewById(R.id.imageview1);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		PersonMangerData data = personMangerDates.get(position);
		// The audit icon is reset to GONE for every row, so a recycled row never shows a stale
		// state; statuses "0" and "1" show it again.
		viewHolder.imageview1.setVisibility(View.GONE);
		// For a null entry nothing below runs, so only the icon reset above is applied to that
		// row.
		if (data!=null){
			viewHolder.tv_content1.setText(data.getName());
			String auth = data.getStatus ();
			// Status "0" and "1" pick the two audit images. Any other value keeps the icon hidden.
			if ("0".equals(auth)) {
				viewHolder.imageview1.setVisibility(View.VISIBLE);
				viewHolder.imageview1.setBackgroundResource(R.mipmap.weishen);
			} else if ("1".equals(auth)) {
				viewHolder.imageview1.setVisibility(View.VISIBLE);
				viewHolder.imageview1.setBackgroundResource(R.mipmap.yishen);
			}
               String relationType = data.getRelationType();
               // Relation types "1" to "3" each map to a tag background. Other values show none.
               if ("1".equals(relationType)){
				   viewHolder.tv_content2.setBackgroundResource(R.mipmap.tag_yezhu);

			   }else if ("2".equals(relationType)){
				   viewHolder.tv_content2.setBackgroundResource(R.mipmap.tag_zuhu);
			   }else if ("3".equals(relationType)){
				   viewHolder.tv_content2.setBackgroundResource(R.mipmap.tag_jiating);
               }else {
				   // A background of 0 clears any tag image left on a recycled row whose previous
				   // item had a known relation type.
				   viewHolder.tv_content2.setBackgroundResource(0);
               }
			// The phone text is set last, after the tag, and reuses the same recycled TextView
			// slot on each bind.
			viewHolder.tv_content3.setText(data.getPhone());
		}
		return convertView;
	}
	public class ViewHolder {
		public TextView tv_content1;
		public TextView tv_content2;
		public ImageView tv_status;
		public TextView tv_content3; 
		public ImageView imageview1;
	}
	/**
	 * Keeps the caller's list reference and notifies, so the next getCount and getView calls read
	 * the new contents.
	 */
	public void setContentList(List<PersonMangerData> list) {
		this.personMangerDates = list;
		notifyDataSetChanged();
	}
	
	

}
