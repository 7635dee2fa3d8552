package com.lanronor.admin.Fuwu;

import android.widget.TextView;

import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;

/**
 * The service tab, headed by the current project's name.
 */
public class FuWu extends BaseFragment {

	/** Set in init so DrawerView can call setProjectName after a room is picked. */
	public static FuWu instance;
	/** Set when the project changed elsewhere; the tab reloads when it is shown again. */
	public static boolean isRefresh = false;
	private TextView tv_ProjectName;

	@Override
	public int getMainLayout() {
		return R.layout.fragment_fuwu;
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
