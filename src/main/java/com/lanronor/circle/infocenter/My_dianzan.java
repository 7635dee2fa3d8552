/*
 * Shows the current user's 点赞 notices in a paged pull-to-refresh list and marks that category as
 * read on the server. initData sends two requests: the first list page and mark-all-read. Resule
 * tells their replies apart by operId. pageindex holds the next page to fetch: page 1 replaces the
 * list and later pages append to it. Tapping an unread row sets the static setRead flag, so
 * onResume reloads from page 1 when the user comes back.
 */
package com.lanronor.circle.infocenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.FragmentCommentData;
import com.lanronor.circle.adapter.CommentAdapter;
import com.lanronor.circle.main.CircleMainActivity;
import com.lanronor.circle.main.FragmentInfoCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 点赞我的 */
public class My_dianzan extends BaseTitleActivity implements HttpResult {
	private PullToRefreshListView mListView;
	private List<FragmentCommentData> fragmentCommentDatas;
	private HttpRequest httpRequest;
	private String bbsUserId;//当前用户的Id
	private CommentAdapter adapter;
	/**
	 * Next page to request. Resule advances it after each page that is not the last, and onRefresh
	 * and refresh reset it to 1.
	 */
	private int pageindex = 1;
	private int totalPage = 1;
	private LinearLayout layout_no;
	private TextView tv_hint,tv_create;//没有数据时的文件显示
	/**
	 * Ids passed with each request and handed back to Resule and dataComplete: FUNID marks the
	 * list reply, FUNID1 the mark-all-read reply.
	 */
	private static final int FUNID = 0;
	private static final int FUNID1=1;
	/**
	 * Category sent with mark-all-read; bbsAppMsgList passes the same text as a literal, so both
	 * must change together.
	 */
	private String cata ="点赞";
	private String Id;
	private ImageView iv_top_photo;//顶部的image图片
	/**
	 * Public and static, so it outlives this instance: an item click sets it before opening
	 * Comment, and onResume consumes it.
	 */
	public static boolean setRead= false;

	@Override
	public void initView() {
		setTitle("点赞我的");
		updateSuccessView();
		mListView = (PullToRefreshListView) getViewById(R.id.mListView);
		layout_no = (LinearLayout) getViewById(R.id.layout_no);
		tv_hint = (TextView) getViewById(R.id.tv_hint);
		tv_hint.setText("还没有任何人给你点赞");
		tv_create = (TextView) getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);
		iv_top_photo =(ImageView) getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);
	}

	@Override
	public void initData() {
		fragmentCommentDatas = new ArrayList<FragmentCommentData>();
		// The adapter starts over this empty list; Resule later swaps in parsed pages through
		// setContentList.
		adapter = new CommentAdapter(My_dianzan.this, fragmentCommentDatas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		bbsUserId = MyShared.GetString(this, "userId", "");
		bbsAppMsgList();
		bbsAppMsgReadAll();
		mListView.startFirst();
	}

	@Override
	public void setListener() {
		mListView_onPuListener();
		mListView_onitemListener();
	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position indexes this field directly, so it must hold the same list the adapter
				// was last given.
				FragmentCommentData data = fragmentCommentDatas.get(position);
				Id =data.getId();
				// Only a row whose isRead is "0" raises setRead, so coming back from an
				// already-read row does not reload.
				if ("0".equals(data.getIsRead())) {
					setRead = true;
				}
				Intent intent = new Intent(My_dianzan.this, Comment.class);
				intent.putExtra("id", data.getTopicId());
				startActivity(intent);
			}
		});
	}

	private void mListView_onPuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				pageindex = 1;
				bbsAppMsgList();
				// Re-enables loading that reaching the last page turned off.
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				// Requests pageindex as Resule left it, already one past the last page received.
				bbsAppMsgList();
			}
		});
	}

	@Override
	public void Resule(String result, int operId) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		// A reply that does not parse as a JSON object leaves the list and paging untouched.
		if (jsonObject != null) {
			if (operId == FUNID) {
				List<FragmentCommentData> list = JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject,"result"),new TypeToken<List<FragmentCommentData>>() {}.getType());
				if (pageindex == 1) {
					// The field now points at the parsed page, so later pages append to this list.
					fragmentCommentDatas = list;
					if (StringUtils.isEmpty(fragmentCommentDatas)) {
						updataNo();
					} else {
						updataSuccess();
					}
				} else {
					fragmentCommentDatas.addAll(list);
				}
				adapter.setContentList(fragmentCommentDatas);
				totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1);
				// 判断是否是最后一页
				if (pageindex >= totalPage) {
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				} else {
					pageindex++;
				}
			} else if (operId == FUNID1) {
				// Raises the static isRefresh flags of FragmentInfoCenter and CircleMainActivity
				// once mark-all-read has answered.
				FragmentInfoCenter.isRefresh =true;
				CircleMainActivity.isRefresh = true;
			}
		}
	}

	@Override
	public void dataSuccess(int operId) {
	}

	@Override
	public void dataError(int operId) {
	}

	@Override
	public void dataComplete(int operId) {
		// Runs for both operation ids, so the mark-all-read reply also ends the refreshing and
		// loading state.
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	private void refresh() {
		pageindex = 1;
		bbsAppMsgList();
		mListView.setPullLoadEnabled(true);
		mListView.startFirst();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (setRead) {
			// Cleared before reloading so that one unread tap causes one reload.
			setRead = false;
			refresh();
		}
	}
	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);
	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	private void bbsAppMsgList() {
		httpRequest.bbsAppMsgList(bbsUserId, "点赞", "", pageindex, FUNID);
	}

	private void bbsAppMsgReadAll() {
		httpRequest.bbsAppMsgReadAll(bbsUserId, FUNID1, cata);
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}
}
