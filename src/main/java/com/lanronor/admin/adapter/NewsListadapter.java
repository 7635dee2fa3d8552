/*
 * Turns a list of NewsListData entries into list rows, each showing a picture, a title, a summary
 * and a line with the source followed by the date. A caller supplies the list through the
 * constructor or later through setContentList, which swaps the reference and asks the view to
 * redraw. getCount reads that same field, so a null list shows as empty. getView reuses recycled
 * rows through a ViewHolder kept in the view's tag and fills it from the entry at the given
 * position.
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

public class NewsListadapter extends BaseAdapter {

    private Context context;

    private List<NewsListData> newsListDates;

    public NewsListadapter(Context context, List<NewsListData> newsListDates) {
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
        // Uses the row position as its id, so an id stops matching its entry once the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a ViewHolder tag; later binds then skip the findViewById lookups.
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
        // A null entry leaves the views untouched, so a recycled row keeps whatever it last
        // showed.
        if(newsListData != null) {
            holder.tv_title.setText(newsListData.getTitle());

            String createTime = StringUtils.getString(newsListData.getCreateTime());
            // Drops the time part: the raw create time goes to convertDate with the full date-time
            // pattern as the source and the date-only pattern as the target.
            createTime = StringUtils.convertDate(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

            // The source text is placed directly in front of the date, with no separator.
            holder.tv_date.setText(newsListData.getSource() + createTime);
            holder.tv_content.setText(newsListData.getSummary());

            String path = StringUtils.getString(newsListData.getPicUrl());
            // The picture path is appended to a fixed server base URL, and the shared ImageLoader
            // loads it into this row's image view in the background.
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
     * Stores the given list reference as it is and triggers a redraw; passing null makes getCount
     * return 0.
     */
    public void setContentList(List<NewsListData> newsListDates) {
        this.newsListDates = newsListDates;
        notifyDataSetChanged();
    }
}
