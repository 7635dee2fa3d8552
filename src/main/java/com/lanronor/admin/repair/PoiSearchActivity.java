/*
 * Local search over the project's nearby places. initData requests page 1 of
 * HttpRequest.projectAround, and Resule appends each page to places and asks for the next while
 * pages come back full. search filters the collected places by the typed text. The list is
 * refiltered after each page, so the results grow as pages arrive.
 */
package com.lanronor.admin.repair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.application.ATMAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.ATMData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边搜索: the places around the current project whose name, address or category holds the key
 * words, which arrive as the "keyWorlds" extra and can be typed anew.
 */
public class PoiSearchActivity extends BaseTitleActivity implements HttpResult, View.OnClickListener {
	private static final int FOUND = 0;
	/** The page size HttpRequest.projectAround asks for; a full page means more may follow. */
	private static final int PAGECOUNT = 20;
	private EditText et_keyword;
	private Button btn_search;
	private ListView mListView;
	private ATMAdapter adapter;
	/**
	 * This holds every place loaded so far across all pages; search reads it but never changes it.
	 */
	private List<ATMData> places = new ArrayList<ATMData>();
	private HttpRequest httpRequest;
	private String projectId;
	private int pageindex = 1;

	@Override
	public int getMainLayout() {
		return R.layout.poi_search;
	}

	@Override
	public void initView() {
		setTitle("周边搜索");
		updateSuccessView();
		et_keyword = getViewById(R.id.et_keyword);
		btn_search = getViewById(R.id.btn_search);
		mListView = getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		et_keyword.setText(getIntent().getStringExtra("keyWorlds"));
		// The project id is read once, and every page request reuses it.
		projectId = MyShared.GetString(this, "projectId");
		adapter = new ATMAdapter(this);
		mListView.setAdapter(adapter);
		httpRequest = new HttpRequest(this, this);
		// All the project's places are loaded once; each search then picks among them.
		httpRequest.projectAround(projectId, pageindex, "", FOUND);
	}

	@Override
	public void setListener() {
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		search();
	}

	private void search() {
		String key = StringUtils.getEditText(et_keyword);
		List<ATMData> found = new ArrayList<ATMData>();
		for (ATMData place : places) {
			// A place matches when the key occurs anywhere in its title, description or category
			// joined with spaces. The test is case sensitive, and an empty key matches every
			// place.
			if ((place.getTitle() + " " + place.getDes() + " " + place.getCataName()).contains(key)) {
				found.add(place);
			}
		}
		adapter.setContentList(found);
	}

	@Override
	public void Resule(String result, int what) {
		List<ATMData> list = JsonUtil.convertJsonToList(JsonUtil.getString(result, "result"),
				new TypeToken<List<ATMData>>() {
				}.getType());
		if (list != null) {
			places.addAll(list);
			// A page of exactly 20 asks for the next one; 45 places arrive as 20, 20 and 5, and
			// the short page ends loading. With 40 places, a third request returns the empty page
			// that stops it.
			if (list.size() == PAGECOUNT) {
				httpRequest.projectAround(projectId, ++pageindex, "", FOUND);
			}
		}
		// This refilters with the current key, so newly loaded places show without a click.
		search();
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
