package com.lanronor.admin.propertyowner;

import android.widget.TextView;

import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.utils.MyShared;

/**
 * The home tab: the current project's name and the entries to the home screens.
 */
public class FragmentHome extends BaseFragment {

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
		instance = this;
		tv_ProjectName = getViewById(R.id.tv_ProjectName);
		setProjectName();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			setProjectName();
		}
	}

	public void setProjectName() {
		tv_ProjectName.setText(MyShared.GetString(getActivity(), "projectName", ""));
	}
}
