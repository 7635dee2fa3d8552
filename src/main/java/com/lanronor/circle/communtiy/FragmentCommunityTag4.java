/*
 * Lists the groups of the stored project page by page through HttpRequest.bbsGroup and shows them
 * with FragmentCommunityTag4Adapter. The empty-state layout has a tv_create button that opens
 * CommunityAdd. Resule parses replies tagged FOUND, replaces the list on page 1 and appends
 * afterwards. It also moves pageindex forward itself while more pages remain, so load-more simply
 * requests the current pageindex. refresh restarts at page 1; it runs after CommunityAdd returns
 * RESULT_OK and on resume when the static isRefresh flag is true.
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

/** 小区圈子 */
public class FragmentCommunityTag4 extends BaseFragment implements
		View.OnClickListener, HttpResult {
	private Activity mActivity;
	private RefreshRecyclerView mRecyclerView;
	private FragmentCommunityTag4Adapter adapter;
	private List<CommunityData> communityDatas;
	private HttpRequest httpRequest;
	private String projectId;

	/**
	 * Request code for CommunityAdd; it shares the value 0 with FOUND, but the two are compared in
	 * different places: this one in onActivityResult, FOUND in Resule.
	 */
	private static final int ADD = 0;
	private static final int FOUND = 0;
	/**
	 * Public and static so other code can ask for a reload; onResume clears it and then calls
	 * refresh.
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
		tv_hint.setText("抱歉，抱歉小区还没有任何圈子，您可以自己创建一个圈子");
		tv_create = (TextView) getViewById(R.id.tv_create);
		tv_create.setText("创建一个");
	}

	private void initData() {
		projectId = MyShared.GetString(mActivity, "projectId", "");
		httpRequest = new HttpRequest(mActivity,
				FragmentCommunityTag4.this);
		bbsGroup();

		communityDatas = new ArrayList<CommunityData>();
		adapter = new FragmentCommunityTag4Adapter(mActivity,
				communityDatas);
		adapter.setRefreshRecyclerView(mRecyclerView);
		mRecyclerView.setAdapter(adapter);
	}

	private void setListener() {
		mListView_onitemListener();
		tv_create.setOnClickListener(this);
		// Resule has already advanced pageindex past the last page shown
		mRecyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMoreListener() {
				bbsGroup();
			}
		});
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Started for a result, so a RESULT_OK return reloads the list through onActivityResult.
		case R.id.tv_create:
			startActivityForResult(new Intent(mActivity, CommunityAdd.class),
					ADD);
			break;

		default:
			break;
		}

	}

	/**
	 * Opens CommunityAdd without a request code, so no result comes back from this path and no
	 * reload follows it.
	 */
	public void action_Right1(View v) {
		startActivity(new Intent(mActivity, CommunityAdd.class));
	}

	@Override
	public void Resule(String result, int flag) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		// Replies with any other flag, or that do not parse to a JSON object, are ignored and
		// leave the list and pageindex as they were.
		if (flag == FOUND) {
			if (jsonObject != null) {
				List<CommunityData> datas = JsonUtil.convertJsonToList(
						JsonUtil.getString(jsonObject, "result"),
						new TypeToken<List<CommunityData>>() {
						}.getType());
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
				// Here a page only advances pageindex when it is not the last page; the load-more
				// listener then requests the page it names.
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
	 * Nothing to undo here: pageindex only moves after a parsed reply, so a failed request leaves
	 * it on the failed page and the next load-more asks for it again.
	 */
	@Override
	public void dataError(int type) {

	}

	@Override
	public void dataComplete(int type) {
		// Runs after each request and stops the refresh spinner on whichever host screen has a
		// static instance.
		if (FragmentMain.instance != null)
			FragmentMain.instance.getSwiperefresh().setRefreshing(false);
		if (FragmentMyCircle.instance != null)
			FragmentMyCircle.instance.getSwiperefresh().setRefreshing(false);
	}

	/**
	 * Going back to page 1 makes the next reply replace the list, and clearing the load-completed
	 * flag lets paging resume.
	 */
	public void refresh() {
		pageindex = 1;
		mRecyclerView.setisLoadCompleted(false);
		bbsGroup();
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ADD:
			if (resultCode == Activity.RESULT_OK) {
				refresh();
			}
			break;
		default:
			break;
		}
	}

	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);

	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	/** 获取小区圈子 */
	private void bbsGroup() {
		httpRequest.bbsGroup(pageindex, projectId, "", "", "", FOUND);
	}

}
