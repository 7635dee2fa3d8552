package com.lanronor.admin.adapter;

import android.content.Context;

import com.lanronor.admin.data.MeetingPubListData;

import java.util.List;

/**
 * Meeting notices, shown like the other information items.
 */
public class MeetingPubListAdapter extends FalvAdapter {

	public MeetingPubListAdapter(Context context, List<MeetingPubListData> datas) {
		// Allowed by FalvAdapter's wildcard list. MeetingPubListData must stay a FalvData subtype.
		super(context, datas);
	}
}
