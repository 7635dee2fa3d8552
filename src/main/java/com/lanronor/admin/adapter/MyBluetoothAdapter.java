package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.intelligoo.sdk.LibDevModel;
import com.lanronor.admin.data.DeviceBean;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The doors the user may open (name and serial in info_list_item rows). The adapter keeps its own
 * copy of the list, as sortList reorders it while MyBluetooth walks the list it was given.
 */
public class MyBluetoothAdapter extends BaseAdapter {
	private Context context;
	private List<DeviceBean> devList;

	public MyBluetoothAdapter(Context context, List<DeviceBean> devList) {
		this.context = context;
		refreshList(devList);
	}

	@Override
	public int getCount() {
		// No null check, because the constructor always sets devList through refreshList.
		return devList.size();
	}

	@Override
	public Object getItem(int position) {
		return devList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.info_list_item, null);
		}
		DeviceBean dev = devList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(StringUtils.getString(dev.getDevName()));
		((TextView) convertView.findViewById(R.id.tv_date)).setText(StringUtils.getString(dev.getDevSn()));
		return convertView;
	}

	public void refreshList(List<DeviceBean> list) {
		// Building the copy throws on a null list, so callers must pass at least an empty one.
		devList = new ArrayList<DeviceBean>(list);
		notifyDataSetChanged();
	}

	/** Moves a device found in range to the top. */
	public void sortList(DeviceBean device) {
		// Matches by equals. When nothing matches, the device is still added at the top.
		devList.remove(device);
		devList.add(0, device);
		notifyDataSetChanged();
	}

	/** The device model the lock SDK opens. */
	public LibDevModel getDev(int position) {
		// Position refers to the current order, which sortList may have changed since the row was
		// bound.
		DeviceBean dev = devList.get(position);
		LibDevModel model = new LibDevModel();
		model.devSn = dev.getDevSn();
		model.devMac = dev.getDevMac();
		model.eKey = dev.getEKey();
		return model;
	}
}
