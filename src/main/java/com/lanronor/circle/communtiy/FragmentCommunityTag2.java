/*
 * Shows a paged feed of recommended community posts, using the same layout, adapter and detail
 * flow as the unfiltered feed. Requests carry the project id from shared preferences, a fixed
 * module label and onlyMyGroup. Paging differs: the load-more listener advances pageindex before
 * requesting, Resule only replaces or appends, and dataError steps the page back after a failed
 * request. onActivityResult uses the stored index to remove or patch the post that was opened.
 */
package com.lanronor.circle.communtiy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.Community_particulars_Data;
import com.lanronor.circle.MyCircle.MyCircle;
import com.lanronor.circle.adapter.CircleHomeAdapter;
import com.lanronor.circle.main.FragmentMain;
import com.lanronor.circle.main.FragmentMyCircle;
import com.lanronor.circle.widget.OnRecyclerViewListener;
import com.lanronor.circle.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentCommunityTag2 extends BaseFragment implements HttpResult {
	private RefreshRecyclerView mRecyclerView;
	private List<Community_particulars_Data> community_particulars_datas;
	private CircleHomeAdapter adapter;
	private HttpRequest httpRequest;
	private Activity mActivity;
	private static final int FOUND = 0, UPDATE = 0;
	/**
	 * pageindex is the page most recently requested; it goes up in the load-more listener and back
	 * down in dataError. totalPage keeps the count last reported by the server.
	 */
	private int pageindex = 1, totalPage = 1;
	private LinearLayout layout_no;
	private ImageView iv_top_photo;
	private TextView tv_hint,tv_create;
	/**
	 * Sent as the last argument of every bbsTopic request; it must be set through the method below
	 * before init for the first request to include it.
	 */
	private String  onlyMyGroup;// 仅自己的帖子
	/**
	 * Position of the post last opened for details; onActivityResult acts on the row at this
	 * position.
	 */
	private int index = 0;
	private String projectId = "";

	/**
	 * initData must precede setListener, since the listeners attach to the adapter it creates.
	 */
	@Override
	public void init() {
		mActivity = getActivity();
		initView();
		initData();
		setListener();
	}

	@Override
	public int getMainLayout() {
		return R.layout.refresh_recyclerview;
	}

	private void initView() {
		mRecyclerView = (RefreshRecyclerView) getViewById(R.id.id_stickynavlayout_innerscrollview);
		layout_no = (LinearLayout) getViewById(R.id.layout_no);
		tv_hint = (TextView) getViewById(R.id.tv_hint);
		tv_hint.setText("还没有任何动态");
		tv_create = (TextView) getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);
		iv_top_photo  = (ImageView) getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);
		
	}

	private void initData() {
		// 获取项目id
 
		projectId = MyShared.GetString(mActivity, "projectId", "");
		
		// An empty list lets the adapter render before the first reply arrives.
		community_particulars_datas = new ArrayList<>();
		adapter = new CircleHomeAdapter(mActivity, community_particulars_datas);
		adapter.setRefreshRecyclerView(mRecyclerView);
		mRecyclerView.setAdapter(adapter);
		httpRequest = new HttpRequest(mActivity, this);
		bbsTopic();

	}

	/**
	 * An ordinary method that shares the class name, not a constructor; it only stores the filter
	 * value.
	 */
	public void FragmentCommunityTag2(String onlyMyGroup) {
		this.onlyMyGroup = onlyMyGroup;
	}

	private void setListener() {
		mListView_onitemListener();
		setonCircleHomeAdapterLookListener();
		setOnLoadMoreListener();

	}
	
	/**
	 * 查看他的所有帖
	 */
	private void setonCircleHomeAdapterLookListener() {
		// Tapping an author opens MyCircle with that post's author id, nickname and avatar path.
		adapter.setonCircleHomeAdapterLookListener(new CircleHomeAdapter.onCircleHomeAdapterLookListener() {

			@Override
			public void CircleHomeAdapterLookListener(int position) {
				Intent intent = new Intent(mActivity, MyCircle.class);

				Community_particulars_Data communityhome_listcontentData = community_particulars_datas
						.get(position);
				intent.putExtra("bbsUserId",
						communityhome_listcontentData.getBbsUserId());
				intent.putExtra("nickName",
						communityhome_listcontentData.getNickName());
				intent.putExtra("headUrl",
						communityhome_listcontentData.getHeadUrl());

				startActivity(intent);

			}
		});

	}

	/**
	 * 上拉下一页
	 */
	private void setOnLoadMoreListener() {

		mRecyclerView
				.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
					@Override
					public void loadMoreListener() {
						// The page is advanced before the request, so Resule sees the page it
						// asked for. Example: from page 1 a scroll requests page 2, and a failure
						// sends dataError back to 1.
						pageindex++;
						bbsTopic();
					}
				});

	}

	/**
	 * 详情
	 */
	private void mListView_onitemListener() {
		adapter.setOnRecyclerViewListener(new OnRecyclerViewListener() {
			@Override
			public void onItemClick(int position) {
				index = position;
				Intent intent = new Intent(mActivity, Comment.class);
				intent.putExtra("id",
						community_particulars_datas.get(position).getId());
				// Request code 0 is the case handled in onActivityResult.
				startActivityForResult(intent, 0);
			}

			@Override
			public boolean onItemLongClick(int position) {
				return false;

			}

			@Override
			public void onData(Object obj) {

			}
		});
	}

	@Override
	public void Resule(String result, int tag) {
		JSONObject json = JsonUtil.getJSONObject(result);
		String result1 = JsonUtil.getString(json, "result");
		List<Community_particulars_Data> datas = JsonUtil
				.convertJsonToList(
						result1,
						new TypeToken<List<Community_particulars_Data>>() {
						}.getType());

		// Page one replaces the list and sets the empty-state layout; other pages are appended.
		if (pageindex == 1) {
			community_particulars_datas = datas;
			if (StringUtils.isEmpty(community_particulars_datas))
				updataNo();
			else
				updataSuccess();
		} else {
			community_particulars_datas.addAll(datas);
		}
		String pagetotal = JsonUtil.getString(json, "totalPage");
		// 1 is passed as the fallback value for the page count.
		totalPage = StringUtils.stringToInt(pagetotal, 1);
		// 页码在上拉加载时递增
		if (pageindex >= totalPage) {
			// 没有更多数据了
			mRecyclerView.loadMoreComplete();
		}
		// The list is handed over on every reply, because page one may have swapped in a new list
		// object.
		adapter.setContentList(community_particulars_datas);

	}

	@Override
	public void dataError(int tag) {
		 // 请求失败 回退到上一页
		if(pageindex>1)
			pageindex--;
	}

	@Override
	public void dataComplete(int tag) {
		// Stops the refresh spinner on each parent screen that currently has a static instance.
		if (FragmentMain.instance != null) {
			FragmentMain.instance.getSwiperefresh().setRefreshing(false);
		}
		if(FragmentMyCircle.instance != null){
			FragmentMyCircle.instance.getSwiperefresh().setRefreshing(false);
		}
 
	}

	@Override
	public void dataSuccess(int tag) {

	}

	 
	/**
	 * Resetting to page one makes the next Resule replace the list, and clearing the completed
	 * flag lets load-more run again.
	 */
	public void refresh() {
		pageindex = 1;
		mRecyclerView.setisLoadCompleted(false);
		bbsTopic();

	}
	
	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);
	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	private void bbsTopic() {
		// Fixed module label passed as the fifth bbsTopic argument; it narrows this feed compared
		// with the untagged request.
		String module = "推荐";
		httpRequest.bbsTopic(pageindex, projectId, "", "1", module, "", 0,
				onlyMyGroup);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// RESULT_OK means the detail screen deleted the post, so the row at index is removed
			// and the empty state is recomputed.
			if (resultCode == Activity.RESULT_OK) { // 删除
				community_particulars_datas.remove(index);
				adapter.notifyDataSetChanged();
				if (StringUtils.isEmpty(community_particulars_datas))
					updataNo();
				else
					updataSuccess();
			} else if (resultCode == 0) {
				// Reached when resultCode is 0, the value of Activity.RESULT_CANCELED. When extras
				// are present, the reply count, like count and star id are copied into the post
				// and only that row is redrawn.
				Community_particulars_Data communityhome_listcontentData = community_particulars_datas
						.get(index);
				if (data != null) {
					communityhome_listcontentData.setRelyCount(data
							.getStringExtra("relyCount"));
					communityhome_listcontentData.setStarCount(data
							.getStringExtra("starCount"));
					communityhome_listcontentData.setStarId(data
							.getStringExtra("starId"));
					community_particulars_datas.set(index,
							communityhome_listcontentData);
					adapter.notifyItemChanged(index);
				}

			}
			break;
		}

	}

}
