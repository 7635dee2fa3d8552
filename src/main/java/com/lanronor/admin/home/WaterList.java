/*
 * Lists products for the project saved under "projectId" with pull-to-refresh paging, and places
 * an order for a tapped product through the WaterByPb popup. Requests carry the flag FOUND for
 * product pages and FOUND1 for new orders, and Resule switches on that flag. FOUND replaces or
 * extends waterListDatas and moves pageindex forward; FOUND1 opens WaterOrderListDetail for the
 * created order. A product tap stores productId and shows the popup, and the popup's callback then
 * calls waterOrderAdd with that productId and the stored roomid. dataComplete stops the list
 * spinners whatever the flag.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.WaterListAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.WaterListData;
import com.lanronor.admin.data.WaterOrderListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.popuwindow.WaterByPb;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类说明： 水站列表
 * 
 */
public class WaterList extends BaseTitleActivity implements HttpResult {
	private List<WaterListData> waterListDatas;
	private PullToRefreshListView mListView;
	private WaterListAdapter adapter;
	private HttpRequest httpRequest;
	private static final int FOUND = 0;
	/**
	 * The request flag for placing an order, which tells its response apart from product pages in
	 * Resule.
	 */
	private static final int FOUND1 = 1;
	private int pageindex = 1;
	private int totalPage = 1;
	private WaterByPb waterByPb;
	/**
	 * Set on each product tap and read when the popup confirms, so the order uses the product
	 * tapped last.
	 */
	private String productId;
	private String roomid = "";
	private String projectid;
	private String title = "小区商城";

	@Override
	public void initView() {
		setTitle(title);
		updateSuccessView();
		setShowRight1(true);
		setTvRight1("我的订单");	
		mListView = getViewById(R.id.mListView);
	}


	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void initData() {
		waterByPb = new WaterByPb(this);
		waterListDatas = new ArrayList<WaterListData>();
		adapter = new WaterListAdapter(this, waterListDatas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		projectid = MyShared.GetString(this, "projectId", "");
		// This is an empty string when no room was saved, and it is sent unchanged with each
		// order.
		roomid = MyShared.GetString(this, "roomId", "");
		waterOrderProductList();
		mListView.startFirst();
	}

	@Override
	public void setListener() {
		mListView_onpuListener();

		mListView_onitemListener();

		setonWaterByPbListener();

	}
	
	@Override
	public void action_Right1(View view) {
		super.action_Right1(view);
		// The right-hand title action opens the user's order list.
		startActivity(new Intent(this,WaterOrderList.class));
	}


	private void setonWaterByPbListener() {
		waterByPb.setonWaterByPbListener(new WaterByPb.onWaterByPbListener() {

			@Override
			public void WaterByPbListener(String piId, String paId, String payState) {
				// piId, paId and payState come from the popup and are passed on unchanged,
				// together with the saved productId and roomid.
				waterOrderAdd(piId,paId,payState);
				
			}
		});
	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				WaterListData data = waterListDatas.get(position);
				productId = data.getId();
				waterByPb.setWaterData(data);
				waterByPb.show();
				
			}
		});
	}

	private void mListView_onpuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				// Resetting to 1 makes Resule replace the list. Loading is turned back on because
				// reaching the last page turns it off.
				pageindex = 1;
				waterOrderProductList();
				mListView.setPullLoadEnabled(true);

			}

			@Override
			public void onLoad() {
				// This uses the pageindex that the previous FOUND response already moved forward,
				// so it fetches the next page.
				waterOrderProductList();
			}
		});
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void Resule(String result, int flag) {
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		if (jsonObject != null) {
			switch (flag) {
			case FOUND:
				List<WaterListData> list = new ArrayList<WaterListData>();
				list = JsonUtil.convertJsonToList(
						JsonUtil.getString(jsonObject, "result"),
						new TypeToken<List<WaterListData>>() {
						}.getType());
				if (pageindex == 1) {
					waterListDatas = list;
				} else {
					waterListDatas.addAll(list);
				}
				adapter.setContentList(waterListDatas);

				// A missing or non-numeric totalPage counts as 1. For example, with totalPage 2,
				// page 1 raises pageindex to 2; after page 2, the check 2 >= 2 turns pull-up
				// loading off.
				totalPage = StringUtils.stringToInt(
						JsonUtil.getString(jsonObject, "totalPage"), 1);
				if (pageindex >= totalPage) {
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				} else {
					pageindex++;
				}

				break;
			case FOUND1:
				//成功购买桶装水
				
				WaterOrderListData data = JsonUtil.convertJsonToObject(
						JsonUtil.getString(jsonObject, "result"),
						WaterOrderListData.class);

				// The detail screen receives the new order's id under the "Id" key.
				Intent intent = new Intent(this, WaterOrderListDetail.class);
				intent.putExtra("Id", data.getId());
				startActivity(intent);
				
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void dataSuccess(int flag) {
	}

	@Override
	public void dataError(int flag) {
	}

	@Override
	public void dataComplete(int flag) {
		onRefreshComplete();
	}

	private void onRefreshComplete() {

		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
	}


	private void waterOrderProductList() {
		httpRequest.waterOrderProductList(projectid, pageindex, FOUND);
	}

	/**
	 * 水站新增订单
	 */
	private void waterOrderAdd(String piId,
			String paId, String payState) {
		httpRequest
				.waterOrderAdd(productId, roomid, piId, paId, payState, FOUND1);
	}
}
