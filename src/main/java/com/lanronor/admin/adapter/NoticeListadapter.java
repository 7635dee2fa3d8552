/*
 * Shows NewsListData entries as message rows with a title, the recipient, a date and a read or
 * unread icon. The constructor takes only a context, so the list stays null and getCount returns 0
 * until setContentList supplies data and requests a redraw. getView inflates my_myboxlist_item
 * rows only when none is recycled and keeps their views in a ViewHolder tag.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronor.admin.data.NewsListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class NoticeListadapter extends BaseAdapter {

    private Context context;

    private List<NewsListData> newsListDates;

    public NoticeListadapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsListDates == null ? 0 : newsListDates.size();
    }

    @Override
    public Object getItem(int position) {
        return newsListDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the position is the only way to identify an entry.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled one is given; its views are then cached in
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_myboxlist_item, null);

            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_send = (TextView) convertView.findViewById(R.id.tv_send);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.iv_readstatus = (ImageView) convertView.findViewById(R.id.iv_readstatus);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsListData newsListData = newsListDates.get(position);
        // A null entry is skipped, so a recycled row keeps what it showed before.
        if(newsListData != null) {

            holder.tv_title.setText(StringUtils.getString(newsListData.getTitle()));
            // The second line shows the entry's toUser value.
            holder.tv_send.setText(StringUtils.getString(newsListData.getToUser()));

            String createTime = StringUtils.getString(newsListData.getCreateTime());
            // Keeps only the date: the create time goes to convertDate with the full date-time
            // pattern as the source and the date-only pattern as the target.
            createTime = StringUtils.convertDate(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            holder.tv_date.setText(createTime);

            // A readId of "0" selects the unread icon and any other value selects the read icon;
            // both branches set the image, so a recycled row never keeps the previous row's icon.
            String status = StringUtils.getString(newsListData.getReadId());
            if(status.equals("0")) {
                holder.iv_readstatus.setImageResource(R.mipmap.icon_unread);
            } else {
                holder.iv_readstatus.setImageResource(R.mipmap.icon_read);
            }

        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv_title;             // 标题
        public TextView tv_send;          // 发送人
        public TextView tv_date;             // 日期
        /**
         * This field is private but still reachable from getView because ViewHolder is an inner
         * class of the adapter.
         */
        private ImageView iv_readstatus;
    }

    public void setContentList(List<NewsListData> newsListDates) {
        this.newsListDates = newsListDates;
        notifyDataSetChanged();
    }
}
