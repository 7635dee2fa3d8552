/*
 * Shows phone numbers grouped by category in an expandable list and opens the dialer for a tapped
 * number. commPhoneList requests the whole set at once. Resule rebuilds usedPhonesListDatas from
 * the "result" array, with one group per category and that category's phone list as its children.
 * dataComplete ends the refresh and turns off pull-up loading, since there is no paging. Swipe
 * refresh, and onResume when isRefresh is set, simply repeat the same request.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.UsedPhonesListAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.UsedPhonesListData;
import com.lanronor.admin.data.phoneListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明: 常用电话
 * 
 */
public class UsedPhonesList extends BaseTitleActivity implements HttpResult {
	private List<UsedPhonesListData> usedPhonesListDatas;
	private PullToRefreshExpandableListView mListView;
	private UsedPhonesListAdapter adapter;
	private HttpRequest httpRequest;
	private static final int FUNID = 0;
	/**
	 * A public static flag: when it is true at onResume, the list is requested again and the flag
	 * is cleared.
	 */
	public static boolean isRefresh = false;
	private String title = "常用电话";

	@Override
	public void initView() {
		setTitle(title);
		updateSuccessView();
		mListView = getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		usedPhonesListDatas = new ArrayList<UsedPhonesListData>();
		adapter = new UsedPhonesListAdapter(this, usedPhonesListDatas);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		commPhoneList();
		mListView.startFirst();
	}

	@Override
	public void setListener() {
		setExpandableListView(mListView.getListView());
		mListView_onPuListener();
	}

	private void mListView_onPuListener() {
		mListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				commPhoneList();
			}
		});
	}

	private void setExpandableListView(final ExpandableListView exListView) {
		exListView.setGroupIndicator(null);// 去掉组的指示符
		exListView.setDivider(null);// 去掉分割线
		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
					long id) {
				if (exListView.isGroupExpanded(groupPosition)) {  
					exListView.collapseGroup(groupPosition);
				} else {  
					exListView.expandGroup(groupPosition);   
		        }  
				// Returning true consumes the click, so ExpandableListView's own group handling
				// does not also run on top of the toggle above.
				return true;
			}
		});
		exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				// groupPosition indexes usedPhonesListDatas directly, and childPosition indexes
				// that group's phone list.
				UsedPhonesListData data = usedPhonesListDatas.get(groupPosition);

				phoneListData listData = data.getPhoneListDatas().get(childPosition);
				String phone = listData.getPhone();
				// TextUtils.isEmpty is true for both null and "", so either one shows the toast
				// instead of dialing.
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(UsedPhonesList.this, "TA还没有电话号码！", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phone));
					startActivity(intent);
				}

				return true;
			}
		});
	}

	@Override
	public void Resule(String result, int flag) {
		JSONObject object = JsonUtil.getJSONObject(result);
		JSONArray jsonArray = JsonUtil.getJSONArray(object, "result");
		// A missing, unparseable or empty "result" array leaves the previous groups as they were.
		// Only a non-empty array clears and rebuilds them.
		if (jsonArray !=null && jsonArray.length() !=0) {
			// Clearing and refilling in place keeps this the same list object that initData passed
			// to the adapter constructor.
			if (usedPhonesListDatas != null) {
				usedPhonesListDatas.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = JsonUtil.getJSONObject(jsonArray, i);
				if (jsonObject != null) {
					UsedPhonesListData usedPhonesListData = new UsedPhonesListData();
					usedPhonesListData.setCataId(JsonUtil.getString(jsonObject, "cataId"));
					usedPhonesListData.setCataName(JsonUtil.getString(jsonObject, "cataName"));
					List<phoneListData> phoneListDatas = JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject, "phoneList"),
							new TypeToken<List<phoneListData>>() {}.getType());
					// The group's count is the phone list size as text, so three phones give "3".
					// A phone list that StringUtils.isEmpty reports as empty gives "0", and the
					// group's phone list is left unset.
					if (!StringUtils.isEmpty(phoneListDatas)) {
						usedPhonesListData.setNum(""+phoneListDatas.size());
						usedPhonesListData.setPhoneListDatas(phoneListDatas);
					}else {
						usedPhonesListData.setNum("0");
					}
					usedPhonesListDatas.add(usedPhonesListData);
				}
			}
		}

		// This runs even when nothing was rebuilt, so the view is redrawn after every response.
		adapter.notifyDataSetChanged();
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

	@Override
	public int getMainLayout() {
		return R.layout.base_expandablelistview;
	}

	private void onRefreshComplete() {
		mListView.onRefreshComplete();
		mListView.setRefreshing(false);
		// The full list arrives in one response, so pull-up loading is switched off after every
		// request.
		mListView.setHasMoreData(false);// 没有更多的数据
		mListView.setPullLoadEnabled(false);// 关闭上拉加载
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			commPhoneList();
		}
		MobclickAgent.onPageStart(title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
	}

	private void commPhoneList() {
		httpRequest.commPhoneList(FUNID);
	}

}
