/*
 * Supplies rows for a list by inflating circle_fragment_community_item and returning it without
 * binding any data. The list passed to the constructor is stored but never read, and getCount
 * returns a fixed value regardless of that list.
 */
package com.lanronor.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanronor.admin.propertyowner.R;
import com.lanronor.circle.Data.Text_String_Data;

import java.util.List;

/**
 * 圈子adapter
 */
public class FragmentCommunityAdapter extends BaseAdapter {
    private Context context;
    private List<Text_String_Data> text_string_datas;

    public FragmentCommunityAdapter(Context context, List<Text_String_Data> text_string_datas) {
        this.context = context;
        this.text_string_datas = text_string_datas;

    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An offered convertView is returned as is, so each row is inflated only once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.circle_fragment_community_item, null);
        }
        return convertView;
    }
}
