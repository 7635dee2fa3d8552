/*
 * Shows a paged list of AttentionData for the bbsUserId passed in the launching Intent. The
 * Intent's flags select the mode: 0 loads the watch list and 1 loads the fans list. HttpRequest
 * sends each page with request type FOUND or FOUND1, and the response comes back through Resule.
 * Resule replaces the list on page 1, appends on later pages, feeds the adapter and stops paging
 * at totalPage. dataComplete closes the pull indicators. Tapping a row opens MyCircle for that
 * row's user.
 */
package com.lanronor.circle.MyCircle;

import android.content.Intent;
import android.util.Log;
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
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Data.AttentionData;
import com.lanronor.circle.adapter.AttentionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Attention extends BaseTitleActivity implements HttpResult{
	private HttpRequest httpRequest;
	private String bbsUserId;
	private PullToRefreshListView mListView;
	private List<AttentionData> attentionDatas;
	private AttentionAdapter attentionAdapter;
	private LinearLayout layout_no;
	private TextView tv_hint;
	private TextView tv_create;
	/**
	 * The mode is read from Intent.getFlags() in initData. Any value other than 0 or 1 sends no
	 * request and leaves the list empty.
	 */
	private int flags = 0;
	/**
	 * FOUND and FOUND1 are passed to HttpRequest as request types and handed back to Resule, which
	 * uses them to tell watch-list responses from fans-list responses.
	 */
	private static final int FOUND = 0;
	private static final int FOUND1 = 1;
	private static final int FOUND3 = 3;
	private ImageView iv_top_photo;
	/**
	 * The next page to request, starting at 1. Resule advances it only after a page arrives and
	 * more pages remain, and onRefresh resets it.
	 */
	private int pageindex = 1;
	private int totalPage=1;
	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}
	
	@Override
	public void initView() {
		setTitle("我的关注");
		updateSuccessView();
		mListView = (PullToRefreshListView)getViewById(R.id.mListView);
		layout_no = (LinearLayout)getViewById(R.id.layout_no);
		tv_hint = (TextView)getViewById(R.id.tv_hint);
		tv_create = (TextView)getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);
		iv_top_photo = (ImageView)getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);
	}

	@Override
	public void initData() {
		httpRequest = new HttpRequest(this,this);
		bbsUserId = getIntent().getStringExtra("bbsUserId");
		Log.e("---====", bbsUserId);
		// The launcher must set 0 or 1 as the Intent's flags, not as an extra, to choose the mode.
		flags = getIntent().getFlags();
		if(flags==0){
			setTitle("关注");
			tv_hint.setText("您还没有关注任何圈子");
			bbsUserWatchList();
		}else if(flags==1){
			setTitle("粉丝");
			tv_hint.setText("您还没有任何粉丝");
			bbsUserFansList();
		}
		// The adapter is bound here to an empty list. Resule later hands it the response list
		// through setContentList.
		attentionDatas = new ArrayList<AttentionData>();
		attentionAdapter = new AttentionAdapter(Attention.this, attentionDatas);
		mListView.setAdapter(attentionAdapter);
	}
	
	@Override
	public void setListener() {
		mListView_onPuListener();
		mListView_onitemListener();
	}
	
	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent =new Intent(Attention.this, MyCircle.class);
				// The row position is used directly as the index into attentionDatas, the same
				// list last given to the adapter.
				mIntent.putExtra("bbsUserId", attentionDatas.get(position).getBbsUserId());
				startActivity(mIntent);
			}
		});
	}

	private void mListView_onPuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 makes Resule replace the list rather than append to it.
				pageindex = 1;
				if(flags==0){
					bbsUserWatchList();
				}else if(flags==1){
					bbsUserFansList();
				}
				// Load-more is re-enabled here because Resule turns it off on the last page, and a
				// refresh starts paging over.
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				// This requests the current pageindex, which Resule already moved past the last
				// page it loaded.
				if(flags==0){
					bbsUserWatchList();
				}else if(flags==1){
					bbsUserFansList();
				}
			}
		});
	}
	
	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);
	}
	
	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}
	private void bbsUserWatchList() {
		httpRequest.bbsUserWatchList(pageindex, bbsUserId, FOUND);
	}
	
	private void bbsUserFansList() {
		httpRequest.bbsUserFansList(pageindex, bbsUserId, FOUND1);
	}

	@Override
	public void Resule(String json, int requestType) {
		// When getJSONObject gives null, neither branch runs, so the list and the paging state
		// stay as they were. The two branches differ only in the request type they answer.
		JSONObject jsonObject = JsonUtil.getJSONObject(json);
		if(requestType==FOUND){
			if(jsonObject!=null){
				String resultList = JsonUtil.getString(jsonObject, "result");
				List<AttentionData> attentionDataTemp = JsonUtil.convertJsonToList(resultList,
						new TypeToken<List<AttentionData>>() {
						}.getType());
				
				if (pageindex == 1) {
					// Page 1 replaces the whole list, so a refresh drops older rows. The
					// empty-state layout shows only when this first page is empty.
					attentionDatas = attentionDataTemp;
					if (StringUtils.isEmpty(attentionDatas)) {
						updataNo();
					}else {
						updataSuccess();
					}
				}else {
					// Pages after the first are appended to the list already shown.
					attentionDatas.addAll(attentionDataTemp);
				}
				attentionAdapter.setContentList(attentionDatas);
				// 1 is passed as the fallback value for totalPage.
				totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1);
				// pageindex stops at totalPage and load-more is turned off there. For example, with
				// totalPage 3 it moves 1→2→3, and page 3 ends loading until a refresh.
				if(pageindex>=totalPage){
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				}else{
					pageindex++;
				}
			}
		}else if(requestType==FOUND1){
			if(jsonObject!=null){
				String resultList = JsonUtil.getString(jsonObject, "result");
				List<AttentionData> attentionDataTemp = JsonUtil.convertJsonToList(resultList,
						new TypeToken<List<AttentionData>>() {
						}.getType());
				
				if (pageindex == 1) {
					attentionDatas = attentionDataTemp;
					if (StringUtils.isEmpty(attentionDatas)) {
						updataNo();
					}else {
						updataSuccess();
					}
				}else {
					attentionDatas.addAll(attentionDataTemp);
				}
				attentionAdapter.setContentList(attentionDatas);
				totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1);
				// The same stop rule as the watch-list branch: paging ends once pageindex reaches
				// totalPage.
				if(pageindex>=totalPage){
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				}else{
					pageindex++;
				}
			}
		}
	}

	@Override
	public void dataError(int requestType) {
		
	}

	@Override
	public void dataComplete(int requestType) {
		// Closes the refresh and the load-more indicators whatever the requestType, so either kind
		// of pull finishes.
		onRefreshComplete();
	}

	@Override
	public void dataSuccess(int requestType) {
		
	}
	
	private void onRefreshComplete() {
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

}
