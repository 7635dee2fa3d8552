/*
 * Supplies ListView rows for comments, each showing the commenter's avatar, nickname, text,
 * relative time and an unread badge. getView inflates a row only when no recycled view is passed
 * in, keeps its child views in a ViewHolder tag, and then refills them from the
 * FragmentCommentData at that position. setContentList swaps the backing list and triggers a
 * redraw.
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
import com.lanronor.circle.Data.FragmentCommentData;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<FragmentCommentData> fragmentCommentDatas;

    public CommentAdapter(Context context,
                          List<FragmentCommentData> fragmentCommentDatas) {
        super();
        this.context = context;
        this.fragmentCommentDatas = fragmentCommentDatas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return fragmentCommentDatas != null ? fragmentCommentDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, the background and the holder lookup happen once per new row; recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.circle_fragmentcomment_item, null);
            convertView.setBackgroundResource(R.drawable.my_layout_bg);
            holder = new ViewHolder();
            holder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_isread = (TextView) convertView.findViewById(R.id.tv_isread);
            holder.tv_isread.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each call, because a recycled view still shows the previous
        // row's content.
        FragmentCommentData fragmentCommentData = fragmentCommentDatas.get(position);
        //设置头像
        String url = StringUtils.getString(fragmentCommentData.getHeadUrl());
        url = "http://service-host.example:8001/" + url;
        // The avatar path is appended to a fixed server base and loaded with the options built
        // from the false flag.
        ImageLoader.getInstance().displayImage(url, holder.iv_photo,
                ImageLoaderConfig.initDisplayOptions(false));
        holder.tv_nickName.setText(StringUtils.getString(fragmentCommentData.getNickName()));
        holder.tv_content.setText(StringUtils.getString(fragmentCommentData.getCon()));
        //设置时间
        String date = StringUtils.getString(fragmentCommentData.getCreateTime());
        date = StringUtils.friendly_time(date);
        holder.tv_date.setText(date);
        // Only an isRead of exactly "0" shows the badge. Any other value, including null, hides
        // it, which matters for recycled rows that previously showed the badge.
        if ("0".equals(fragmentCommentData.getIsRead())) {
            holder.tv_isread.setVisibility(View.VISIBLE);
            holder.tv_isread.setText("未读");
        } else {
            holder.tv_isread.setVisibility(View.GONE);
            holder.tv_isread.setText("未读");
        }
        return convertView;
    }

    public void setContentList(List<FragmentCommentData> fragmentCommentDatas) {
        // The reference is stored rather than copied; later changes to that list show only after
        // another notify.
        this.fragmentCommentDatas = fragmentCommentDatas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public RoundImageView iv_photo;
        public TextView tv_nickName;
        public TextView tv_date;
        public TextView tv_content;
        public TextView tv_isread;
    }
}
