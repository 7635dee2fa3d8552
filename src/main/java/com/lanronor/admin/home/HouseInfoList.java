/*
 * Shows the current room's details and the people linked to it. The room id and address fields
 * come from stored preferences. initData sends one user-list request for that room, and Resule
 * fills the header from preferences and gives the parsed people to the adapter. Tapping a person
 * opens a detail screen with that record, and two panels open the repair-order list and the
 * payment-records screen.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.HouseInfoListadapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.PersonMangerData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HouseInfoList extends BaseTitleActivity implements HttpResult,
		View.OnClickListener {
	private HttpRequest httpRequest;
	private static final int FOUND = 0;
	private NoScrollListView mListView;
	private List<PersonMangerData> personMangerDatas;
	private HouseInfoListadapter adapter;
	/**
	 * Sent as-is as the relation filter; nothing here changes it from empty.
	 */
	private String relationType = "";
	private LinearLayout ll_repair, ll_pay;
	private String Roomid;
	private TextView tv_content1, tv_content2, tv_content3;

	@Override
	public int getMainLayout() {
		return R.layout.home_house_info;
	}

	@Override
	public void initView() {
		setTitle("房屋信息");
		updateSuccessView();
		mListView = getViewById(R.id.mListView);
		tv_content1 = getViewById(R.id.tv_content1);
		tv_content2 = getViewById(R.id.tv_content2);
		tv_content3 = getViewById(R.id.tv_content3);
		ll_repair = getViewById(R.id.ll_repair);
		ll_pay = getViewById(R.id.ll_pay);

	}

	@Override
	public void initData() {
		// Read once here; loadData sends this value, so a later change to the stored room needs
		// the screen to be reopened.
		Roomid = MyShared.GetString(this, "roomId");
		personMangerDatas = new ArrayList<PersonMangerData>();
		adapter = new HouseInfoListadapter(this, personMangerDatas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		loadData();
	}

	@Override
	public void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HouseInfoList.this,
						PersonManger_xiangqing.class);
				Bundle extras = new Bundle();
				// The record goes in a Bundle as serializable "data" and its id goes separately as
				// "id", so the detail screen can use either one.
				extras.putSerializable("data", personMangerDatas.get(position));
				intent.putExtra("id", personMangerDatas.get(position).getId());
				intent.putExtras(extras);
				startActivity(intent);
			}
		});

		ll_repair.setOnClickListener(this);
		ll_pay.setOnClickListener(this);
	}

	@Override
	public void dataComplete(int requestCode) {

	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void Resule(String resultJson, int requestCode) {
		tv_content1.setText(MyShared.GetString(HouseInfoList.this, "projectName", ""));
		// Builds the address line from stored parts; for example, building 3, unit 2, floor 5 and
		// room 501 give "3#2单元5楼501".
		tv_content2.setText(MyShared.GetString(HouseInfoList.this, "buildingName", "") + "#"
				+ MyShared.GetString(HouseInfoList.this, "unit", "") + "单元"
				+ MyShared.GetString(HouseInfoList.this, "floor", "")+ "楼" + MyShared.GetString(HouseInfoList.this, "roomNum", ""));
		tv_content3.setText(MyShared.GetString(HouseInfoList.this, "area1", "") + "㎡");
		// The field itself is replaced, not only the adapter content, so the item click handler
		// reads the same list the adapter shows.
		personMangerDatas = JsonUtil.convertJsonToList(
				JsonUtil.getString(resultJson, "result"),
				new TypeToken<List<PersonMangerData>>() {
				}.getType());
		adapter.setContentList(personMangerDatas);
	}

	private void loadData() {
		// The response comes back to Resule with request code FOUND.
		httpRequest.userUserList(Roomid, relationType, FOUND);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_repair:
			startActivity(new Intent(this, HouseInfoListAdd.class));
			break;
		case R.id.ll_pay:
			Intent intent = new Intent(this, MoneyMangerListRecrods.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
