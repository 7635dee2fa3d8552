/*
 * Shows a paged list of repair orders that can be filtered by status. pageindex, totalPage and
 * orderStatus are shared by the request method, the pull listener and Resule: a request fetches
 * the current page, and Resule either replaces the list (page 1) or appends to it, then moves
 * pageindex on or turns off loading at the last page. The status icons reset to page 1 with a new
 * filter, the button opens repair creation, and a static flag lets other screens force a reload on
 * return.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.FragmentRepairAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.FragmentRepairData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.CreateRepair;
import com.lanronor.admin.repair.CreateRepairDetail;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HouseInfoListAdd extends BaseTitleActivity implements
		View.OnClickListener, HttpResult {
	/**
	 * Set in initView, so other code can reach the live instance of this screen.
	 */
	public static HouseInfoListAdd intance;
	private HttpRequest httpRequest;
	private static final int FOUND = 0;
	private int pageindex = 1;
	private PullToRefreshListView mListView;
	private List<FragmentRepairData> fragmentRepairDatas;
	private FragmentRepairAdapter adapter;
	private String title = "维修单";
	private int totalPage = 1;
	private ImageView iv_status1, iv_status2, iv_status3, iv_status4, iv_status5;
	private String orderStatus = "";
	private Button button;
	/**
	 * When another screen sets this to true, the next onResume clears it and reloads from page 1.
	 */
	public static boolean isRefresh = false;

	@Override
	public int getMainLayout() {
		return R.layout.home_repair_list;
	}

	@Override
	public void initView() {
		setTitle(title);
		updateSuccessView();
		intance = this;
		mListView = getViewById(R.id.mListView);
		iv_status1 = getViewById(R.id.iv_status1);
		iv_status2 = getViewById(R.id.iv_status2);
		iv_status3 = getViewById(R.id.iv_status3);
		iv_status4 = getViewById(R.id.iv_status4);
		iv_status5 = getViewById(R.id.iv_status5);
		button = getViewById(R.id.button);
	}

	@Override
	public void initData() {
		httpRequest = new HttpRequest(this, this);
		fragmentRepairDatas = new ArrayList<FragmentRepairData>();
		adapter = new FragmentRepairAdapter(this, fragmentRepairDatas);
		mListView.setAdapter(adapter);
		// orderStatus is still empty here, so the first request sends no status value.
		repairOrderlist(false);
		mListView.startFirst();
	}

	@Override
	public void setListener() {
		mListView_onpuListener();
		mListView_onitemListener();
		iv_status1.setOnClickListener(this);
		iv_status2.setOnClickListener(this);
		iv_status3.setOnClickListener(this);
		iv_status4.setOnClickListener(this);
		iv_status5.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_status1:
			orderStatus = "0";
			refresh();
			break;
		case R.id.iv_status2:
			orderStatus = "1";
			refresh();
			break;
		case R.id.iv_status3:
			orderStatus = "2";
			refresh();
			break;
		case R.id.iv_status4:
			orderStatus = "3";
			refresh();
			break;
		case R.id.iv_status5:
			orderStatus = "4";
			refresh();
			break;
		case R.id.button:
			Intent intent = new Intent(HouseInfoListAdd.this,
					CreateRepair.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						Intent intent = new Intent(
								HouseInfoListAdd.this,
								CreateRepairDetail.class);
						intent.putExtra("id", fragmentRepairDatas.get(position)
								.getId());
						startActivity(intent);
			}
		});
	}

	private void mListView_onpuListener() {
		/**
		 * 刷新
		 */
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes Resule replace the list instead of appending, and loading is
				// re-enabled because the last page may have disabled it.
				pageindex = 1;
				repairOrderlist(false);
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				// Uses pageindex exactly as the previous Resule left it, which is already the next
				// page to fetch.
				repairOrderlist(false);
			}
		});
	}

	/**
	 * 根据订单状态设置标题
	 * 
	 * @param code 0待接单，1已接单，2维修中，3已完成，4已评价
	 */
	private void setStatus(String code) {
		switch (code) {
		case "0":
			setTitle("待接单");
			break;
		case "1":
			setTitle("已接单");
			break;
		case "2":
			setTitle("维修中");
			break;
		case "3":
			setTitle("已完成");
			break;
		case "4":
			setTitle("已评价");
			break;
		}
	}

	@Override
	public void Resule(String resultJson, int requestCode) {

		JSONObject jsonObject = JsonUtil.getJSONObject(resultJson);
		if (jsonObject != null) {
			List<FragmentRepairData> list = new ArrayList<FragmentRepairData>();
			list = JsonUtil.convertJsonToList(
					JsonUtil.getString(jsonObject, "result"),
					new TypeToken<List<FragmentRepairData>>() {
					}.getType());
			// The title changes only when page 1 arrives; an empty orderStatus matches no case in
			// setStatus, so the title stays as it was.
			if (pageindex == 1) {
				fragmentRepairDatas = list;
				setStatus(orderStatus);
			} else {
				fragmentRepairDatas.addAll(list);
			}
			adapter.setContentList(fragmentRepairDatas);
			// Falls back to 1 when totalPage is missing or not a number, which makes the first
			// page count as the last.
			totalPage = StringUtils.stringToInt(
					JsonUtil.getString(jsonObject, "totalPage"), 1);
			// For example, with totalPage 3: page 1 arrives and pageindex becomes 2, page 2 makes
			// it 3, and page 3 disables further loading.
			if (pageindex >= totalPage) {
				mListView.setHasMoreData(false);
				mListView.setPullLoadEnabled(false);
			} else {
				pageindex++;
			}
		}
	}

	@Override
	public void dataComplete(int requestCode) {
		// Closes both the pull-refresh and the load-more indicators after each request completes.
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	/**
	 * pageindex must be reset before the request is sent so the call fetches page 1 and Resule
	 * replaces the old list.
	 */
	private void refresh() {
		pageindex = 1;
		repairOrderlist(true);
		mListView.setPullLoadEnabled(true);
		mListView.setHasMoreData(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			refresh();
		}
		MobclickAgent.onPageStart(title); // 统计页面
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
	}
	public void repairOrderlist(boolean flag) {
		// flag is passed through unchanged; the same request code FOUND is used for every page and
		// status.
		httpRequest.repairOrderlist(orderStatus, pageindex, flag, FOUND);
	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void dataError(int requestCode) {
	}
}
