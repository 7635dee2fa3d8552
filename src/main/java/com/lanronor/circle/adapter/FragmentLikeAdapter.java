/*
 * Binds entries with a nickname, content, avatar, creation date and read flag to ListView rows
 * built from circle_comments_list_item. getView reuses recycled rows through a ViewHolder kept in
 * the tag, then fills the views from the entry at that position, skipping the binding when the
 * entry is null. The read flag drives both the text and the background of one label.
 * setContentList replaces the list and redraws.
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
public class FragmentLikeAdapter extends BaseAdapter {
    private Context context;
    private List<Text_String_Data> text_string_datas;

    public FragmentLikeAdapter(Context context, List<Text_String_Data> text_string_datas) {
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
        // Returns the stored entry itself, so callers such as item click handlers can read the
        // record for a position.
        return text_string_datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for new rows; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.circle_comments_list_item, null);
            holder = new ViewHolder();
            holder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
            holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.con = (TextView) convertView.findViewById(R.id.con);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Text_String_Data data = text_string_datas.get(position);
        if (data != null) {
            holder.tv_nickName.setText(data.getNickName());
            holder.con.setText(data.getCon());
            //圈子时间
            String date = StringUtils.convertDate(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            holder.createTime.setText(date);
            //头像
            String headurl = "http://server.example:8001/" + StringUtils.getString(data.getHeadUrl());
            // Avatar address is the fixed server base plus the entry's head path.
            ImageLoader.getInstance().displayImage(headurl, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));

            //已读未读
            String isReadString = StringUtils.getString(data.getIsRead());
            // The value goes through StringUtils.getString before equals is called on it. "0"
            // shows 未读 with the selector_btn_delete background, "1" shows 已读 with
            // btn_all_style_click, and any other value leaves the label as it was.
            if (isReadString.equals("0")) {
                holder.tv_date.setText("未读");
                holder.tv_date.setBackgroundResource(R.drawable.selector_btn_delete);
            } else if (isReadString.equals("1")) {
                holder.tv_date.setText("已读");
                holder.tv_date.setBackgroundResource(R.drawable.btn_all_style_click);
            }
        }


        return convertView;
    }

    class ViewHolder {
        public RoundImageView iv_photo;
        public TextView tv_nickName;
        public TextView createTime;
        public TextView tv_date;
        public TextView con;

    }

    /**
     * Keeps the caller's list reference, then redraws through notifyDataSetChanged.
     */
    public void setContentList(List<Text_String_Data> text_string_datas) {
        this.text_string_datas = text_string_datas;
        this.notifyDataSetChanged();

    }

}
