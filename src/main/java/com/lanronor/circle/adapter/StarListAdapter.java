/*
 * Binds like records to ListView rows that reuse the comment row layout, showing the liker's
 * avatar, nickname and relative like time next to a fixed "觉得很赞" text. getView inflates and caches
 * views only for new rows, then fills them from the record at that position. setContentList
 * replaces the list and redraws. Unlike the reply adapter, rows have no click handling.
 */
package com.lanronor.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.StarListData;

import java.util.List;

public class StarListAdapter extends BaseAdapter {
    private Context context;
    private List<StarListData> starListDatas;

    public StarListAdapter(Context context, List<StarListData> starListDatas) {
        this.context = context;
        this.starListDatas = starListDatas;
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return starListDatas == null ? 0 : starListDatas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            // Inflating with a null parent means the layout's root layout parameters are not
            // applied; the ListView supplies its defaults instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_fragmentcomment_item, null);
            // The background is set only when a row is created, and recycled rows keep it because
            // getView never changes it again.
            convertView.setBackgroundResource(R.drawable.my_layout_bg);//加载圈子点赞布局
            holder = new ViewHolder();
            holder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StarListData data = starListDatas.get(position);
        holder.tv_nickName.setText(StringUtils.getString(data.getNickName()));
        // The content is the same fixed text for every row and does not depend on the record.
        holder.tv_content.setText("觉得很赞");
        String time = StringUtils.getString(data.getStarDate());
        // The relative time comes from the like date, passed through StringUtils.getString before
        // friendly_time.
        String fr = StringUtils.friendly_time(time);//转换时间
        holder.tv_date.setText(fr);

        String headurl = "http://server.example:8001/" + StringUtils.getString(data.getHeadUrl());
        // Avatar address is the fixed server base plus the record's head path.
        ImageLoader.getInstance().displayImage(headurl, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(false));

        return convertView;
    }

    class ViewHolder {
        public RoundImageView iv_photo;
        public TextView tv_nickName;
        public TextView tv_date;
        public TextView tv_content;
    }

    /**
     * Keeps the caller's list reference, then notifyDataSetChanged triggers a full rebind.
     */
    public void setContentList(List<StarListData> starListDatas) {
        this.starListDatas = starListDatas;
        notifyDataSetChanged();
    }
}
