/*
 * Binds topic reply records to ListView rows, each showing an avatar, nickname, relative time and
 * the reply text. getView inflates circle_fragmentcomment_item only when no recycled row is
 * offered, caches its child views in a ViewHolder stored as the row's tag, then fills them from
 * the list entry at that position. Tapping an avatar passes the row position to the listener
 * registered through setonFragmentCommentAdapterListener. setContentList swaps the whole list and
 * asks the ListView to redraw.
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
import com.lanronor.circle.Data.BbsTopicReplyListData;

import java.util.List;

/**
 * 圈子fragment评论适配器
 */
public class FragmentCommentAdapter extends BaseAdapter {
    private Context context;
    private List<BbsTopicReplyListData> bbsTopicReplyListDatas;

    public FragmentCommentAdapter(Context context, List<BbsTopicReplyListData> bbsTopicReplyListDatas) {
        this.context = context;
        this.bbsTopicReplyListDatas = bbsTopicReplyListDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data has arrived.
        return bbsTopicReplyListDatas == null ? 0 : bbsTopicReplyListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: inflation and the findViewById lookups run once per created row, and
        // later binds reuse the holder kept in the tag.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.circle_fragmentcomment_item, null);
            holder = new ViewHolder();
            holder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bound view is overwritten below, so a recycled row never keeps text from its
        // previous position.
        BbsTopicReplyListData data = bbsTopicReplyListDatas.get(position);
        holder.tv_nickName.setText(StringUtils.getString(data.getNickName()));
        String time = StringUtils.getString(data.getCreateTime());
        // friendly_time receives the creation time after it has gone through
        // StringUtils.getString, and its output is shown unchanged.
        String fr = StringUtils.friendly_time(time);//转换时间
        holder.tv_date.setText(fr);
        //判断 relyId 为 0 是直接评论，否则是回复
        String toid = data.getRelyId();
        // Putting the constant first means a null relyId takes the reply branch instead of
        // throwing. For example, relyId "5", toNickName "A" and cont "hi" display "回复A：hi", while
        // relyId "0" displays just "hi".
        if ("0".equals(toid)) {
            String content = StringUtils.getString(data.getCont());
            holder.tv_content.setText(content);
        } else {
            String name = StringUtils.getString("回复" + data.getToNickName() + "：");
            String cont = StringUtils.getString(data.getCont());
            holder.tv_content.setText(name + cont);

        }

        String headurl = "http://server.example:8001/" + StringUtils.getString(data.getHeadUrl());
        // The avatar address is the fixed server base followed by the record's head path, and
        // loading is handed to the shared ImageLoader instance.
        ImageLoader.getInstance().displayImage(headurl, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(false));

        //查看个人信息
        setOnClickListener(holder.iv_photo, position);

        return convertView;
    }

    class ViewHolder {
        public RoundImageView iv_photo;
        public TextView tv_nickName;
        public TextView tv_date;
        public TextView tv_content;
    }

    /**
     * Called on every bind, so it replaces the old listener and a recycled avatar reports its
     * current position rather than the one it was first created for.
     */
    private void setOnClickListener(RoundImageView iv_photo, final int position) {
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, avatar taps do nothing.
                if (listener != null)
                    listener.lookInfoListener(position);
            }
        });
    }

    /**
     * Keeps the caller's list reference, then notifyDataSetChanged makes the ListView query
     * getCount and getView again.
     */
    public void setContentList(List<BbsTopicReplyListData> bbsTopicReplyListDatas) {
        this.bbsTopicReplyListDatas = bbsTopicReplyListDatas;
        this.notifyDataSetChanged();

    }


    public interface onFragmentCommentAdapterListener {
        void lookInfoListener(int position);
    }

    private onFragmentCommentAdapterListener listener;

    public void setonFragmentCommentAdapterListener(onFragmentCommentAdapterListener listener) {
        this.listener = listener;
    }
}
