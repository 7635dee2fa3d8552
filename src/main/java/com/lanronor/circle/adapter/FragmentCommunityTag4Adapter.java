/*
 * Feeds a RecyclerView of community groups followed by one trailing footer row that shows the
 * load-more state. getItemCount reserves one slot beyond the data, getItemViewType marks that last
 * slot as the footer, and onCreateViewHolder and onBindViewHolder branch on that type to inflate
 * and fill either a group card or the footer. The footer text depends on the RefreshRecyclerView
 * given to setRefreshRecyclerView, and card taps go to the OnRecyclerViewListener given to
 * setOnRecyclerViewListener. setContentList replaces the data and rebinds every position,
 * including the footer.
 */
package com.lanronor.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.CommunityData;
import com.lanronor.circle.widget.OnRecyclerViewListener;
import com.lanronor.circle.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 圈子--圈子tag4适配器
 */
public class FragmentCommunityTag4Adapter extends RecyclerView.Adapter<FragmentCommunityTag4Adapter.ViewHolder> {
    private Activity context;
    private List<CommunityData> communityDatas;

    public FragmentCommunityTag4Adapter(Activity context, List<CommunityData> communityDatas) {
        this.context = context;
        this.communityDatas = communityDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is always the footer: with 3 groups getItemCount is 4, so
        // positions 0 to 2 are cards and position 3 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The view type selects the layout, so footer and card views are never recycled into each
        // other.
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.refresh_recyclerview_footer, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.circle_community_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The type is recomputed from the position, which matches what getItemViewType gave when
        // the holder was created.
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            // Without a RefreshRecyclerView the footer keeps whatever its layout shows by default.
            if (refreshRecyclerView != null) {
                if (refreshRecyclerView.isLoadCompleted()) {
                    holder.pb.setVisibility(View.GONE);
                    holder.tv_msg.setText("已加载全部");
                } else {
                    holder.pb.setVisibility(View.VISIBLE);
                    holder.tv_msg.setText("加载中...");
                }
            }
        } else {
            // Reached only for positions below the list size, because the footer takes the extra
            // slot.
            final CommunityData data = communityDatas.get(position);
            holder.tv_groupName.setText(data.getGroupName());
            holder.tv_bbsRuleDetail.setText(data.getBbsRuleDetail());
            //判断 status =2 显示禁言
            if ("2".equals(data.getStatus())) {
                // Status "2" shows the mute icon. Any other value hides it explicitly, so a
                // recycled card does not keep the icon from an earlier group.
                holder.iv_jinyan.setVisibility(View.VISIBLE);
            } else {
                holder.iv_jinyan.setVisibility(View.GONE);

            }
            //headurl
            String headurl = "http://server.example:8001/" + StringUtils.getString(data.getPicUrl());
            // Card image address is the fixed server base plus the group's picture path.
            ImageLoader.getInstance().displayImage(headurl, holder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));

            // A new listener is set on each bind, so the captured position and record always match
            // what the card currently shows.
            setonClickListener(holder, position, data);
        }

    }

    @Override
    public int getItemCount() {
        // A null list still gives 1, so only the footer is shown.
        return communityDatas != null ? communityDatas.size() + 1 : 1;
    }

    /**
     * One holder class serves both layouts. findViewById returns null for ids missing from the
     * inflated layout, so a footer holder fills only pb and tv_msg, and a card holder only the
     * card fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pb; /*  进度条*/
        public TextView tv_msg; /*  加载信息*/
        public RoundImageView iv_photo;
        public TextView tv_groupName; /*  帖子主题名字*/
        public TextView tv_bbsRuleDetail; /*  帖子主题内容*/
        public ImageView iv_jinyan; /*  判断帖子是否被禁言状态*/
        public View layoutview;

        public ViewHolder(View itemView) {
            super(itemView);
            pb = (ProgressBar) itemView.findViewById(R.id.pb);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            iv_photo = (RoundImageView) itemView.findViewById(R.id.iv_photo);
            iv_jinyan = (ImageView) itemView.findViewById(R.id.iv_jinyan);
            tv_groupName = (TextView) itemView.findViewById(R.id.tv_groupName);
            tv_bbsRuleDetail = (TextView) itemView.findViewById(R.id.tv_bbsRuleDetail);
            layoutview = itemView.findViewById(R.id.layoutview);
        }
    }

    private void setonClickListener(ViewHolder holder, final int position, final CommunityData data) {
        holder.layoutview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    // The listener gets the position captured at bind time first, then the
                    // matching record.
                    onRecyclerViewListener.onItemClick(position);
                    onRecyclerViewListener.onData(data);
                }
            }
        });
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    /**
     * Until this is set, card taps do nothing.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private RefreshRecyclerView refreshRecyclerView;

    public void setRefreshRecyclerView(RefreshRecyclerView refreshRecyclerView) {
        this.refreshRecyclerView = refreshRecyclerView;
    }

    /**
     * Must differ from 0, the value getItemViewType returns for group cards.
     */
    private final int TYPE_FOOTER = 1;

    /**
     * 刷新适配器
     * FragmentCommunityTag4
     *
     * @param content
     */
    public void setContentList(List<CommunityData> content) {
        // Keeps the caller's list reference; the full refresh also rebinds the footer, so a
        // changed load-completed state shows up.
        this.communityDatas = content;
        this.notifyDataSetChanged();
    }
}
