/*
 * Paged list of the project's service guides. initData builds the adapter and loads page 1, and
 * the pull listener asks for page 1 again on refresh or for the next page on load. Resule merges
 * each page and moves pageindex forward. The project comes from the saved "projectId", and
 * dataComplete ends the pull indicators once a request completes.
 */
package com.lanronor.admin.my;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.fingerpostAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.fingerpost_Data;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 服务指南: the project's service guides, page by page.
 */
public class fingerpost extends BaseTitleActivity implements HttpResult {

	private static final int FOUND = 0;
	private PullToRefreshListView mListView;
	private List<fingerpost_Data> datas;
	private fingerpostAdapter adapter;
	private HttpRequest httpRequest;
	/**
	 * This is the page the next load asks for; Resule advances it only while pages remain, and a
	 * refresh resets it to 1.
	 */
	private int pageindex = 1;

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void initView() {
		setTitle("服务指南");
		updateSuccessView();
		mListView = getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		datas = new ArrayList<fingerpost_Data>();
		adapter = new fingerpostAdapter(this, datas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		mListView.startFirst();
		load();
	}

	@Override
	public void setListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				pageindex = 1;
				load();
				// A refresh turns back on the paging that the last page switched off.
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				load();
			}
		});
	}

	@Override
	public void Resule(String result, int requestCode) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		if (jsonObject != null) {
			List<fingerpost_Data> more = JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject, "result"),
					new TypeToken<List<fingerpost_Data>>() {
					}.getType());
			// Page 1 replaces the list and later pages append to it, so a refresh does not double
			// the entries.
			if (pageindex == 1) {
				datas = more;
			} else {
				datas.addAll(more);
			}
			adapter.setContentList(datas);
			// totalPage falls back to 1 when it cannot be read, which ends paging after the first
			// page. With totalPage 3, pages 1 and 2 move pageindex to 2 and then 3, and page 3
			// turns pull-load off.
			if (pageindex >= StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1)) {
				mListView.setHasMoreData(false);
				mListView.setPullLoadEnabled(false);
			} else {
				pageindex++;
			}
		}
	}

	@Override
	public void dataComplete(int requestCode) {
		// This runs when a request completes, so the refresh and load indicators stop either way.
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	@Override
	public void dataSuccess(int requestCode) {
	}

	@Override
	public void dataError(int requestCode) {
	}

	private void load() {
		httpRequest.commInfoServiceGuideList(pageindex, MyShared.GetString(this, "projectId", ""), "", FOUND);
	}
}
