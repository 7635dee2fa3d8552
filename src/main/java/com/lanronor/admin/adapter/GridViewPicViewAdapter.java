/*
 * Feeds a grid of photos: each item is a path string appended to a fixed server base address and
 * loaded into a square ImageView through the Universal Image Loader singleton. The constructor
 * computes one square size from the screen, and every cell reuses it. The delete icon in the item
 * layout is hidden on every bind, so the grid only displays. setContentList swaps the list and
 * triggers a redraw.
 */
package com.lanronor.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.Utils;

import java.util.List;

public class GridViewPicViewAdapter extends BaseAdapter {
	private List<String> filepath;
	private Activity context;
	private RelativeLayout.LayoutParams params;

	public GridViewPicViewAdapter(Activity context, List<String> filepath) {
		this.context = context;
		this.filepath = filepath;
		int[] screen = Manager.getScreenSize(context);
		// Splits the first value from Manager.getScreenSize into three equal columns after
		// removing 32dp of padding. For example, if that value is 1080 and Dp2Px returns 96, each
		// side is (1080 - 96) / 3 = 328 px. Integer division drops any remainder.
		int px = (screen[0] - Utils.Dp2Px(context, 32.0F)) / 3;
		// One LayoutParams instance is shared by the photo view of every cell, so all cells get
		// the same square size.
		params = new RelativeLayout.LayoutParams(px, px);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid can be attached before any paths arrive.
		return filepath == null ? 0 : filepath.size();
	}

	@Override
	public Object getItem(int position) {
		return filepath.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when there is no view to reuse. Its child lookups are cached in a
		// ViewHolder stored as the view tag, and the else branch reads them back instead of
		// searching again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			viewHolder.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The stored path is appended to the base address, and the loader fills the photo view
		// using the options from ImageLoaderConfig.initDisplayOptions(true).
		ImageLoader.getInstance().displayImage(
				"http://pics.example:8001/" + filepath.get(position),
				viewHolder.iv_photo,
				ImageLoaderConfig.initDisplayOptions(true));
		// The icon is hidden whether the row is new or recycled.
		viewHolder.iv_delete.setVisibility(View.GONE);
		viewHolder.iv_photo.setLayoutParams(params);
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_photo;
		public ImageView iv_delete;
	}

	/**
	 * Stores the caller's list reference itself, then notifies, so getCount and getView read from
	 * the new list.
	 */
	public void setContentList(List<String> list) {
		this.filepath = list;
		notifyDataSetChanged();
	}

}
