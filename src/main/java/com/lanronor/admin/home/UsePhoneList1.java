/*
 * Shows a paged, pull-to-refresh list of phone entries for the project saved under "projectId" in
 * MyShared, and opens the dialer for a tapped entry. PhoneList sends the request for the current
 * pageindex. Resule receives the JSON, replaces or extends usePhoneListDatas and moves pageindex
 * forward. dataComplete stops the list's refresh and load spinners. Pull-to-refresh, and onResume
 * when isRefresh is set, reset pageindex to 1 before asking again, while pull-up load reuses the
 * pageindex that Resule already moved forward.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.UsePhoneListAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.UsePhoneListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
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
 * 类说明: 物业电话
 * 
 */
public class UsePhoneList1 extends BaseTitleActivity implements HttpResult {
	private List<UsePhoneListData> usePhoneListDatas;
	private PullToRefreshListView mListView;
	private UsePhoneListAdapter usePhoneListAdapter;
	private HttpRequest httpRequest;
	private String ProjectId;
	private static final int FOUND = 0;
	/**
	 * The next page to request, starting at 1. Resule raises it only after a page arrives and more
	 * pages remain.
	 */
	private int pageindex = 1;
	private int totalPage = 1;
	/**
	 * A public static flag: when it is true at onResume, the list is reloaded from page 1 and the
	 * flag is cleared.
	 */
	public static boolean isRefresh = false;
	private String title = "物业电话";
	private String CataId;
	@Override
	public void initView() {
		setTitle(title);
		updateSuccessView();
		mListView = getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		ProjectId = MyShared.GetString(this, "projectId", "");

		usePhoneListDatas = new ArrayList<UsePhoneListData>();
		usePhoneListAdapter = new UsePhoneListAdapter(this);
		mListView.setAdapter(usePhoneListAdapter);
		httpRequest = new HttpRequest(this, this);
		PhoneList();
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes usePhoneListDatas, which is the same list last handed to the
				// adapter in Resule.
				UsePhoneListData data = usePhoneListDatas.get(position);
				
				String phone = data.getPhone();
				// A null or blank phone shows the toast instead of the dialer.
				if (!StringUtils.isEmpty(phone)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phone));
					startActivity(intent);
				}else {
					Toast.makeText(UsePhoneList1.this, "TA还没有电话号码！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void mListView_onPuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				// Resetting to 1 makes Resule replace the list instead of appending to it. Loading
				// is turned back on because reaching the last page turns it off.
				pageindex = 1;
				PhoneList();
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				// There is no reset here, because the previous Resule already moved pageindex
				// forward, so this fetches the next page.
				PhoneList();
			}
		});
	}

	@Override
	public void Resule(String result, int flag) {
		JSONObject object = JsonUtil.getJSONObject(result);
		if (object != null) {
			List<UsePhoneListData> list = new ArrayList<UsePhoneListData>();
			list = JsonUtil.convertJsonToList(
					JsonUtil.getString(object, "result"),
					new TypeToken<List<UsePhoneListData>>() {
					}.getType());
			// Page 1 replaces the whole list, so a refresh drops stale rows; later pages are
			// appended.
			if (pageindex == 1) {
				usePhoneListDatas = list;
			} else {
				usePhoneListDatas.addAll(list);
			}
			usePhoneListAdapter.setContentList(usePhoneListDatas);

			// A missing or non-numeric totalPage counts as 1, which ends paging after the first
			// page. For example, with totalPage 3, pages 1, 2 and 3 are requested in turn; after
			// page 3, the check 3 >= 3 turns pull-up loading off.
			totalPage = StringUtils.stringToInt(
					JsonUtil.getString(object, "totalPage"), 1);
			if (pageindex >= totalPage) {
				mListView.setHasMoreData(false);
				mListView.setPullLoadEnabled(false);
			} else {
				pageindex++;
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

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	private void onRefreshComplete() {
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			pageindex = 1;
			PhoneList();
			mListView.setPullLoadEnabled(true);
		}
		MobclickAgent.onPageStart(title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
	}

	private void PhoneList() {
		httpRequest.PhoneList(pageindex, ProjectId, FOUND, CataId);
	}

}
