/*
 * Lists the groups the user follows in the stored project, fetched page by page with
 * HttpRequest.ListForUser and shown with FragmentCommunityTag4Adapter. The empty layout shows a
 * hint and hides the create button. Resule replaces the list on page 1, appends later pages and
 * advances pageindex while pages remain, so the next ListForUser call fetches the following page.
 * refresh goes back to page 1 and runs on resume when the static isRefresh flag is set. Tapping a
 * row opens Community_particulars with the group id.
 */
package com.lanronor.circle.communtiy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.circle.Data.CommunityData;
import com.lanronor.circle.MyCommunity.CommunityAdd;
import com.lanronor.circle.MyCommunity.Community_particulars;
import com.lanronor.circle.adapter.FragmentCommunityTag4Adapter;
import com.lanronor.circle.main.FragmentMain;
import com.lanronor.circle.main.FragmentMyCircle;
import com.lanronor.circle.widget.OnRecyclerViewListener;
import com.lanronor.circle.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 关注的圈子 */
public class FragmentCommunityTag5 extends BaseFragment implements
		HttpResult {
	private Activity mActivity;
	private RefreshRecyclerView mRecyclerView;
	private FragmentCommunityTag4Adapter adapter;
	private List<CommunityData> communityDatas;
	private HttpRequest httpRequest;
	private String projectId;

	private static final int FOUND = 0;
	/**
	 * Public and static so other code can ask for a reload; only onResume reads it, and it clears
	 * the flag before reloading.
	 */
	public static boolean isRefresh = false;// 刷新页面
	private int pageindex = 1;
	private int totalPage = 1;

	private TextView tv_hint, tv_create;
	private LinearLayout layout_no;

	@Override
	public int getMainLayout() {
		return R.layout.refresh_recyclerview;
	}

	@Override
	public void init() {
		mActivity = getActivity();
		initView();
		initData();
		setListener();
	}

	private void initView() {
		mRecyclerView = (RefreshRecyclerView) getViewById(R.id.id_stickynavlayout_innerscrollview);
		layout_no = (LinearLayout) getViewById(R.id.layout_no);
		tv_hint = (TextView) getViewById(R.id.tv_hint);
		tv_hint.setText("您还没有关注任何圈子");
		tv_create = (TextView) getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);
	}

	private void initData() {
		projectId = MyShared.GetString(mActivity, "projectId", "");
		httpRequest = new HttpRequest(mActivity,
				FragmentCommunityTag5.this);
		ListForUser();

		communityDatas = new ArrayList<CommunityData>();
		adapter = new FragmentCommunityTag4Adapter(mActivity,
				communityDatas);
		adapter.setRefreshRecyclerView(mRecyclerView);
		mRecyclerView.setAdapter(adapter);
	}

	private void setListener() {
		mListView_onitemListener();
	}

	private void mListView_onitemListener() {
		adapter.setOnRecyclerViewListener(new OnRecyclerViewListener() {

			@Override
			public void onItemClick(int position) {
				index = position;
				Intent intent = new Intent(mActivity, Community_particulars.class);
				intent.putExtra("id", communityDatas.get(position).getId());
				startActivity(intent);
			}

			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}

			@Override
			public void onData(Object object) {

			}
		});
	}



	/**
	 * Opens CommunityAdd without a request code, and this class has no onActivityResult, so
	 * returning from that screen does not reload the list.
	 */
	public void action_Right1(View v) {
		startActivity(new Intent(mActivity, CommunityAdd.class));
	}

	@Override
	public void Resule(String result, int flag) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		// Only replies tagged FOUND that parse to a JSON object are handled; any other reply
		// changes nothing.
		if (flag == FOUND) {
			if (jsonObject != null) {
				List<CommunityData> datas = JsonUtil.convertJsonToList(
						JsonUtil.getString(jsonObject, "result"),
						new TypeToken<List<CommunityData>>() {
						}.getType());
				// Page 1 swaps in the parsed list and decides whether the empty-state layout
				// shows; later pages only append.
				if (pageindex == 1) {
					communityDatas = datas;
					if (StringUtils.isEmpty(communityDatas)) {
						updataNo();
					} else {
						updataSuccess();
					}
				} else {
					communityDatas.addAll(datas);
				}
				adapter.setContentList(communityDatas);
				totalPage = StringUtils.stringToInt(
						JsonUtil.getString(jsonObject, "totalPage"), 1);
				// Example: with totalPage 2 the page 1 reply moves pageindex to 2, and the page 2
				// reply marks loading complete. A missing or unparsable totalPage counts as 1,
				// which ends loading after the first page.
				if (pageindex >= totalPage) {
					mRecyclerView.loadMoreComplete();
				} else {
					pageindex++;
				}
			}

		}
	}

	@Override
	public void dataSuccess(final int type) {
	}

	/**
	 * Left empty because pageindex only moves after a parsed reply, so a failed request never
	 * skips a page.
	 */
	@Override
	public void dataError(int type) {

	}

	@Override
	public void dataComplete(int type) {
		// Called after each request; stops the refresh spinner on whichever host screen has a
		// static instance.
		if (FragmentMain.instance != null)
			FragmentMain.instance.getSwiperefresh().setRefreshing(false);
		if (FragmentMyCircle.instance != null)
			FragmentMyCircle.instance.getSwiperefresh().setRefreshing(false);
	}

	/**
	 * Resets to page 1 and reopens load-more so that the reply replaces the old entries.
	 */
	public void refresh() {
		pageindex = 1;
		mRecyclerView.setisLoadCompleted(false);
		ListForUser();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			refresh();
		}
	}

	private int index = 0;

	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);

	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	/** 获取我关注的圈子 */
	private void ListForUser() {
		httpRequest.ListForUser(pageindex, projectId, "", "", FOUND);
	}

}
