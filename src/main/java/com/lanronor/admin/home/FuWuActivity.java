/*
 * Shows a grid of nearby-service categories: two fixed entries (a phone list and parcel tracking)
 * followed by categories fetched from the server. initData sends one request, Resule builds the
 * list and hands it to the adapter, and the click listener indexes the same list, so positions 0
 * and 1 open fixed screens and every later position starts a nearby-place search by category name.
 * Page start and end are reported to analytics under the screen title.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.FuWuAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.FuWuData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.PoiSearchActivity;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity;
import com.lanronor.admin.widget.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业服务
 */
public class FuWuActivity extends BaseTitleActivity implements HttpResult {
	private NoScrollGridView gridView;
	private List<FuWuData> fuWuDatas;
	private FuWuAdapter fuWuAdapter;
	private HttpRequest httpRequest;
	/**
	 * Serves as both the header text and the analytics page name, so onResume and onPause report
	 * the same name.
	 */
	private String title = "周边配套";
	private static final int FOUND = 0;
	private int pageindex = 1;

	@Override
	public int getMainLayout() {
		return R.layout.wangge;
	}

	@Override
	public void initView() {
		setTitle(title);
		updateSuccessView();
		gridView = getViewById(R.id.mGridView);
	}

	@Override
	public void initData() {
		fuWuDatas = new ArrayList<FuWuData>();
		fuWuAdapter = new FuWuAdapter(this);
		gridView.setAdapter(fuWuAdapter);
		httpRequest = new HttpRequest(this, this);
		// The response arrives in Resule with request code FOUND; nothing shown here sends a
		// second request.
		httpRequest.projectAroundCata(pageindex, true, FOUND);
	}

	@Override
	public void setListener() {
		mGridView_onitemListener();
	}

	private void mGridView_onitemListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 line up with the two fixed items Resule puts first in
				// fuWuDatas, so server categories begin at position 2.
				if (position == 0) {
					Intent intent = new Intent(FuWuActivity.this,
							UsedPhonesList.class);
					startActivity(intent);
				} else if(position == 1){
					Intent intent = new Intent(FuWuActivity.this,
							WebViewActivity.class);
					intent.putExtra("url", "http://www.kuaidi100.com/?from=openv");
					startActivity(intent);
				}else{
					// The category name becomes the search keyword; the extra key is spelled
					// keyWorlds, and the receiving screen must read that exact key.
					String name = StringUtils.getString(fuWuDatas
							.get(position).getCataName());
					Intent intent = new Intent(FuWuActivity.this,
							PoiSearchActivity.class);
					intent.putExtra("keyWorlds", name);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void dataComplete(int requestCode) {

	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void Resule(String resultJson, int requestCode) {
		// The fixed items are added before the server data so their indices stay 0 and 1, matching
		// the click handler.
		FuWuData phoneItem = new FuWuData();
		phoneItem.setCataName("常用电话");
		fuWuDatas.add(phoneItem);
		FuWuData expressItem = new FuWuData();
		expressItem.setCataName("快递查询");
		fuWuDatas.add(expressItem);
		List<FuWuData> list = JsonUtil.convertJsonToList(
				JsonUtil.getString(resultJson, "result"),
				new TypeToken<List<FuWuData>>() {
				}.getType());
		// If the parsed result is empty, the grid shows only the two fixed entries.
		if (!StringUtils.isEmpty(list)) {
			fuWuDatas.addAll(list);
		}
		fuWuAdapter.setContentList(fuWuDatas);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(title); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
	}

}
