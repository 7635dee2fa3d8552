/*
 * Lists the room's fee records by sending the same request as the fee list, but with Status "1",
 * and opens the bill detail screen for a tapped record. Each reply replaces the whole list.
 * Pull-to-refresh and load-more both resend the identical query, so load-more reloads the list
 * rather than adding a page. The static isRefresh flag lets other code ask for a reload on the
 * next onResume.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.MoneyMangerListAddAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.MoneyMangerListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 费用管理缴费记录列表
 *
 */
public class MoneyMangerListRecrods extends BaseTitleActivity implements HttpResult{
	/**
	 * Action code sent with every request; Resule ignores it.
	 */
	private static final int FOUND = 0;
	private PullToRefreshListView mListView;
	private HttpRequest httpRequest;
	private List<MoneyMangerListData> moneyMangerListDatas;
	private MoneyMangerListAddAdapter moneyMangerListAdapter;
	/**
	 * Checked and cleared in onResume, which then reloads the list.
	 */
	public static boolean isRefresh = false;
	private String roomid;//房间id
	//查询条件
	private String roomFeeId="",payCata="",
			feeCataId="",Status="1",feeTime="";//缴费项目cataId
	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void initView() {
		setTitle("缴费记录");
		updateSuccessView();
		mListView = (PullToRefreshListView)getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		moneyMangerListDatas =new ArrayList<MoneyMangerListData> ();
		moneyMangerListAdapter =new MoneyMangerListAddAdapter(this);
		mListView.setAdapter(moneyMangerListAdapter);
		
		roomid =MyShared.GetString(this, "roomId");
		httpRequest =new HttpRequest(this, this);
		
		roomFeeListForUser();
		
		mListView.startFirst();
	}

	@Override
	public void setListener() {
		mListView_onpuListener();
		mListView_onitemListener();
	}
	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent =new Intent(MoneyMangerListRecrods.this, MoneyMangerListRecrodsBill.class);
				Bundle bundle =new Bundle();
				// Sends the whole record under "data" and its id under "id". The detail screen
				// reads both, and the record's own id overrides the extra when the record is
				// present.
				bundle.putSerializable("data", moneyMangerListDatas.get(position));
				intent.putExtras(bundle);
				intent.putExtra("id", moneyMangerListDatas.get(position).getId());
				startActivity(intent);
			}
		});
	}
	/**
	 * 上拉下拉
	 */
	private void mListView_onpuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				roomFeeListForUser();
				// Load-more stays enabled here because nothing in this screen turns it off.
				mListView.setPullLoadEnabled(true);
			}
			@Override
			public void onLoad() {
				roomFeeListForUser();
			}
		});
	}
	@Override
	public void Resule(String result, int action) {
		JSONObject jsonObject =JsonUtil.getJSONObject(result);
		if (jsonObject != null) {
			JSONObject jsonObject2 =JsonUtil.getJSONObject(jsonObject, "result");
			if (jsonObject2 != null) {
				// Replies without a "result" object are ignored. Otherwise the list is swapped
				// wholesale, so rows tapped later index into the latest reply.
				moneyMangerListDatas=JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject2,"list"), new TypeToken<List<MoneyMangerListData>>(){}.getType());
				moneyMangerListAdapter.setContentList(moneyMangerListDatas);
			}
		}
	}
	@Override
	public void dataComplete(int action) {
		// Stops both the refresh and load indicators after every request, whether it succeeded or
		// failed.
		onRefreshComplete();
	}
	private void onRefreshComplete() {
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh =false;
			// The reload re-enables load-more and marks the list as having more data.
			roomFeeListForUser();
			mListView.setPullLoadEnabled(true);
			mListView.setHasMoreData(true);
		}
	}
	/**
	 * 业主缴费列表
	 */
	public void roomFeeListForUser(){
		httpRequest.roomFeeListForUser(roomid, feeCataId, Status, feeTime,FOUND,"","");
	}
	@Override
	public void dataError(int action) {
		
	}
	@Override
	public void dataSuccess(int action) {
		
	}
}
