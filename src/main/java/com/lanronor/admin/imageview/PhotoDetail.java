/*
 * Shows one picture under a title: initView sets the title from the "title" extra, and initData
 * passes the "url" extra to the image loader as it is, with no host added in front.
 */
package com.lanronor.admin.imageview;

import android.widget.ImageView;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One picture, full size, from the "url" its caller passes, under the caller's "title".
 */
public class PhotoDetail extends BaseTitleActivity {

	@Override
	public int getMainLayout() {
		return R.layout.photo_detail;
	}

	@Override
	public void initView() {
		setTitle(getIntent().getStringExtra("title"));
		updateSuccessView();
	}

	@Override
	public void initData() {
		ImageView iv_photo = getViewById(R.id.iv_photo);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), iv_photo,
				ImageLoaderConfig.initDisplayOptions(false));
	}

	/**
	 * This screen only displays, so it needs no listeners.
	 */
	@Override
	public void setListener() {
	}
}
