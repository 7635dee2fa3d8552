/*
 * Binds entries with a nickname, avatar, creation time and read flag to ListView rows built from
 * circle_comments_list_item1. getView reuses recycled rows through a ViewHolder kept in the tag
 * and fills them from the entry at that position, skipping a null entry. The creation time is
 * shown twice, once as a plain date and once as a relative time, and the read flag only toggles
 * the visibility of an unread marker. setContentList replaces the list and redraws.
 */
package com.lanronor.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.Text_String_Data;

import java.util.List;

/**
 * fragmentlike赞了我的评论adapter
 */
public class FragmentLikeAdapter1 extends BaseAdapter {
    private Context context;
    private List<Text_String_Data> text_string_datas;

    public FragmentLikeAdapter1(Context context, List<Text_String_Data> text_string_datas) {
        this.context = context;
        this.text_string_datas = text_string_datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return text_string_datas == null ? 0 : text_string_datas.size();
    }

    @Override
    public Object getItem(int position) {
        return text_string_datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per created row and cached, so rebinding skips
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.circle_comments_list_item1, null);
            holder = new ViewHolder();
            holder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
            holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_date1 = (TextView) convertView.findViewById(R.id.tv_date1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Text_String_Data data = text_string_datas.get(position);
        if (data != null) {
            holder.tv_nickName.setText(data.getNickName());
            //圈子时间
            String date = StringUtils.convertDate(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            holder.createTime.setText(date);
            //头像
            String headurl = "http://server.example:8001/" + StringUtils.getString(data.getHeadUrl());
            ImageLoader.getInstance().displayImage(headurl, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));

            //已读未读
            String isReadString = StringUtils.getString(data.getIsRead());
            // Unlike the date above, friendly_time gets the raw creation time, not a value passed
            // through StringUtils.getString.
            String chatTime=StringUtils.friendly_time(data.getCreateTime());
            holder.tv_date1.setText(chatTime);
            // "0" shows the unread marker and "1" removes it from the layout with GONE. Any other
            // value leaves the visibility from the row's previous use.
            if (isReadString.equals("0")) {
                holder.tv_date.setVisibility(View.VISIBLE);
            } else if (isReadString.equals("1")) {
                holder.tv_date.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    class ViewHolder {
        public RoundImageView iv_photo;
        public TextView tv_nickName;
        public TextView createTime;
        public TextView tv_date;
        public TextView tv_date1;

    }

    /**
     * Keeps the caller's list reference and redraws.
     */
    public void setContentList(List<Text_String_Data> text_string_datas) {
        this.text_string_datas = text_string_datas;
        this.notifyDataSetChanged();

    }

}
