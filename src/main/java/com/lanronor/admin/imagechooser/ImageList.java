/*
 * Shows every picture the phone's media store lists in a grid and lets the user tick up to a limit
 * of them. initData runs the query once to fill images, and the adapter draws each path together
 * with its tick, taken from selected. Each tap toggles selected, then redraws the grid and the
 * counter on the right title button. Pressing that button returns the ticked paths, in the order
 * they were ticked.
 */
package com.lanronor.admin.imagechooser;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures, newest first; up to "picSize" (default 9) are picked and returned as file
 * paths under "data".
 */
public class ImageList extends BaseTitleActivity {
	private GridView gridView;
	private List<String> images = new ArrayList<>();
	/**
	 * This is an ArrayList because putStringArrayListExtra takes that type.
	 */
	private ArrayList<String> selected = new ArrayList<>();
	private int picSize;
	private BaseAdapter adapter;

	@Override
	public int getMainLayout() {
		return R.layout.imagelist;
	}

	@Override
	public void initView() {
		setTitle("选择图片");
		updateSuccessView();
		gridView = getViewById(R.id.gridView);
		setShowRight1(true);
	}

	@Override
	public void initData() {
		// Without the extra the limit is 9. With 0, a tap on an unticked picture only shows the
		// limit toast.
		picSize = getIntent().getIntExtra("picSize", 9);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// A null cursor just leaves images empty and the grid blank.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(ImageList.this, R.layout.imagelist_item, null);
				}
				ImageLoader.getInstance().displayImage("file://" + images.get(position),
						(ImageView) convertView.findViewById(R.id.iv_image), ImageLoaderConfig.initDisplayOptions(false));
				((CheckBox) convertView.findViewById(R.id.cb_select)).setChecked(selected.contains(images.get(position)));
				return convertView;
			}
		};
		gridView.setAdapter(adapter);
		showCount();
	}

	@Override
	public void setListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= picSize) {
					Toast.makeText(ImageList.this, "最多选择" + picSize + "张", Toast.LENGTH_SHORT).show();
					return;
				} else {
					selected.add(path);
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
	}

	private void showCount() {
		// With two picked and a limit of 9, this reads 完成(2/9).
		setTvRight1("完成(" + selected.size() + "/" + picSize + ")");
	}

	@Override
	public void action_Right1(View v) {
		Intent intent = new Intent();
		// The list is returned even when it is empty, and this button always gives the caller
		// RESULT_OK.
		intent.putStringArrayListExtra("data", selected);
		setResult(RESULT_OK, intent);
		finish();
	}
}
