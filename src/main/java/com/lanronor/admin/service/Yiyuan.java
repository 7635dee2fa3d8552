/*
 * Shows a paged, pull-to-refresh list of ATMData entries from HttpRequest.projectAround for the
 * stored "projectId" and the "id" intent extra. loadData fetches the page in pageindex, and Resule
 * parses the "result" array into ATMAdapter. It replaces the list for page 1 and appends for later
 * pages. Resule then either advances pageindex or shuts off load-more at totalPage.
 * Pull-to-refresh, and onResume with the static isRefresh flag set, both restart at page 1, and
 * dataComplete stops the list's loading indicators.
 */
package com.lanronor.admin.service;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.application.ATMAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.ATMData;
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

public class Yiyuan extends BaseTitleActivity implements HttpResult {
	
	private PullToRefreshListView mlistView;
	/**
	 * Page to request next; it is advanced only in Resule, after a reply is parsed.
	 */
	private int pageindex = 1;
	private int totalPage = 1;
	private ATMAdapter atmAdapter;
	private List<ATMData> atmDatas;
	private static final int FOUND = 0;
	private String projectId;
	private HttpRequest httpRequest;
	/**
	 * Static, so every instance of this class sees the same flag; onResume resets it to false so
	 * it triggers a single reload.
	 */
	public static boolean isRefresh = false;

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}
	
	@Override
	public void initView() {
		setTitle("医院");
		updateSuccessView();
		// initData and setListener use mlistView, so this assignment has to happen before them.
		mlistView = (PullToRefreshListView) getViewById(R.id.mListView);
	}

	private String id;
	@Override
	public void initData() {
		atmDatas = new ArrayList<ATMData>();
		atmAdapter = new ATMAdapter(this);
		mlistView.setAdapter(atmAdapter);
		projectId = MyShared.GetString(this, "projectId");
		id = getIntent().getStringExtra("id");
		httpRequest = new HttpRequest(this, this);
		// The adapter and httpRequest are ready before this call because Resule loads its reply
		// into the adapter.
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
				// Reset before loading so page 1 is requested and the reply replaces the list
				// instead of appending.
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
		// A reply that does not parse changes nothing, pageindex included, so the next load
		// requests the same page again.
		if (jsonObject != null) {
			List<ATMData> dataList = new ArrayList<ATMData>();
			String resultjson = JsonUtil.getString(jsonObject, "result");
			dataList = JsonUtil.convertJsonToList(resultjson,
					new TypeToken<List<ATMData>>() {
					}.getType());
			if (pageindex == 1) {
				atmDatas = dataList;
			} else {
				this.atmDatas.addAll(dataList);
			}
			atmAdapter.setContentList(atmDatas);
			totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1);
			// Example with totalPage 2: the page 1 reply sets pageindex to 2, and the page 2 reply
			// meets 2 >= 2 and turns off load-more.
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
			// Requested before load-more is re-enabled; the reply from Resule can switch it off
			// again if page 1 is the last page.
			loadData();
			mlistView.setPullLoadEnabled(true);
			mlistView.setHasMoreData(true);
		}
	};

	private void loadData() {
		httpRequest.projectAround(projectId,pageindex,id, FOUND);
	}
}
