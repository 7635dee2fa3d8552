/*
 * Shows a paged, pull-to-refresh list of YinhangData entries fetched with
 * HttpRequest.projectAround for the saved "projectId" and the "id" intent extra. loadData requests
 * the page in pageindex, and Resule parses the "result" array into YinhangAdapter. A page 1 reply
 * replaces the list and later pages append to it. Resule then advances pageindex or stops
 * load-more once totalPage is reached. Pulling to refresh, or resuming while the static isRefresh
 * flag is set, restarts from page 1, and dataComplete stops the refresh and load indicators.
 */
package com.lanronor.admin.service;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.YinhangAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.YinhangData;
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

public class Yinhang extends BaseTitleActivity implements HttpResult{
	
	private PullToRefreshListView mlistView;
	/**
	 * Page number for the next request; Resule increments it only after a parsed reply.
	 */
	private int pageindex = 1;
	private int totalPage = 1;
	private YinhangAdapter yinhangAdapter;
	private List<YinhangData> yinhangDatas;
	private static final int FOUND = 0;
	private String projectId;
	private HttpRequest httpRequest;
	/**
	 * Static, so it is shared across all instances of this class; onResume clears it and reloads
	 * from page 1.
	 */
	public static boolean isRefresh = false;

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}
	
	@Override
	public void initView() {
		setTitle("银行");
		updateSuccessView();
		// mlistView is set here and needed by initData and setListener, so this runs before both.
		mlistView = (PullToRefreshListView) getViewById(R.id.mListView);
	}

	private String id;
	@Override
	public void initData() {
		yinhangDatas = new ArrayList<YinhangData>();
		yinhangAdapter = new YinhangAdapter(this);
		mlistView.setAdapter(yinhangAdapter);
		projectId = MyShared.GetString(this, "projectId");
		id = getIntent().getStringExtra("id");
		
		httpRequest = new HttpRequest(this, this);
		// httpRequest and the adapter are created before this first request, because Resule writes
		// the reply into the adapter.
		loadData();
	}

	@Override
	public void setListener() {
		mListView_onpuListener();
	}

	private void mListView_onpuListener() {
		mlistView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				// Reset first so the request fetches page 1 and Resule replaces rather than
				// appends.
				pageindex = 1;
				loadData();
				mlistView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				loadData();
			}
		});
	}

	@Override
	public void Resule(String json, int what) {
		JSONObject jsonObject = JsonUtil.getJSONObject(json);
		// If the reply does not parse, nothing changes and pageindex is not advanced, so the next
		// load retries that page.
		if (jsonObject != null) {
			List<YinhangData> dataList = new ArrayList<YinhangData>();
			String resultjson = JsonUtil.getString(jsonObject, "result");
			dataList = JsonUtil.convertJsonToList(resultjson,
					new TypeToken<List<YinhangData>>() {
					}.getType());
			if (pageindex == 1) {
				yinhangDatas = dataList;
			} else {
				this.yinhangDatas.addAll(dataList);
			}
			yinhangAdapter.setContentList(yinhangDatas);
			// "totalPage" is read with 1 as the default.
			totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1);
			// Trace with totalPage 3: pageindex goes 1 to 2 to 3 over the first two replies, and
			// the third reply meets 3 >= 3 and disables load-more.
			if (pageindex >= this.totalPage) {
				mlistView.setHasMoreData(false);
				mlistView.setPullLoadEnabled(false);
			} else {
				pageindex++;
			}
		}
	}

	@Override
	public void dataError(int what) {

	}

	@Override
	public void dataSuccess(int what) {
	}

	@Override
	public void dataComplete(int what) {
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		// 停止刷新|加载更多
		mlistView.setRefreshing(false);
		mlistView.onRefreshComplete();
		mlistView.onLoadComplete();
	}

	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			pageindex = 1;
			loadData();
			mlistView.setPullLoadEnabled(true);
			mlistView.setHasMoreData(true);
		}
	};

	private void loadData() {
		httpRequest.projectAround(projectId,pageindex,id, FOUND);
	}
}
