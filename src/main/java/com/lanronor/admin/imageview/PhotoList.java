/*
 * Pages through a list of pictures with a ViewPager, one ImageView per page, and keeps the title
 * showing the current position over the total. initData reads urls and index from the extras,
 * builds the adapter, jumps to index and sets the title. The page listener then updates the title
 * on every swipe.
 */
package com.lanronor.admin.imageview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A post's pictures to swipe through, opened at "index"; "urls" are the server's relative paths.
 */
public class PhotoList extends BaseTitleActivity {
	private ViewPager viewPager;
	private List<String> urls;

	@Override
	public int getMainLayout() {
		return R.layout.photo_list;
	}

	@Override
	public void initView() {
		updateSuccessView();
		viewPager = getViewById(R.id.viewPager);
	}

	@Override
	public void initData() {
		urls = (List<String>) getIntent().getExtras().getSerializable("urls");
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// check is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(PhotoList.this);
				// Each relative path is joined to the image host before it is loaded.
				ImageLoader.getInstance().displayImage("http://service-host.example:8001/" + urls.get(position),
						imageView, ImageLoaderConfig.initDisplayOptions(false));
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// A missing index reads as 0, the first picture.
		int index = getIntent().getExtras().getInt("index");
		viewPager.setCurrentItem(index);
		showIndex(index);
	}

	@Override
	public void setListener() {
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	private void showIndex(int position) {
		// Positions count from 0, so the third of five pictures shows 3/5.
		setTitle((position + 1) + "/" + urls.size());
	}
}
