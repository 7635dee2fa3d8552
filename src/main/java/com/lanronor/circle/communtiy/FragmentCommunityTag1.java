/*
 * Shows a paged feed of community posts in a refreshable RecyclerView, filtered by the project id
 * saved in shared preferences and by onlyMyGroup. init builds the views, list, adapter and
 * HttpRequest, fires the first page request and hooks item, author and load-more clicks. Each
 * server reply lands in Resule, which replaces or extends the list and advances pageindex. Opening
 * a post stores its position in index, so onActivityResult can remove or patch that row when the
 * detail screen returns.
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

public class FragmentCommunityTag1 extends BaseFragment implements HttpResult {
	private RefreshRecyclerView mRecyclerView;

	private List<Community_particulars_Data> community_particulars_datas;
	private CircleHomeAdapter adapter;
	private HttpRequest httpRequest;
	private Activity mActivity;
	private static final int FOUND = 0, FOUND1 = 1, UPDATE = 0;
	/**
	 * pageindex is the page the next request asks for; it advances only inside Resule after a page
	 * arrives. totalPage keeps the count last reported by the server.
	 */
	private int pageindex = 1, totalPage = 1;
	private LinearLayout layout_no;
	private ImageView iv_top_photo;
	private TextView tv_hint, tv_create;
	/**
	 * Position of the post last opened for details; onActivityResult removes or updates the row at
	 * this position.
	 */
	private int index = 0;
	private String projectId = "";
	/**
	 * Sent as the last argument of every bbsTopic request; it must be set before init for the
	 * first request to carry it.
	 */
	String onlyMyGroup;// 仅自己的帖子

	/**
	 * initData must come before setListener, because the listeners are attached to the adapter
	 * that initData creates.
	 */
	@Override
	public void init() {
		mActivity = getActivity();
		initView();
		initData();
		setListener();
	}

	/**
	 * This is an ordinary method that shares the class name, not a constructor; it only stores the
	 * filter value.
	 */
	public void FragmentCommunityTag1(String onlyMyGroup) {
		this.onlyMyGroup = onlyMyGroup;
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
		iv_top_photo = (ImageView) getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);

	}

	private void initData() {
		// 获取项目id
		projectId = MyShared.GetString(mActivity, "projectId", "");
		// Starting with an empty list lets the adapter render before the first reply arrives.
		community_particulars_datas = new ArrayList<>();
		adapter = new CircleHomeAdapter(mActivity, community_particulars_datas);
		adapter.setRefreshRecyclerView(mRecyclerView);
		mRecyclerView.setAdapter(adapter);
		httpRequest = new HttpRequest(mActivity, this);
		bbsTopic();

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
				intent.setFlags(1);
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
						// No increment here: pageindex was already advanced by the previous
						// Resule.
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
		// The reply's "result" field holds the JSON array of posts, and "totalPage" holds the page
		// count.
		JSONObject json = JsonUtil.getJSONObject(result);
		String result1 = JsonUtil.getString(json, "result");
		List<Community_particulars_Data> datas = JsonUtil
				.convertJsonToList(
						result1,
						new TypeToken<List<Community_particulars_Data>>() {
						}.getType());

		// Page one replaces the list and toggles the empty-state layout; later pages are appended
		// without touching it.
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
		// Example with totalPage 3: after page 1, pageindex becomes 2; after page 2, it becomes 3;
		// page 3 satisfies 3 >= 3, so load-more is marked complete and pageindex stays 3.
		if (pageindex >= totalPage) {
			// 没有更多数据了
			mRecyclerView.loadMoreComplete();
		} else {
			pageindex++;
		}
		// The list is handed over on every reply, because page one may have swapped in a new list
		// object.
		adapter.setContentList(community_particulars_datas);

	}

	@Override
	public void dataComplete(int tag) {
		// Stops the pull-to-refresh spinner on each parent screen that currently has a static
		// instance, whichever one started the refresh.
		if (FragmentMain.instance != null) {
			FragmentMain.instance.getSwiperefresh().setRefreshing(false);
		}
		if (FragmentMyCircle.instance != null) {
			FragmentMyCircle.instance.getSwiperefresh().setRefreshing(false);
		}
	}

	@Override
	public void dataError(int tag) {

	}

	@Override
	public void dataSuccess(int tag) {

	}

	/**
	 * Resetting to page one makes the next Resule replace the list. Clearing the completed flag
	 * re-enables load-more after a previous last page.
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
		httpRequest.bbsTopic(pageindex, projectId, "", "1", "", "", 0,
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
				// resultCode 0 is the value of Activity.RESULT_CANCELED. When extras come back,
				// the reply count, like count and star id are copied into the stored post, and
				// only that row is redrawn.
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
