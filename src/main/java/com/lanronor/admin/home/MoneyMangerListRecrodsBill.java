/*
 * Shows the header of one fee record (date, category and amount) from the "data" extra, and lists
 * the payment lines that payListForUser returns for that record's room and id. Dates are converted
 * from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", which drops the time of day. Only pull-to-refresh
 * resends the request; after every reply, onLoadComplete switches load-more off because one reply
 * holds all the lines.
 */
package com.lanronor.admin.home;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.MoneyMangerListRecrodsBillAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.MoneyMangerListData;
import com.lanronor.admin.data.MoneyMangerListRecrodsBillData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用详情
 *
 */
public class MoneyMangerListRecrodsBill extends BaseTitleActivity implements HttpResult{
	private static final int FOUND = 0;
	private PullToRefreshListView mListView;
	private HttpRequest httpRequest;
	private List<MoneyMangerListRecrodsBillData> moneyMangerListRecrodsBillDatas;
	private MoneyMangerListRecrodsBillAdapter adapter;
	private String roomid;//房间id
	private String roomFeeId,payCata,  payTimeStart,  payTimeend;
	private TextView tv_date,tv_title,tv_money;
	@Override
	public int getMainLayout() {
		return R.layout.home_moneymanger_list_records_bill;
	}
	@Override
	public void initView() {
		setTitle("费用详情");
		updateSuccessView();
		mListView =(PullToRefreshListView)getViewById(R.id.mListView);
		tv_date =(TextView)getViewById(R.id.tv_date);
		tv_title =(TextView)getViewById(R.id.tv_title);
		tv_money =(TextView)getViewById(R.id.tv_money);
	}
	@Override
	public void initData() {
		
		 // The "id" extra is only a fallback. When the record is present, its own id replaces it
		 // below.
		 roomFeeId =getIntent().getStringExtra("id");
		MoneyMangerListData moneyMangerListData =(MoneyMangerListData) getIntent().getExtras().getSerializable("data");
		
		// Without the record, the header stays blank and roomid stays null when it is sent in the
		// request.
		if (moneyMangerListData != null) {
			String payDate =StringUtils.convertDate(StringUtils.getString(moneyMangerListData.getAddDate()),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
			tv_date.setText(payDate);
			tv_title.setText(StringUtils.getString(moneyMangerListData.getFeeCata()));
			// Prefixes the yuan sign, so an amount of "30" shows as ¥30.
			tv_money.setText("¥"+ StringUtils.getString(moneyMangerListData.getNeedAmt()));
			// Room and fee ids both come from the tapped record, so the request asks for that
			// record's payment lines.
			roomid =moneyMangerListData.getRoomId();
			roomFeeId =moneyMangerListData.getId();
			payCata="2";
			 payTimeStart=StringUtils.convertDate(StringUtils.getString(moneyMangerListData.getFeeStartDate()),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
			 payTimeend=StringUtils.convertDate(StringUtils.getString(moneyMangerListData.getFeeEndDate()),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
		}
		moneyMangerListRecrodsBillDatas=new ArrayList<MoneyMangerListRecrodsBillData>();
		// The adapter starts with an empty list until the first reply.
		adapter = new MoneyMangerListRecrodsBillAdapter(this, moneyMangerListRecrodsBillDatas);
		mListView.setAdapter(adapter);
		httpRequest =new HttpRequest(this, this);
		payListForUser();
		mListView.startFirst();
	}

	@Override
	public void setListener() {
		mListView_onpuListener();
	}
	/**
	 * 上拉下拉
	 */
	private void mListView_onpuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				// Refresh is the only pull action that sends a request.
				payListForUser();
			}
			@Override
			public void onLoad() {
			}
		});
	}
	@Override
	public void Resule(String result, int action) {
		// Here the "result" field itself holds the list, unlike the fee screens, which read
		// result.list.
		moneyMangerListRecrodsBillDatas =JsonUtil.convertJsonToList(JsonUtil.getString(result, "result"), new TypeToken<List<MoneyMangerListRecrodsBillData>>(){}.getType());
		adapter.setContentList(moneyMangerListRecrodsBillDatas);
	}
	@Override
	public void dataComplete(int action) {
		onLoadComplete();
	}
	/**
	 * After every reply, load-more is switched off and the list is marked as having no more data.
	 */
	private void onLoadComplete() {
		mListView.onRefreshComplete();
		mListView.setRefreshing(false);
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
	}
	private void payListForUser(){
		// The request sends the room id and fee id, with empty strings for the other three
		// filters.
		httpRequest.payListForUser(roomid, roomFeeId, "", "", "", FOUND);
	}
	@Override
	public void dataError(int action) {
		
	}
	@Override
	public void dataSuccess(int action) {
		
	}
}
