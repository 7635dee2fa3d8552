/*
 * Turns a list of NewsListData entries into rows with a picture, a title, a summary and a
 * source-plus-date line. The list arrives through the constructor or through setContentList, which
 * replaces the reference and redraws. getCount treats a null list as empty. getView inflates a row
 * only when none is recycled, caches its views in a ViewHolder tag, and then binds the entry at
 * the position.
 */
package com.lanronor.admin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.data.NewsListData;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

public class NewsListadapter1 extends BaseAdapter {

    private Context context;

    private List<NewsListData> newsListDates;

    public NewsListadapter1(Context context, List<NewsListData> newsListDates) {
        this.context = context;
        this.newsListDates = newsListDates;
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
        // Every row reports id 0, so the id cannot tell rows apart; only the position identifies
        // an entry.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Without a recycled view, the row is inflated and its four child views are looked up once
        // and stored in the tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_newslist_item, null);

            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsListData newsListData = newsListDates.get(position);
        // Null entries are skipped, so a recycled row keeps the text and picture of the entry it
        // last showed.
        if(newsListData != null) {
            holder.tv_title.setText(newsListData.getTitle());

            String createTime = StringUtils.getString(newsListData.getCreateTime());
            // The create time is handed to convertDate with the date-time pattern as the source
            // and the date-only pattern as the target, keeping only the date.
            createTime = StringUtils.convertDate(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

            // Source and date are joined directly, without a space.
            holder.tv_date.setText(newsListData.getSource() + createTime);
            holder.tv_content.setText(newsListData.getSummary());

            String path = StringUtils.getString(newsListData.getPicUrl());
            // The picture path is prefixed with a fixed server base URL and loaded by the shared
            // ImageLoader.
            ImageLoader.getInstance().displayImage("http://property-server.example:8001/" + path, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tv_title;             // 标题
        public TextView tv_content;          // 内容
        public TextView tv_date;             // 日期
        public ImageView iv_photo;           // 照片
    }

    /**
     * Swaps in a new list reference and asks the view to redraw.
     */
    public void setContentList(List<NewsListData> newsListDates) {
        this.newsListDates = newsListDates;
        notifyDataSetChanged();
    }
}
