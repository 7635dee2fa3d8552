/*
 * Lists GongjiaoData entries for the current project page by page in a pull-to-refresh list,
 * rendered by a GongjiaoAdapter. Every fetch goes through loadData, which sends projectId, id and
 * the current pageindex. The reply arrives in Resule, which replaces or extends the list and then
 * either advances pageindex or stops further loading, and dataComplete clears the list's
 * indicators. initData reads mlistView, so initView must run before it.
 */
package com.lanronor.admin.service;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.GongjiaoAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.GongjiaoData;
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

public class Gongjiao extends BaseTitleActivity implements HttpResult{

	private static final int FOUND = 0;
	private PullToRefreshListView mlistView;
	private GongjiaoAdapter gongjiaoAdapter;
	private List<GongjiaoData> gongjiaoDatas;
	private String projectId;
	private String id;
	/**
	 * Starts at 1; Resule advances it only while pages remain, so after the last page it stays
	 * equal to totalPage.
	 */
	private int pageindex = 1;
	private int totalPage = 1;
	private HttpRequest httpRequest;
	
	/**
	 * Static, so it is shared by every instance of this screen; when it is set, the next onResume
	 * clears it and reloads from page 1.
	 */
	public static boolean isRefresh = false;
	
	@Override
	public void initView() {
		setTitle("公交站牌");
		updateSuccessView();
		mlistView=(PullToRefreshListView) getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		gongjiaoDatas = new ArrayList<GongjiaoData>();
		gongjiaoAdapter = new GongjiaoAdapter(this);
		mlistView.setAdapter(gongjiaoAdapter);
		
		//取值
		projectId = MyShared.GetString(this, "projectId");
		id = getIntent().getStringExtra("id");
		
		
		httpRequest = new HttpRequest(this, this);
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
				// Reset before loadData because loadData reads pageindex; the two re-enable calls
				// undo the switch-off that Resule applies after the last page.
				pageindex =1;
				loadData();
				mlistView.setPullLoadEnabled(true);
				mlistView.setHasMoreData(true);
			}
			@Override
			public void onLoad() {
				loadData();
			}
		});
	}

	@Override
	public void Resule(String result, int actionId) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		// If the reply does not parse, nothing changes and pageindex is not advanced, so the next
		// load asks for the same page again.
		if (jsonObject != null) {
			List<GongjiaoData> list = new ArrayList<GongjiaoData>();
			String value = JsonUtil.getString(jsonObject, "result");
			list = JsonUtil.convertJsonToList(value, new TypeToken<List<GongjiaoData>>() {
			}.getType());
			//第一页替换列表，后续页追加
			if (pageindex == 1) {
				gongjiaoDatas = list;
			} else {
				gongjiaoDatas.addAll(list);
			}
			gongjiaoAdapter.setContentList(gongjiaoDatas);

			// With totalPage 3, page 1 replaces the list and pageindex goes to 2, page 2 is
			// appended and it goes to 3, then page 3 is appended and loading is turned off.
			totalPage = StringUtils.stringToInt(
					JsonUtil.getString(jsonObject, "totalPage"), 1);
			if (pageindex >= totalPage ) {
				mlistView.setHasMoreData(false);
				mlistView.setPullLoadEnabled(false);
			} else {
				pageindex++;
			}
		}
	}

	@Override
	public void dataComplete(int actionId) {
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		mlistView.setRefreshing(false);
		mlistView.onRefreshComplete();
		mlistView.onLoadComplete();
	}

	@Override
	public void dataError(int actionId) {
		
	}

	@Override
	public void dataSuccess(int actionId) {
		
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			pageindex = 1;
			loadData();
			mlistView.setPullLoadEnabled(true);
			mlistView.setHasMoreData(true);
		}
	}
	
	//加载数据
	private void loadData() {
		httpRequest.projectAround(projectId, pageindex, id, FOUND);
	}

}
