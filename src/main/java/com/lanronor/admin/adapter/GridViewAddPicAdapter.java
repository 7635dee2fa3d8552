/*
 * Shows picked local photo files as square grid cells, each with a delete icon. The adapter works
 * on the caller's list itself. A delete therefore removes the path from that list, and the caller
 * sees the change.
 */
package com.lanronor.admin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The photos picked for an upload, as local file paths, in a three-column grid; the delete icon
 * takes a photo out of the caller's list.
 */
public class GridViewAddPicAdapter extends BaseAdapter {
	private List<String> filepath;
	private Activity context;
	private RelativeLayout.LayoutParams params;

	public GridViewAddPicAdapter(Activity context, List<String> filepath) {
		this.context = context;
		this.filepath = filepath;
		// Cell side in pixels: the first value of Manager.getScreenSize, minus 32 dp converted by
		// Utils.Dp2Px, split into three. For example, 1080 and 96 give 328; the one LayoutParams
		// object is reused for every cell.
		int px = (Manager.getScreenSize(context)[0] - Utils.Dp2Px(context, 32.0F)) / 3;
		params = new RelativeLayout.LayoutParams(px, px);
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView iv_photo, iv_delete;
		// There is no holder, so the two views are looked up on every bind, reused rows included.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_item, null);
		}
		iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
		iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
		ImageLoader.getInstance().displayImage("file://" + filepath.get(position), iv_photo,
				ImageLoaderConfig.initDisplayOptions(false));
		iv_photo.setLayoutParams(params);
		iv_delete.setVisibility(View.VISIBLE);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the index at bind time; the redraw after removal rebinds every cell,
				// so each listener gets its current position.
				filepath.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void setContentList(List<String> list) {
		this.filepath = list;
		notifyDataSetChanged();
	}
}
