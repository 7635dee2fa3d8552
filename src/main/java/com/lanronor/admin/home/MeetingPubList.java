/*
 * Shows a paged list of committee notices for the stored project, with pull-to-refresh and
 * load-more. pageindex and totalPage are shared between the request method, the pull listener and
 * Resule: Resule replaces the list on page 1, appends on later pages, and either moves to the next
 * page or disables loading at the last one. Tapping an item opens its detail page in a web view.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.MeetingPubListAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.MeetingPubListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 三会三公开
 */
public class MeetingPubList extends BaseTitleActivity implements HttpResult {

	private HttpRequest httpRequest;
	private PullToRefreshListView mListView;
	private static final int FUNID = 0;
	private String projectId;
	private List<MeetingPubListData> meetingPubListDatas;
	private MeetingPubListAdapter adapter;
	private int pageindex = 1;
	private int totalPage = 1;
	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void initView() {
		setTitle("三会三公开");
		updateSuccessView();
		mListView = getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		meetingPubListDatas = new ArrayList<MeetingPubListData>();
		adapter = new MeetingPubListAdapter(MeetingPubList.this,
				meetingPubListDatas);
		mListView.setAdapter(adapter);
		// An empty string is used when no project is stored, and that value is sent with every
		// request.
		projectId = MyShared.GetString(MeetingPubList.this, "projectId", "");
		httpRequest = new HttpRequest(this, this);
		commInfoMeetingPubList(false);
		mListView.startFirst();
	}

	@Override
	public void setListener() {
		mListView_onitemListener();
		mListView_onPuListener();
	}

	private void mListView_onPuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				pageindex = 1;
				// Resets to page 1 so Resule replaces the list; a pull refresh passes true, unlike
				// the initial load, which passes false.
				commInfoMeetingPubList(true);
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				// Requests whatever page the previous Resule set pageindex to.
				commInfoMeetingPubList(false);
			}
		});
	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MeetingPubList.this,
						WebViewActivity.class);
				// The detail address is built from the tapped item's id, and the item's title goes
				// as the web view title.
				intent.putExtra("url", "http://wuye.example:8001/AppSvr/CommInfoShow.aspx?id="
						+ meetingPubListDatas.get(position).getId());
				intent.putExtra("title", meetingPubListDatas.get(position).getTitle());
				intent.setFlags(2);
				startActivity(intent);
			}
		});
	}

	@Override
	public void dataComplete(int requestCode) {
		onRefreshComplete();
	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void Resule(String resultJson, int requestCode) {
		JSONObject jsonObject = JsonUtil.getJSONObject(resultJson);
		if (jsonObject != null) {
			List<MeetingPubListData> list = new ArrayList<MeetingPubListData>();
			list = JsonUtil.convertJsonToList(
					JsonUtil.getString(jsonObject, "result"),
					new TypeToken<List<MeetingPubListData>>() {
					}.getType());
			// The field itself is replaced on page 1, so later appends and item clicks use the
			// same list the adapter shows.
			if (pageindex == 1) {
				meetingPubListDatas = list;
			} else {
				meetingPubListDatas.addAll(list);
			}
			adapter.setContentList(meetingPubListDatas);
			totalPage = StringUtils.stringToInt(
					JsonUtil.getString(jsonObject, "totalPage"), 1);
			// For example, with totalPage 2: the first response moves pageindex to 2, and the
			// second disables loading; a missing totalPage counts as 1.
			if (pageindex >= totalPage) {
				mListView.setHasMoreData(false);
				mListView.setPullLoadEnabled(false);
			} else {
				pageindex++;
			}
		}

	}

	/**
	 * Stops both the refresh and the load-more indicators; it is called from dataComplete after
	 * each request.
	 */
	private void onRefreshComplete() {
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	private void commInfoMeetingPubList(boolean flag) {
		httpRequest.commInfoMeetingPubList(projectId, pageindex, flag, FUNID);
	}
}
