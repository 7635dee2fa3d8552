/*
 * Builds the left sliding menu on the main activity, which lists the user's rooms and makes a
 * tapped room the current one. initSlidingMenu sets up the menu and then calls initView, initData
 * and setListener in that order. The room list is requested on the first opening of the menu and
 * on each pull-to-refresh, and only when the stored login flag was true. The HttpResult callbacks
 * fill the adapter and end the refresh state. Choosing a room copies its fields into shared
 * preferences and tells the home, my and service screens to reload before ShowLeft is called.
 */
package com.lanronor.admin.propertyowner;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.Fuwu.FuWu;
import com.lanronor.admin.adapter.RoomListAdapter;
import com.lanronor.admin.data.RoomListData;
import com.lanronor.admin.home.AddProject;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.slidingmenu.lib.SlidingMenu;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DrawerView implements View.OnClickListener, HttpResult {

	/**
	 * Set to true on every room tap; nothing in this class sets it back to false.
	 */
	public static boolean isClick = false;

	private final MainActivity activity;
	private SlidingMenu localSlidingMenu;
	private PullToRefreshListView mListView;
	private Button btn_add_project;
	/**
	 * Shared with the adapter at first; Resule replaces it with the parsed list, and item taps
	 * index into whichever list is current.
	 */
	private List<RoomListData> roomListDatas;
	private RoomListAdapter adapter;
	private HttpRequest httpRequest;
	private EditText m_search;
	private ImageView m_close;
	private final static int ROOM_LIST_REQUEST = 0;
	private String key = "";
	/**
	 * Lets only the first opening of the menu trigger a load; later loads come from
	 * pull-to-refresh.
	 */
	private boolean isFirst = true;
	/**
	 * Read once in initData; a later login or logout does not change it for this instance.
	 */
	private boolean islogin = false;

	public DrawerView(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Order matters: setMenu inflates home_menu, which initView searches, and initData needs the
	 * views that initView found.
	 */
	@SuppressWarnings("deprecation")
	public SlidingMenu initSlidingMenu() {
		localSlidingMenu = new SlidingMenu(activity);
		localSlidingMenu.setMode(SlidingMenu.LEFT);
		localSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		localSlidingMenu.setShadowDrawable(R.drawable.shadow);
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		localSlidingMenu.setFadeDegree(0.35f);
		localSlidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		localSlidingMenu.setMenu(R.layout.home_menu);
		initView();
		initData();
		setListener();
		return localSlidingMenu;
	}

	private void initView() {
		mListView = (PullToRefreshListView) localSlidingMenu.findViewById(R.id.mListView);
		m_close = (ImageView) localSlidingMenu.findViewById(R.id.iv_delete);
		btn_add_project = (Button) localSlidingMenu.findViewById(R.id.btn_add_project);
	}

	private void initData() {
		// The add-project button is shown only when logged in, and the same flag decides whether
		// userRoomList makes a request.
		islogin = MyShared.GetBooleanDefault(activity, "islogin", false);
		if (islogin) {
			btn_add_project.setVisibility(View.VISIBLE);
		} else {
			btn_add_project.setVisibility(View.GONE);
		}
		httpRequest = new HttpRequest(activity, this);
		roomListDatas = new ArrayList<RoomListData>();
		adapter = new RoomListAdapter(activity, roomListDatas);
		mListView.setAdapter(adapter);
		mListView.startFirst();
	}

	private void setListener() {
		btn_add_project.setOnClickListener(this);
		onOpenListener();
		mListView_setOnPullListener();
		mListView_onitemListener();

	}

	/**
	 * A tap writes the room's fields under fixed preference keys, which other screens read as the
	 * current room.
	 */
	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isClick = true;
				// position indexes roomListDatas directly, so it assumes list rows line up
				// one-to-one with that list.
				RoomListData listData = roomListDatas.get(position);
				if (listData != null) {
					MyShared.SetString(activity, "roomId", StringUtils.getString(listData.getRoomId()));
					MyShared.SetString(activity, "projectName", StringUtils.getString(listData.getProjectName()));
					MyShared.SetString(activity, "buildingName", StringUtils.getString(listData.getBuildingName()));
					MyShared.SetString(activity, "unit", StringUtils.getString(listData.getUnit()));
					MyShared.SetString(activity, "floor", StringUtils.getString(listData.getFloor()));
					MyShared.SetString(activity, "relationType", StringUtils.getString(listData.getRelationType()));
					MyShared.SetString(activity, "projectId", StringUtils.getString(listData.getProjectId()));
					// The room name is stored under the key "roomNum".
					MyShared.SetString(activity, "roomNum", StringUtils.getString(listData.getRoomName()));
					MyShared.SetString(activity, "area1", StringUtils.getString(listData.getArea1()));
					MyShared.SetString(activity, "area2", StringUtils.getString(listData.getArea2()));
					MyShared.SetString(activity, "lng", StringUtils.getString(listData.getLng()));
					MyShared.SetString(activity, "lat", StringUtils.getString(listData.getLat()));
					// Each static instance is null until its screen has been created, so only
					// screens that exist are updated right away.
					if (FragmentMy.instance != null) {
						FragmentMy.instance.setProjectName();
					}
					if (FragmentHome.instance != null) {
						FragmentHome.instance.setProjectName();
					}
					if (FuWu.instance != null) {
						FuWu.instance.setProjectName();
					}
					// Screens not yet created still see the change through these refresh flags.
					FragmentHome.isRefresh = true;
					FuWu.isRefresh = true;
					adapter.setProject();
				}
				// Runs even when the tapped entry is null.
				activity.ShowLeft();
			}
		});
	}

	/** 当侧边栏打开的时候 */
	private void onOpenListener() {
		localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				// isFirst is cleared before the request, so a failed first load is not retried on
				// the next opening.
				if (isFirst) {
					isFirst = false;
					userRoomList();
				}
			}
		});
	}

	private void mListView_setOnPullListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				userRoomList();
			}

			// Empty because onRefreshComplete turns off pull-to-load and marks that there is no
			// more data.
			@Override
			public void onLoad() {
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_delete:
			m_search.setText("");
			break;
		case R.id.btn_add_project:
			Intent intent = new Intent(activity, AddProject.class);
			activity.startActivity(intent);
			break;

		}

	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void Resule(String result, int requestCode) {
		// Replaces the whole list with the JSON array under "result"; requestCode is not checked
		// because this class sends only ROOM_LIST_REQUEST.
		roomListDatas = JsonUtil.convertJsonToList(JsonUtil.getString(result, "result"), new TypeToken<List<RoomListData>>() {
		}.getType());
		// If the list is not empty and no room is stored yet, the first room's id becomes the
		// default; its other fields are not stored.
		if (!StringUtils.isEmpty(roomListDatas)) {
			String roomId = MyShared.GetString(activity, "roomId", "");
			if (TextUtils.isEmpty(roomId)) {
				MyShared.SetString(activity, "roomId", roomListDatas.get(0).getRoomId());
			}
		}

		// Hands the new list to the adapter so the rows match what item taps read.
		adapter.setContentList(roomListDatas);
	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void dataComplete(int requestCode) {
		onRefreshComplete();
	}

	/**
	 * Called after every request and when the user is logged out, so the pull header never stays
	 * in the refreshing state.
	 */
	private void onRefreshComplete() {
		mListView.onRefreshComplete();
		mListView.setRefreshing(false);
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
	}


	private void userRoomList() {
		// When logged out, no request is sent and the refresh is ended at once.
		if (islogin) {
			httpRequest.userRoomList("", ROOM_LIST_REQUEST);
		} else {
			onRefreshComplete();
		}
	}
}
