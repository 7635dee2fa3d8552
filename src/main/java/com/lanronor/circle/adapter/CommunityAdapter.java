/*
 * Supplies ListView rows for community groups, each with a picture, group name, rule text and a
 * marker shown for one status value. getView reuses recycled rows through a ViewHolder tag and
 * rebinds every field from the CommunityData at the position. setContentList swaps the backing
 * list and triggers a redraw.
 */
package com.lanronor.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.CommunityData;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    private Activity context;
    private List<CommunityData> communityDatas;

    public CommunityAdapter(Activity context, List<CommunityData> communityDatas) {
        super();
        this.context = context;
        this.communityDatas = communityDatas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return communityDatas != null ? communityDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the data item itself; the list must be non-null for this to be called.
        return communityDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is given.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.circle_community_item, null);
            holder = new ViewHolder();
            holder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
            holder.iv_jinyan = (ImageView) convertView.findViewById(R.id.iv_jinyan);
            holder.tv_groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
            holder.tv_bbsRuleDetail = (TextView) convertView.findViewById(R.id.tv_bbsRuleDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityData communityData = communityDatas.get(position);
        holder.tv_groupName.setText(communityData.getGroupName());
        holder.tv_bbsRuleDetail.setText(communityData.getBbsRuleDetail());
        // Only status "2" shows the marker. Any other status hides it, which resets rows recycled
        // from a group that showed the marker.
        if ("2".equals(communityData.getStatus())) {
            holder.iv_jinyan.setVisibility(View.VISIBLE);
        } else {
            holder.iv_jinyan.setVisibility(View.GONE);
        }
        //设置头像
        String url = StringUtils.getString(communityData.getPicUrl());
        // The picture path is appended to a fixed server base and loaded with the options built
        // from the true flag.
        url = "http://service-host.example:8001/" + url;
        ImageLoader.getInstance().displayImage(url, holder.iv_photo,
                ImageLoaderConfig.initDisplayOptions(true));
        return convertView;
    }

    public void setContentList(List<CommunityData> communityDatas) {
        // The reference is stored rather than copied, and the list is then redrawn.
        this.communityDatas = communityDatas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public RoundImageView iv_photo;
        public TextView tv_groupName;
        public TextView tv_bbsRuleDetail;
        public ImageView iv_jinyan;
    }
}
