/*
 * Shows the current user's 评论 notices in a paged pull-to-refresh list and tells the server to mark
 * that category read. initData sends both requests together. Resule uses operId to split the list
 * reply from the mark-all-read reply. Page 1 replaces the shown rows and later pages are appended
 * until pageindex reaches totalPage. Opening an unread row raises the static setRead flag, which
 * onResume turns into a reload from page 1.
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

public class My_pinglun extends BaseTitleActivity implements HttpResult {

	private PullToRefreshListView mListView;
	private List<FragmentCommentData> fragmentCommentDatas;
	private HttpRequest httpRequest;
	private String bbsUserId;// 当前用户的Id
	private CommentAdapter adapter;
	/**
	 * Page number of the next list request; reset to 1 on refresh and advanced by Resule while
	 * pages remain.
	 */
	private int pageindex = 1;
	/**
	 * Page count reported by the latest list reply, checked against pageindex to stop loading.
	 */
	private int totalPage = 1;
	private LinearLayout layout_no;
	private TextView tv_hint, tv_create;// 没有数据时的文件显示
	/**
	 * Passed with the requests and returned to Resule and dataComplete: FUNID for the list, FUNID1
	 * for mark-all-read.
	 */
	private static final int FUNID = 0,FUNID1=1;
	/**
	 * Sent only with mark-all-read; the list request uses its own literal "评论", so keep the two in
	 * step.
	 */
	private String cata = "评论";

	private String Id;
	private ImageView iv_top_photo;// 没有数据的时候顶部显示的图片
	/**
	 * Static and public, so it lives across instances; set on an unread tap, cleared in onResume.
	 */
	public static boolean setRead= false;
	@Override
	public void initView() {
		setTitle("评论我的");
		updateSuccessView();
		mListView = (PullToRefreshListView) getViewById(R.id.mListView);
		layout_no = (LinearLayout) getViewById(R.id.layout_no);
		tv_hint = (TextView) getViewById(R.id.tv_hint);
		tv_hint.setText("您还没有收到任何评论");
		tv_create = (TextView) getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);
		iv_top_photo = (ImageView) getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);
	}

	@Override
	public void initData() {
		fragmentCommentDatas = new ArrayList<FragmentCommentData>();
		adapter = new CommentAdapter(My_pinglun.this, fragmentCommentDatas);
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
				// Reads by position from the field, which must match the list the adapter was last
				// handed.
				FragmentCommentData data = fragmentCommentDatas.get(position);
				Id = data.getId();
				// An isRead of "0" is the only case that raises setRead.
				if ("0".equals(data.getIsRead())) {
					setRead = true;
				}
				Intent intent = new Intent(My_pinglun.this, Comment.class);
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
				// Page 1 is requested first, then loading is re-enabled in case the last page had
				// turned it off.
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				// Uses pageindex as already advanced by Resule.
				bbsAppMsgList();
			}
		});
	}

	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);
	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	@Override
	public void Resule(String result, int operId) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		// Unparsable replies are ignored here, leaving paging state as it was.
		if (jsonObject != null) {
			if (operId == FUNID) {
				List<FragmentCommentData> list = JsonUtil.convertJsonToList(
						JsonUtil.getString(jsonObject, "result"),
						new TypeToken<List<FragmentCommentData>>() {
						}.getType());
				if (pageindex == 1) {
					// After this, later pages are appended to the parsed list itself, not to the
					// one built in initData.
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
				totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"),1);
				// 判断是否是最后一页
				if (pageindex >= totalPage) {
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				} else {
					pageindex++;
				}
			} else if (operId == FUNID1) {
				// Sets the static isRefresh flags on FragmentInfoCenter and CircleMainActivity
				// when mark-all-read answers.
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
		// Called for either operation id, so the mark-all-read reply also closes the refresh and
		// load state.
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
			// Reset first so one unread tap triggers exactly one reload.
			setRead = false;
			refresh();
		}
	}

	private void bbsAppMsgList() {
		httpRequest.bbsAppMsgList(bbsUserId, "评论", "", pageindex, FUNID);
	}

	private void bbsAppMsgReadAll() {
		httpRequest.bbsAppMsgReadAll(bbsUserId, FUNID1, cata);
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}
}
