package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanronor.admin.data.MoneyMangerListData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

/**
 * 缴费明细: the fees chosen for payment, shown as in the fee list but without the selection mark.
 */
public class JiaoFeiAdapter extends MoneyMangerListAdapter {

	public JiaoFeiAdapter(Context context, List<MoneyMangerListData> list) {
		super(context);
		// The parent constructor takes only the context, so the list is set here.
		setContentList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The parent sets up every row with its checkbox, recycled rows included, so it has to be
		// hidden again on each bind.
		view.findViewById(R.id.checkbox).setVisibility(View.GONE);
		return view;
	}
}
