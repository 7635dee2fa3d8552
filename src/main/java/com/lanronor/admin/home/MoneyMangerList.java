/*
 * Shows the room's fee items returned for Status "0", lets the user tick items to build a running
 * total, and hands the ticked items and that total to the payment screen. initData creates the
 * adapter and HTTP helper and sends the first request. Each reply in Resule replaces the whole
 * list, shows the total due and the saved area, and resets the running total to zero. Row taps
 * toggle an item and add or subtract its amount. The static isRefresh flag asks for a reload on
 * the next onResume, and intance points at the live screen until onDestroy.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.MoneyMangerListAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.MoneyMangerListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 费用管理
 */
public class MoneyMangerList extends BaseTitleActivity implements
		HttpResult, View.OnClickListener {
	/**
	 * Action code sent with every request; Resule does not check it, so every reply is handled the
	 * same way.
	 */
	private static final int FOUND = 0;
	/**
	 * Set in initView and cleared in onDestroy, so it is null whenever no screen is alive.
	 */
	public static MoneyMangerList intance;
	private TextView textView1;
	private TextView textView2;
	private String title = "费用管理";// 标题
	private PullToRefreshListView mListView;
	private HttpRequest httpRequest;
	private List<MoneyMangerListData> moneyMangerListDatas;
	private MoneyMangerListAdapter moneyMangerListAdapter;
	private TextView qian;
	private String roomid;// 房间id
	/**
	 * Any code can set this to true; the next onResume clears it and reloads the list.
	 */
	public static boolean isRefresh = false;
	// 查询条件
	private String feeCataId = "", Status = "0", feeTime = "";// 缴费项目cataId
	private Button button2;

	/**
	 * Sum of realNeedamt over the selected items, shown in qian; Resule sets it back to 0 because
	 * each reply brings fresh, unselected items.
	 */
	private float money = 0.0f;

	private String area = "";

	@Override
	public int getMainLayout() {
		return R.layout.home_money_manger;
	}

	private LinearLayout ll_pay;

	@Override
	public void initView() {
		intance = this;
		setTitle(title);
		updateSuccessView();
		mListView = (PullToRefreshListView) getViewById(R.id.mListView);
		button2 = (Button) getViewById(R.id.button2);

		textView1 = (TextView) getViewById(R.id.textView1);
		textView2 = (TextView) getViewById(R.id.textView2);
		qian = (TextView) getViewById(R.id.qian);
		ll_pay = (LinearLayout) getViewById(R.id.ll_pay);
	}

	@Override
	public void initData() {
		// Falls back to "" when the key "area1" is missing; Resule shows this value in textView2
		// after each reply.
		area = MyShared.GetString(this, "area1", "");

		moneyMangerListDatas = new ArrayList<MoneyMangerListData>();
		moneyMangerListAdapter = new MoneyMangerListAdapter(this);
		mListView.setAdapter(moneyMangerListAdapter);

		roomid = MyShared.GetString(this, "roomId", "");
		httpRequest = new HttpRequest(this, this);

		roomFeeListForUser();

		mListView.startFirst();

	}

	@Override
	public void setListener() {
		mListView_onpuListener();
		mListView_onitemListener();
		button2.setOnClickListener(this);
		ll_pay.setOnClickListener(this);
	}

	/**
	 * 上拉下拉
	 */
	private void mListView_onpuListener() {
		// Refresh and load-more send the same request with the same filters, so both replace the
		// whole list; as one reply holds every fee, Resule turns load-more off.
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				roomFeeListForUser();
				// Turns load-more back on, because the previous reply turned it off.
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				roomFeeListForUser();
			}
		});
	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MoneyMangerListData data = moneyMangerListDatas.get(position);
				// The selected flag lives on the data object itself, so it is lost when the next
				// reply replaces the list.
				boolean isSelected = !data.isSelected();
				data.setSelected(isSelected);
				moneyMangerListAdapter.notifyDataSetChanged();

				if (isSelected) {
					// An amount that cannot be parsed counts as 0. For example, ticking items of
					// "12.50" and "30" gives 42.5, and unticking the first leaves 30.0.
					money += StringUtils.stringToFloat(
							StringUtils.getString(data.getRealNeedamt()), 0);
				} else {
					money -= StringUtils.stringToFloat(
							StringUtils.getString(data.getRealNeedamt()), 0);
				}
				qian.setText(money + "");
			}
		});
	}

	/**
	 * 业主缴费列表
	 */
	public void roomFeeListForUser() {
		// Room id and filters go out with the FOUND action, and the last two arguments are empty.
		httpRequest.roomFeeListForUser(roomid, feeCataId, Status, feeTime, FOUND, "", "");
	}

	@Override
	public void Resule(String result, int action) {
		// A reply that is not JSON, or that has no "result" object, leaves the screen unchanged.
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		if (jsonObject != null) {
			JSONObject jsonObject2 = JsonUtil.getJSONObject(jsonObject,
					"result");
			if (jsonObject2 != null) {
				textView1.setText(JsonUtil.getString(jsonObject2, "allNeedAmt"));
				textView2.setText(area);
				// Replaces the list reference rather than appending to it, so refresh and
				// load-more both show just the latest reply.
				moneyMangerListDatas = JsonUtil.convertJsonToList(
						JsonUtil.getString(jsonObject2, "list"),
						new TypeToken<List<MoneyMangerListData>>() {
						}.getType());
				moneyMangerListAdapter.setContentList(moneyMangerListDatas);
				// One reply holds the whole list, so there is nothing more to load.
				mListView.setHasMoreData(false);
				mListView.setPullLoadEnabled(false);
				// 总计
				money = 0f;
				qian.setText(money + "");
			}
		}
	}

	@Override
	public void dataComplete(int action) {
		// Ends both the refresh and the load animations, whichever one started the request.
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
			isRefresh = false;
			roomFeeListForUser();
			// Load-more is re-enabled until the reply arrives, and then Resule disables it again.
			mListView.setPullLoadEnabled(true);
			mListView.setHasMoreData(true);
		}
		// Page tracking uses the title as the page name and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:// 缴费记录
			startActivity(new Intent(MoneyMangerList.this,
					MoneyMangerListRecrods.class));
			break;
		case R.id.ll_pay:

			// The same toast covers both an empty list and a list with nothing ticked.
			if (moneyMangerListDatas == null
					|| moneyMangerListDatas.size() == 0) {
				Toast.makeText(this, "缴纳费用不能为空", Toast.LENGTH_SHORT).show();
			} else {
				List<MoneyMangerListData> list = new ArrayList<MoneyMangerListData>();
				for (MoneyMangerListData data : moneyMangerListDatas) {
					if (data.isSelected()) {
						list.add(data);
					}
				}

				if (list.size() == 0) {
					Toast.makeText(this, "缴纳费用不能为空", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(MoneyMangerList.this,
							jiaofei.class);
					Bundle bundle = new Bundle();
					// Passes the total as the text currently shown in qian, not the float field.
					bundle.putString("money", StringUtils.getText(qian));
					// ArrayList is Serializable; its items must be Serializable too, or the bundle
					// cannot be written when the activity starts.
					bundle.putSerializable("data", (Serializable) list);
					intent.putExtras(bundle);
					intent.setFlags(0);
					startActivity(intent);
				}
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		intance = null;
	}

	@Override
	public void dataError(int action) {

	}

	@Override
	public void dataSuccess(int action) {

	}
}
