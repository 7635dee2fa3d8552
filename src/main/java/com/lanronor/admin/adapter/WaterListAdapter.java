/*
 * Binds water station products to home_waterlist_item rows: picture, name, size and price. getView
 * reuses the ViewHolder stored in the row tag and adds units to size and price. It loads the
 * picture from the product server through the shared ImageLoader.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.WaterListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 水站商品列表: picture, name, size and price of each product.
 */
public class WaterListAdapter extends BaseAdapter {
	private Context context;
	private List<WaterListData> waterListDatas;

	public WaterListAdapter(Context context, List<WaterListData> waterListDatas) {
		this.context = context;
		this.waterListDatas = waterListDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return waterListDatas == null ? 0 : waterListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return waterListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_waterlist_item, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WaterListData data = waterListDatas.get(position);
		holder.tv_title.setText(StringUtils.getString(data.getProductName()));
		// The size is shown in litres; for example, 18 shows 18L.
		holder.tv_size.setText(StringUtils.getString(data.getSize()) + "L");
		// The price gets both the yuan sign and the yuan word; for example, 12 shows ¥12元.
		holder.tv_price.setText("¥" + StringUtils.getString(data.getPrice()) + "元");
		// picUrl is a relative path appended to the product server's base address.
		ImageLoader.getInstance().displayImage("http://property-server.example:8001/" + StringUtils.getString(data.getPicUrl()),
				holder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_photo;
		TextView tv_title;
		TextView tv_size;
		TextView tv_price;
	}

	/**
	 * Keeps the caller's list by reference and redraws.
	 */
	public void setContentList(List<WaterListData> waterListDatas) {
		this.waterListDatas = waterListDatas;
		notifyDataSetChanged();
	}
}
