/*
 * Drives a two-level expandable list. Each group is a UsedPhonesListData category showing its name
 * and a count, and its children are the phoneListData entries from that group's getPhoneListDatas
 * list, each showing a title and a phone number. Every child lookup goes through the group at
 * groupPosition, so the groups and their child lists must keep the order the list view last saw.
 * Group and child rows use separate layouts and separate holder classes, each cached in the row's
 * tag. The data list is set only in the constructor.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.UsedPhonesListData;
import com.lanronor.admin.data.phoneListData;
import com.lanronor.admin.propertyowner.R;

import java.util.List;

public class UsedPhonesListAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<UsedPhonesListData> usedPhonesListDatas;

    public UsedPhonesListAdapter(Context context, List<UsedPhonesListData> usedPhonesListDatas) {
        this.context = context;
        this.usedPhonesListDatas = usedPhonesListDatas;
    }

    @Override
    public int getGroupCount() {
        return usedPhonesListDatas == null ? 0 : usedPhonesListDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes straight from the group's phone list, so every group needs a
        // non-null list.
        return usedPhonesListDatas.get(groupPosition).getPhoneListDatas().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return usedPhonesListDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return usedPhonesListDatas.get(groupPosition).getPhoneListDatas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, and child ids are positions within their group, so a child id
        // is unique only inside one group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list not to rely on these position-based ids surviving data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The group layout is inflated and its four views cached only when no recycled group row
        // is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_usedphone_list_item, null);
            holder = new ViewHolder();

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
            holder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only one arrow is shown: the down arrow while expanded, the next arrow while collapsed.
        // Both are set on every bind because a recycled row may come from a group in the other
        // state.
        if(isExpanded) {
            holder.iv_down.setVisibility(View.VISIBLE);
            holder.iv_next.setVisibility(View.GONE);
        } else {
            holder.iv_down.setVisibility(View.GONE);
            holder.iv_next.setVisibility(View.VISIBLE);
        }

        // The group's category name and count fill the two text views.
        UsedPhonesListData usedPhonesListData = usedPhonesListDatas.get(groupPosition);
        holder.tv_name.setText(usedPhonesListData.getCataName());
        holder.tv_num.setText(usedPhonesListData.getNum());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_usedphone_list_item2, null);
            holder = new ViewHolder2();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            // This cast relies on child rows only being recycled as child rows, so their tag
            // always holds a ViewHolder2.
            holder = (ViewHolder2) convertView.getTag();
        }

        // The child is read through its group's phone list, using the same indices as getChild.
        phoneListData phoneListData = usedPhonesListDatas.get(groupPosition).getPhoneListDatas().get(childPosition);
        holder.title.setText(phoneListData.getTitle());
        holder.phone.setText(phoneListData.getPhone());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list report clicks on every phone entry.
        return true;
    }

    public class ViewHolder {
        public TextView tv_name;             // 标题
        public TextView tv_num;             // 数量
        public ImageView iv_next;           // 收起时的箭头
        public ImageView iv_down;           // 展开时的箭头
    }

    public class ViewHolder2 {
        public TextView title;             // 标题
        public TextView phone;             // 电话
    }
}
