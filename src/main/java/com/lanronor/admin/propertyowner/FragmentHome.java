package com.lanronor.admin.propertyowner;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.home.BiaojueList;
import com.lanronor.admin.home.ComplaintList;
import com.lanronor.admin.home.Falv;
import com.lanronor.admin.home.FuWuActivity;
import com.lanronor.admin.home.HouseInfoList;
import com.lanronor.admin.home.MeetingPubList;
import com.lanronor.admin.home.MoneyMangerList;
import com.lanronor.admin.home.NewsList;
import com.lanronor.admin.home.NoticeList;
import com.lanronor.admin.home.WaterList;
import com.lanronor.admin.home.activity_list;
import com.lanronor.admin.login.Login;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.circle.main.CircleMainActivity;

/**
 * The home tab: the current project's name, the button that opens the room menu and the entries
 * to the home screens.
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener {

	/** Set in init so DrawerView can call setProjectName after a room is picked. */
	public static FragmentHome instance;
	/** Set when the project changed elsewhere; the tab reloads when it is shown again. */
	public static boolean isRefresh = false;
	private TextView tv_ProjectName;

	@Override
	public int getMainLayout() {
		return R.layout.fragment_home;
	}

	@Override
	public void init() {
		// Set first, so DrawerView reaches this tab. It keeps pointing at the last FragmentHome
		// whose init ran.
		instance = this;
		tv_ProjectName = getViewById(R.id.tv_ProjectName);
		getViewById(R.id.tv_menu).setOnClickListener(this);
		ViewGroup grid_entries = getViewById(R.id.grid_entries);
		// Every child of grid_entries gets the listener. A child whose id has no case in onClick
		// does nothing.
		for (int i = 0; i < grid_entries.getChildCount(); i++) {
			grid_entries.getChildAt(i).setOnClickListener(this);
		}
		// Read from the stored projectName, and empty when none is stored.
		setProjectName();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so each change is read once.
		if (isRefresh) {
			isRefresh = false;
			setProjectName();
		}
	}

	public void setProjectName() {
		tv_ProjectName.setText(MyShared.GetString(getActivity(), "projectName", ""));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The menu opens without a login. Precondition: the host is MainActivity, whose ShowLeft
		// toggles the room menu.
		case R.id.tv_menu:
			((MainActivity) getActivity()).ShowLeft();
			break;
		case R.id.tv_notice:
			open(NoticeList.class);
			break;
		case R.id.tv_news:
			open(NewsList.class);
			break;
		case R.id.tv_falv:
			open(Falv.class);
			break;
		case R.id.tv_meeting:
			open(MeetingPubList.class);
			break;
		case R.id.tv_activity:
			open(activity_list.class);
			break;
		case R.id.tv_vote:
			open(BiaojueList.class);
			break;
		case R.id.tv_around:
			open(FuWuActivity.class);
			break;
		case R.id.tv_water:
			open(WaterList.class);
			break;
		case R.id.tv_fee:
			open(MoneyMangerList.class);
			break;
		case R.id.tv_complaint:
			open(ComplaintList.class);
			break;
		case R.id.tv_house:
			open(HouseInfoList.class);
			break;
		case R.id.tv_circle:
			open(CircleMainActivity.class);
			break;
		}
	}

	/** Opens a screen that needs an account, or Login while nobody is logged in. */
	private void open(Class<?> screen) {
		// Checked on every click, so a login or logout elsewhere takes effect without reloading
		// the tab.
		boolean islogin = MyShared.GetBoolean(getActivity(), "islogin");
		startActivity(new Intent(getActivity(), islogin ? screen : Login.class));
	}
}
