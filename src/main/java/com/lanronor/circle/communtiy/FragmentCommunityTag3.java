/*
 * Shows a paged feed of topics for the stored project, requested through HttpRequest.bbsTopic and
 * rendered by CircleHomeAdapter. init builds the views, creates the list and adapter, sends the
 * first request and then wires the listeners. Replies arrive in Resule, which replaces the list on
 * page 1 and appends on later pages. Load-more raises pageindex before asking, and dataError
 * lowers it again so the failed page is requested once more. Tapping a row opens Comment for a
 * result, and the row index saved at that tap is where onActivityResult removes or updates the
 * entry.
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

public class FragmentCommunityTag3 extends BaseFragment implements HttpResult {
	private Activity mActivity;
	private RefreshRecyclerView mRecyclerView;
	private CircleHomeAdapter adapter;
	private List<Community_particulars_Data> community_particulars_datas;

	private static final int UPDATE = 0;
	private static final int FOUND = 0;
	private String projectId = "";
	/**
	 * Page to request next; at 1 the reply replaces the list instead of appending to it.
	 */
	private int pageindex = 1;
	private int totalPage = 1;
	/**
	 * Sent with every bbsTopic request; it stays null unless the FragmentCommunityTag3(String)
	 * method sets it.
	 */
	private String onlyMyGroup;
	private HttpRequest httpRequest;
	private TextView tv_hint, tv_create;
	private LinearLayout layout_no;
	private ImageView iv_top_photo;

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
		tv_hint.setText("还没有任何动态");
		tv_create = (TextView) getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);
		iv_top_photo = (ImageView) getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);
	}

	private void initData() {
		projectId = MyShared.GetString(mActivity, "projectId", "");
		community_particulars_datas = new ArrayList<Community_particulars_Data>();
		adapter = new CircleHomeAdapter(mActivity,
				community_particulars_datas);
		adapter.setRefreshRecyclerView(mRecyclerView);
		mRecyclerView.setAdapter(adapter);
		httpRequest = new HttpRequest(mActivity,
				FragmentCommunityTag3.this);
		// The list and adapter are created before this first request, so Resule always has an
		// adapter to hand the parsed rows to.
		bbsTopic();
	}

	/**
	 * An ordinary method, not a constructor: it only stores the value that bbsTopic sends on, so
	 * it must run before init to affect the first request.
	 */
	public void FragmentCommunityTag3(String onlyMyGroup) {
		this.onlyMyGroup = onlyMyGroup;
	}

	private void setListener() {
		mListView_onitemListener();
		setonCircleHomeAdapterLookListener();
		setOnLoadMoreListener();
	}

	/** 查看用户圈子监听 */
	private void setonCircleHomeAdapterLookListener() {
		adapter.setonCircleHomeAdapterLookListener(new CircleHomeAdapter.onCircleHomeAdapterLookListener() {
			@Override
			public void CircleHomeAdapterLookListener(int position) {
				Intent intent = new Intent(mActivity, MyCircle.class);
				Community_particulars_Data data = community_particulars_datas
						.get(position);
				intent.putExtra("bbsUserId", data.getBbsUserId());
				intent.putExtra("nickName", data.getNickName());
				intent.putExtra("headUrl", data.getHeadUrl());
				startActivity(intent);
			}
		});
	}

	/** 加载更多监听 */
	private void setOnLoadMoreListener() {
		mRecyclerView
				.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {

					@Override
					public void loadMoreListener() {
						// Raised before the request is sent; dataError lowers it again if that
						// page fails.
						pageindex++;
						bbsTopic();
					}

				});
	}

	private void mListView_onitemListener() {
		adapter.setOnRecyclerViewListener(new OnRecyclerViewListener() {

			@Override
			public void onItemClick(int position) {
				// Remembered so onActivityResult knows which row the Comment screen was opened
				// for; request code 0 ties the result back to this fragment.
				index = position;
				Intent intent = new Intent(mActivity, Comment.class);
				intent.putExtra("id", community_particulars_datas.get(position)
						.getId());
				startActivityForResult(intent, 0);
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
	public void Resule(String result, int flag) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		List<Community_particulars_Data> datas = JsonUtil.convertJsonToList(
				JsonUtil.getString(jsonObject, "result"),
				new TypeToken<List<Community_particulars_Data>>() {
				}.getType());
		// Page 1 (first load or refresh) swaps in the parsed list and decides whether the
		// empty-state layout shows; later pages only append and leave that layout alone.
		if (pageindex == 1) {
			community_particulars_datas = datas;
			if (StringUtils.isEmpty(community_particulars_datas)) {
				updataNo();
			} else {
				updataSuccess();
			}
		} else {
			community_particulars_datas.addAll(datas);
		}
		totalPage = StringUtils.stringToInt(
				JsonUtil.getString(jsonObject, "totalPage"), 1);
		// The load-more listener advances pageindex before it requests; the last page stops
		// further loading. A missing or unparsable totalPage counts as 1.
		if (pageindex >= totalPage) {
			mRecyclerView.loadMoreComplete();
		}
		// After a page 1 reply this is the newly parsed list, not the one given to the adapter's
		// constructor.
		adapter.setContentList(community_particulars_datas);
	}

	@Override
	public void dataSuccess(final int type) {
	}

	@Override
	public void dataError(int type) {
		// Example: load-more moves pageindex from 2 to 3 and the request fails; pageindex goes
		// back to 2, so the next scroll asks for page 3 again. It is never lowered below 1.
		if (pageindex > 1) {
			pageindex--;
		}

	}

	@Override
	public void dataComplete(int type) {
		// Runs after every request and stops the pull-to-refresh spinner of whichever host screen
		// has a static instance.
		if (FragmentMain.instance != null)
			FragmentMain.instance.getSwiperefresh().setRefreshing(false);
		if (FragmentMyCircle.instance != null)
			FragmentMyCircle.instance.getSwiperefresh().setRefreshing(false);
	}

	/**
	 * Clearing the load-completed flag lets load-more fire again after an earlier last page.
	 */
	public void refresh() {
		pageindex = 1;
		mRecyclerView.setisLoadCompleted(false);
		bbsTopic();
	}

	private int index = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				// RESULT_OK drops the row opened at index and checks again whether the empty-state
				// layout should show.
				community_particulars_datas.remove(index);
				adapter.notifyDataSetChanged();
				if (StringUtils.isEmpty(community_particulars_datas)) {
					updataNo();
				} else {
					updataSuccess();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {// 点赞，评论，修改过
				Community_particulars_Data data = community_particulars_datas
						.get(index);
				// Without result data nothing changes; otherwise the reply count, star count and
				// star id returned as extras overwrite the row's values, and only that row is
				// redrawn.
				if (intent != null) {
					data.setRelyCount(intent.getStringExtra("relyCount"));
					data.setStarCount(intent.getStringExtra("starCount"));
					data.setStarId(intent.getStringExtra("starId"));
					community_particulars_datas.set(index, data);
					adapter.notifyItemChanged(index);
				}
			}
		}

	}

	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);

	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	private void bbsTopic() {
		// FOUND (0) is passed as the reply flag, but Resule here parses every reply whatever its
		// flag.
		httpRequest.bbsTopic(pageindex, projectId, "", "1", "热门", "", FOUND,
				onlyMyGroup);
	}

}
