/*
 * Settings screen with two rows, each opening a screen of its own; nothing is loaded, so initData
 * stays empty.
 */
package com.lanronor.admin.my;

import android.content.Intent;
import android.view.View;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.propertyowner.R;

/**
 * 设置: the door opening and my messages.
 */
public class Setting extends BaseTitleActivity implements View.OnClickListener {

	@Override
	public int getMainLayout() {
		return R.layout.my_setting;
	}

	@Override
	public void initView() {
		setTitle("设置");
		updateSuccessView();
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		getViewById(R.id.rl_bluetooth).setOnClickListener(this);
		getViewById(R.id.rl_message).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves both rows: the bluetooth row opens MyBluetooth, and any other id,
		// here only the message row, opens MyInfo.
		startActivity(new Intent(this, v.getId() == R.id.rl_bluetooth ? MyBluetooth.class : MyInfo.class));
	}
}
