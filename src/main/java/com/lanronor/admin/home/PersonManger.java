/*
 * Shows the members of the room whose id is kept in shared preferences, fetching them through
 * HttpRequest and putting the reply into the adapter in Resule. initData uses button and
 * mListView, so it relies on initView having found them first. initData then builds the adapter
 * and sends the first request, and setListener wires the add button, pull-to-refresh and row taps.
 * A refresh also runs in onResume when the add or detail screen has set the static isRefresh flag,
 * and dataComplete closes the refresh state. A tapped row opens the detail screen with that row's
 * data.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.PersonMangeradapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.PersonMangerData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonManger extends BaseTitleActivity implements HttpResult,
		View.OnClickListener {
	private HttpRequest httpRequest;
	private PullToRefreshListView mListView;
	private PersonMangeradapter personMangeradapter;
	private List<PersonMangerData> personMangerDatas;
	private Button button;
	/**
	 * Set once in initData and reused by every list request.
	 */
	private String Roomid = "";

	@Override
	public void initView() {
		setTitle("成员管理");
		updateSuccessView();
		button = (Button) getViewById(R.id.button);
		mListView = (PullToRefreshListView) getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		Roomid = MyShared.GetString(this, "roomId");
		
		// The add button is made visible only for relationType "1"; the "" default means a missing
		// key never matches.
		if(MyShared.GetString(this, "relationType", "").equals("1")){
			button.setVisibility(View.VISIBLE);
		}
		
		personMangerDatas = new ArrayList<>();
		personMangeradapter = new PersonMangeradapter(this, personMangerDatas);
		mListView.setAdapter(personMangeradapter);
		httpRequest = new HttpRequest(this, this);
		userUserList();
		mListView.startFirst();

	}

	@Override
	public int getMainLayout() {
		return R.layout.home_person_manager;
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
		mListView_onPuListener();
		mListView_onitemListener();
	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(PersonManger.this,PersonManger_xiangqing.class);
				Bundle bundle = new Bundle();
				// The position indexes personMangerDatas, which must stay the same list the
				// adapter was last given. Resule keeps the two in step.
				bundle.putSerializable("data", personMangerDatas.get(position));
				intent.putExtra("id", personMangerDatas.get(position).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private void mListView_onPuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				userUserList();
			}

			// Loading more does nothing; onLoadComplete also turns pull-load off, so only refresh
			// reaches the server.
			@Override
			public void onLoad() {
			}
		});
	}

	@Override
	public void Resule(String json, int i) {
		// A null parse result leaves the old list and adapter untouched; otherwise the field is
		// replaced by the new list, so row clicks index the same data the adapter shows.
		JSONObject jsonObject = JsonUtil.getJSONObject(json);
		if (jsonObject != null) {
			personMangerDatas = JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject, "result"),new TypeToken<List<PersonMangerData>>() {}.getType());
			personMangeradapter.setContentList(personMangerDatas);
		}

	}

	@Override
	public void dataComplete(int i) {
		onLoadComplete();

	}

	private void onLoadComplete() {
		mListView.onRefreshComplete(); // 加载完成通知界面刷新
		mListView.setRefreshing(false);
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
	}

	@Override
	public void dataError(int i) {

	}

	@Override
	public void dataSuccess(int i) {

	}

	/**
	 * Set by the add and detail screens after a change; onResume clears it before reloading so the
	 * reload happens once per change.
	 */
	public static boolean isRefresh = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			userUserList();
			mListView.startFirst();
		}
	}

	private void userUserList() {
		httpRequest.userUserList(Roomid ,"", FOUND);
	}

	/**
	 * Request code for the list; Resule ignores the code because this is the only request sent
	 * here.
	 */
	private static final int FOUND = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button:
				Intent intent = new Intent(this, PersonManger_tianjia.class);
				startActivity(intent);
				break;
			default:
				break;
		}

	}
}
