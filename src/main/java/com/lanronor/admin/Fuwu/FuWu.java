/*
 * Runs the service tab: a header with the stored project name above a grid of service categories.
 * init puts two fixed phone-list entries in fuWuDatas, gives that same list to FuWuAdapter, then
 * asks the server for the surrounding categories. Resule appends the server's categories to the
 * list and redraws the grid. A tap looks up the entry's name in SCREENS and opens that screen, or
 * PoiSearchActivity for any name not in the map. The static instance and isRefresh let other code
 * update the header.
 */
package com.lanronor.admin.Fuwu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.FuWuAdapter;
import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.data.FuWuData;
import com.lanronor.admin.home.UsePhoneList1;
import com.lanronor.admin.home.UsedPhonesList;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.PoiSearchActivity;
import com.lanronor.admin.service.ATM;
import com.lanronor.admin.service.Bianli;
import com.lanronor.admin.service.Chaoshi;
import com.lanronor.admin.service.Fandian;
import com.lanronor.admin.service.Gongjiao;
import com.lanronor.admin.service.Jiudian;
import com.lanronor.admin.service.Xuanxiao;
import com.lanronor.admin.service.Yele;
import com.lanronor.admin.service.Yinhang;
import com.lanronor.admin.service.Yiyuan;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service tab, headed by the current project's name: the phone lists and the categories of
 * places around the estate, each opening its screen.
 */
public class FuWu extends BaseFragment implements HttpResult {

	/** Set in init so DrawerView can call setProjectName after a room is picked. */
	public static FuWu instance;
	/** Set when the project changed elsewhere; the tab reloads when it is shown again. */
	public static boolean isRefresh = false;
	/**
	 * Request code passed to projectAroundCata and handed back as what to Resule, which does not
	 * read it.
	 */
	private static final int FOUND = 0;
	/** The screen of each entry, by the name it shows; other categories open the place search. */
	private static final Map<String, Class<?>> SCREENS = new HashMap<String, Class<?>>();

	static {
		SCREENS.put("常用电话", UsedPhonesList.class);
		SCREENS.put("物业电话", UsePhoneList1.class);
		SCREENS.put("ATM", ATM.class);
		SCREENS.put("便利店", Bianli.class);
		SCREENS.put("超市", Chaoshi.class);
		SCREENS.put("饭店", Fandian.class);
		SCREENS.put("公交站牌", Gongjiao.class);
		SCREENS.put("酒店", Jiudian.class);
		SCREENS.put("学校", Xuanxiao.class);
		SCREENS.put("休闲娱乐", Yele.class);
		SCREENS.put("银行", Yinhang.class);
		SCREENS.put("医院", Yiyuan.class);
	}

	private TextView tv_ProjectName;
	private GridView mGridView;
	private FuWuAdapter fuWuAdapter;
	/**
	 * Shared with fuWuAdapter by reference, so changes made here show after notifyDataSetChanged;
	 * the two fixed entries stay ahead of the server ones.
	 */
	private List<FuWuData> fuWuDatas = new ArrayList<FuWuData>();

	@Override
	public int getMainLayout() {
		return R.layout.fragment_fuwu;
	}

	@Override
	public void init() {
		instance = this;
		tv_ProjectName = getViewById(R.id.tv_ProjectName);
		mGridView = getViewById(R.id.mGridView);
		setProjectName();
		// Only a name is set on these two entries, and both names are SCREENS keys, so they open
		// the phone lists.
		for (String name : new String[] { "常用电话", "物业电话" }) {
			FuWuData data = new FuWuData();
			data.setCataName(name);
			fuWuDatas.add(data);
		}
		fuWuAdapter = new FuWuAdapter(getActivity());
		fuWuAdapter.setContentList(fuWuDatas);
		mGridView.setAdapter(fuWuAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FuWuData data = fuWuDatas.get(position);
				Class<?> screen = SCREENS.get(data.getCataName());
				// Both extras go to every screen, mapped or not; keyWorlds carries the category
				// name. For example, 银行 opens Yinhang, while a name missing from SCREENS opens the
				// place search with that name as its keyword.
				Intent intent = new Intent(getActivity(), screen != null ? screen : PoiSearchActivity.class);
				intent.putExtra("id", data.getId());
				intent.putExtra("keyWorlds", data.getCataName());
				startActivity(intent);
			}
		});
		new HttpRequest(getActivity(), this).projectAroundCata(1, false, FOUND);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the header is redone here; the flag is cleared first, so later resumes do nothing
		// until something sets it again.
		if (isRefresh) {
			isRefresh = false;
			setProjectName();
		}
	}

	public void setProjectName() {
		// Shows an empty header when no project name is stored.
		tv_ProjectName.setText(MyShared.GetString(getActivity(), "projectName", ""));
	}

	@Override
	public void Resule(String result, int what) {
		// Only the result field of the reply is converted; when that gives null nothing is
		// appended, but the grid is still redrawn.
		List<FuWuData> list = JsonUtil.convertJsonToList(JsonUtil.getString(result, "result"),
				new TypeToken<List<FuWuData>>() {
				}.getType());
		if (list != null) {
			fuWuDatas.addAll(list);
		}
		fuWuAdapter.notifyDataSetChanged();
	}

	@Override
	public void dataComplete(int what) {
	}

	@Override
	public void dataError(int what) {
	}

	@Override
	public void dataSuccess(int what) {
	}
}
