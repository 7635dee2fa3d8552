/*
 * Feeds a RecyclerView with community posts followed by one footer row, and sends star toggles to
 * the server through HttpRequest. Binding fills each post row from its Community_particulars_Data,
 * loads the avatar and up to three thumbnails through the shared ImageLoader, and wires taps that
 * open the photo viewer or the group page, or call the avatar or row listener. A star tap records
 * the row's position and star state; bbsTopicStar flips the state, queues it and sends the
 * request. When the reply arrives, dataComplete pops the oldest queued entry into index and
 * starId, and Resule uses them to update the item and redraw that row.
 */
package com.lanronor.circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imageview.PhotoList;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.utils.Utils;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.Community_particulars_Data;
import com.lanronor.circle.MyCommunity.Community_particulars;
import com.lanronor.circle.praise.PraiseView;
import com.lanronor.circle.widget.OnRecyclerViewListener;
import com.lanronor.circle.widget.RefreshRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleHomeAdapter extends RecyclerView.Adapter<CircleHomeAdapter.ViewHolder> implements HttpResult {

    /**
     * View types returned by getItemViewType. The footer type is used only for the last position,
     * so every other position maps to a data item.
     */
    private final static int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    private HttpRequest httpRequest;
    public Activity context;
    private List<Community_particulars_Data> community_particulars_datas;
    private OnRecyclerViewListener onRecyclerViewListener;
    private RefreshRecyclerView refreshRecyclerView;
    /**
     * One shared LayoutParams object, built once in the constructor and set on every thumbnail in
     * every row, so all thumbnails get the same square size.
     */
    private LinearLayout.LayoutParams params;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    private onCircleHomeAdapterLookListener listener;
    /**
     * Position of the post whose star was last tapped; while a reply is handled, the position of
     * the request it answers (see dataComplete). Resule applies the reply to this row.
     */
    private int index = 0;
    /**
     * Star state sent with the last star request: "0" is unstarred, anything else is starred.
     * While a reply is handled, the state its request sent; Resule copies it onto the data item.
     */
    private String starId;
    /** Position and star state of each star request whose reply has not come yet, oldest first. */
    private final List<Integer> pendingIndexes = new ArrayList<>();
    private final List<String> pendingStarIds = new ArrayList<>();

    public CircleHomeAdapter(Activity context,
                             List<Community_particulars_Data> community_particulars_datas) {
        this.context = context;
        this.community_particulars_datas = community_particulars_datas;
        httpRequest = new HttpRequest(context, this);
        mImageLoader = ImageLoader.getInstance();
        options = ImageLoaderConfig.initDisplayOptions2(true);
        // Each thumbnail side is the screen width minus Dp2Px(32), divided by three. For example,
        // a width of 1080 and a padding of 96 give (1080 - 96) / 3 = 328 for both width and
        // height.
        int padding = Utils.Dp2Px(context, 32);
        int screenWidth = Manager.getScreenWidthPercent(context, 1);
        params = new LinearLayout.LayoutParams((screenWidth - padding) / 3,
                (screenWidth - padding) / 3);
        // The left margin spaces the thumbnails apart. It is applied to the first thumbnail as
        // well, because all three share this object.
        params.leftMargin = Utils.Dp2Px(context, 8);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // Both layouts go through the same ViewHolder. Lookups for ids a layout lacks return null,
        // so a footer holder must only touch pb and tv_msg, and an item holder must never touch
        // them.
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.refresh_recyclerview_footer, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.circle_fragment_community_item,
                    viewGroup, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With an empty or null list the count is 1, so
        // position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // With no RefreshRecyclerView set, the footer keeps whatever its layout shows when
            // inflated.
            if (refreshRecyclerView == null)
                return;
            // The progress bar is hidden and the done text shown only once the RefreshRecyclerView
            // reports that loading is complete; otherwise the spinner and the loading text show.
            if (refreshRecyclerView.isLoadCompleted()) {
                holder.pb.setVisibility(View.GONE);
                holder.tv_msg.setText("已加载全部");
            } else {
                holder.pb.setVisibility(View.VISIBLE);
                holder.tv_msg.setText("加载中...");
            }
        } else {
            // This is safe by index because the footer takes the final position, so position is
            // always below the list size here.
            final Community_particulars_Data community_particulars_data = community_particulars_datas
                    .get(position);
            holder.tv_nickName.setText(StringUtils.getString(community_particulars_data
                    .getNickName()));
            holder.tv_content.setText(StringUtils.getString(community_particulars_data.getCont()));
            holder.tv_tagsList.setText(StringUtils.getString(community_particulars_data
                    .getTagsList()));
            holder.groupName.setText(StringUtils.getString(community_particulars_data
                    .getGroupName()));
            String date = StringUtils.getString(community_particulars_data.getPubDate());
            // The raw publish date string is turned into a relative time text before display.
            date = StringUtils.friendly_time(date);
            holder.tv_date.setText(date);
            holder.starCount.setText(StringUtils.getString(community_particulars_data
                    .getStarCount()));
            holder.relyCount.setText(StringUtils.getString(community_particulars_data.getRelyCount()));

            // Only the two exact sex values show an icon. Any other value, including null, hides
            // it, which also clears an icon left over from a recycled row.
            if ("男".equals(community_particulars_data.getSex())) {
                holder.iv_sex.setVisibility(View.VISIBLE);
                holder.iv_sex.setImageResource(R.mipmap.icon_sex_man);
            } else if ("女".equals(community_particulars_data.getSex())) {
                holder.iv_sex.setVisibility(View.VISIBLE);
                holder.iv_sex.setImageResource(R.mipmap.icon_sex_woman);
            } else {
                holder.iv_sex.setVisibility(View.GONE);
            }


            // Only a star id of "0" shows the star unchecked; any other value shows it checked.
            // The animator runs on every bind, including for recycled rows.
            if ("0".equals(StringUtils.getString(community_particulars_data
                    .getStarId()))) {
                holder.iv_StarContent.setChecked(false);
                holder.iv_StarContent.startAnimator();
            } else {
                holder.iv_StarContent.setChecked(true);
                holder.iv_StarContent.startAnimator();
            }

            String url = StringUtils.getString(community_particulars_data.getHeadUrl());
            url = "http://service-host.example:8001/" + url;
            mImageLoader.displayImage(url, holder.iv_photo, options);
            // Image URLs arrive as one comma-separated string. When it is empty, urls stays an
            // empty list, so setPicView hides all three thumbnails.
            String imgUrls = StringUtils.getString(community_particulars_data.getImgUrls());
            List<String> urls = new ArrayList<>();
            if (!TextUtils.isEmpty(imgUrls)) {
                urls = StringUtils.splitStr2List(imgUrls, ",");
            }
            List<ImageView> imageViews = holder.Imagelist;
            setPicView(imageViews, urls);

            // Click listeners are set again on every bind, so a recycled holder captures the
            // position and data it now shows rather than those of an earlier row.
            setonClickListener(holder, position, community_particulars_data);

            iv_photo_onclickListener(holder.iv_photo, position);
            iv_StarContent_onclickListener(holder.iv_StarContent, position);
            groupName_onclickListener(holder.groupName, position);
        }
    }

    /**
     * Shows the first min(urls.size(), 3) thumbnails and hides the rest. With 2 URLs, views 0 and
     * 1 show and the loop leaves i at 2, so view 2 is hidden. With 5 URLs, i ends at 5, so the
     * hiding loop does nothing and only the three views exist to show.
     */
    private void setPicView(List<ImageView> imageViews, List<String> urls) {
        if (!StringUtils.isEmpty(urls)) {
            int i;
            for (i = 0; i < urls.size(); i++) {
                if (i < 3) {
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    String url_1 = StringUtils.getString(urls.get(i));
                    url_1 = "http://service-host.example:8001/" + url_1;
                    mImageLoader.displayImage(url_1, imageViews.get(i), options);
                    imageViews.get(i).setLayoutParams(params);
                    // Each thumbnail opens the viewer with the whole URL list and its own index.
                    // The list holds the unprefixed paths, not the full URLs loaded here.
                    setonLookPicListener(imageViews.get(i), urls, i);
                }
            }
            for (int a = i; a < imageViews.size(); a++) {
                imageViews.get(a).setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void setonLookPicListener(ImageView imageView, final List<String> urls,
                                      final int position) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoList.class);
                Bundle bundle = new Bundle();
                // The viewer reads the keys "index" and "urls", so these names must match what
                // PhotoList expects.
                bundle.putInt("index", position);
                bundle.putSerializable("urls", (Serializable) urls);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    private void groupName_onclickListener(TextView view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by position at click time, so it reflects whatever list
                // setContentList last installed.
                Community_particulars_Data community_particulars_data = community_particulars_datas.get(position);
                Intent intent = new Intent(context, Community_particulars.class);
                intent.putExtra("id",  community_particulars_data.getGroupId());
                context.startActivity(intent);
            }
        });
    }

    private void iv_StarContent_onclickListener(PraiseView view, final int position) {
        view.setOnPraisClickListener(new PraiseView.OnPraisClickListener() {
            @Override
            public void onPraisClick() {
                // The position and the current star state are saved before bbsTopicStar flips the
                // state and queues them.
                index = position;
                Community_particulars_Data community_particulars_data = community_particulars_datas.get(position);
                String id = community_particulars_data.getId();
                starId = community_particulars_data.getStarId();
                bbsTopicStar(id);
            }
        });
    }

    private void iv_photo_onclickListener(RoundImageView view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, tapping the avatar does nothing.
                if (listener != null)
                    listener.CircleHomeAdapterLookListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, which is present even when the list is null.
        return community_particulars_datas != null ? community_particulars_datas
                .size() + 1 : 1;
    }

    private void setonClickListener(final ViewHolder holder, final int position,
                                    final Community_particulars_Data community_particulars_data) {
        holder.layoutview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both callbacks fire, position first and then the item, and only when a listener
                // has been set.
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onItemClick(position);
                    onRecyclerViewListener.onData(community_particulars_data);
                }

            }
        });
    }

    public void setOnRecyclerViewListener(
            OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public void setContentList(
            List<Community_particulars_Data> community_particulars_datas) {
        // The list reference is kept rather than copied, and the whole adapter is redrawn.
        this.community_particulars_datas = community_particulars_datas;
        notifyDataSetChanged();
    }

    public void setRefreshRecyclerView(RefreshRecyclerView refreshRecyclerView) {
        this.refreshRecyclerView = refreshRecyclerView;
    }

    /**
     * Serves both the post layout and the footer layout; see onCreateViewHolder for which fields
     * each one fills.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pb;
        public TextView tv_msg;
        public LinearLayout layoutview;
        public List<ImageView> Imagelist = new ArrayList<ImageView>();
        public RoundImageView iv_photo;
        public ImageView iv_sex;
        public TextView tv_nickName;
        public TextView tv_date;
        public TextView tv_content;
        public TextView tv_tagsList;
        public TextView groupName;
        public TextView starCount;
        public TextView relyCount;
        public PraiseView iv_StarContent;

        public ViewHolder(View view) {
            super(view);
            pb = (ProgressBar) view.findViewById(R.id.pb);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            layoutview = (LinearLayout) view.findViewById(R.id.layoutview);
            iv_photo = (RoundImageView) view.findViewById(R.id.iv_photo);
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_tagsList = (TextView) view.findViewById(R.id.tv_tagsList);
            groupName = (TextView) view.findViewById(R.id.groupName);
            starCount = (TextView) view.findViewById(R.id.starCount);
            relyCount = (TextView) view.findViewById(R.id.relyCount);
            iv_StarContent = (PraiseView) view.findViewById(R.id.iv_StarContent);

            // Exactly three thumbnail views, in display order; this caps how many images
            // setPicView can show.
            Imagelist.add((ImageView) view.findViewById(R.id.img_1));
            Imagelist.add((ImageView) view.findViewById(R.id.img_2));
            Imagelist.add((ImageView) view.findViewById(R.id.img_3));
        }
    }

    @Override
    public void Resule(String result, int index) {
        // Only request code 0, the star request sent by bbsTopicStar, is handled. Replies with any
        // other code are ignored.
        switch (index) {
            case 0:
                // Uses the position and star state restored by dataComplete. For example, count
                // "5" with a sent state of "1" becomes "6", while a sent state of "0" on count "5"
                // becomes "4".
                Community_particulars_Data community_particulars_data = community_particulars_datas.get(this.index);
                // A count that does not parse falls back to 0 through the default argument.
                int starCount = StringUtils.stringToInt(StringUtils.getString(community_particulars_data.getStarCount()), 0);
                community_particulars_data.setStarId(starId);
                if ("0".equals(starId)) {
                    // Unstarring never takes the count below zero.
                    if (starCount != 0)
                        starCount--;
                } else {
                    starCount++;
                }
                // Only this row is redrawn, which rebinds its star state and count text.
                community_particulars_data.setStarCount("" + starCount);
                notifyItemChanged(this.index);
                break;
        }
    }

    /**
     * Failed replies change nothing, so the item keeps its old star state and count.
     */
    @Override
    public void dataError(int index) {

    }

    @Override
    public void dataSuccess(int index) {

    }

    @Override
    public void dataComplete(int index) {
        // Replies come in the order the requests were sent (AsyncTask runs them one at a time), so
        // this one answers the oldest pending star request.
        this.index = pendingIndexes.remove(0);
        starId = pendingStarIds.remove(0);
    }

    /**
     * Flips the saved state: "0" becomes "1", and any other value, including null, becomes "0".
     * The flipped value is what gets sent and later applied.
     */
    private void bbsTopicStar(String id) {
        if ("0".equals(starId)) {
            starId = "1";
        } else {
            starId = "0";
        }
        // The project id comes from shared preferences and defaults to an empty string when it is
        // absent.
        String projectId = MyShared.GetString(context, "projectId", "");
        // Queued before sending, so dataComplete can match each reply to its row and its sent
        // state.
        pendingIndexes.add(index);
        pendingStarIds.add(starId);
        // The trailing 0 is the request code that routes the reply to case 0 in Resule.
        httpRequest.bbsTopicStar(projectId, id, starId, 0);
    }

    public void setonCircleHomeAdapterLookListener(onCircleHomeAdapterLookListener listener) {
        this.listener = listener;
    }

    public interface onCircleHomeAdapterLookListener {
        /**
         * 点击头像查看用户信息
         *
         * @param index 下标
         */
        void CircleHomeAdapterLookListener(int index);
    }
}
