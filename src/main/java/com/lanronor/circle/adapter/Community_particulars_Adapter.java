/*
 * Binds community post records to rows of the circle_fragment_community_item layout and lets the
 * user like or unlike a post from its row. getView fills a cached ViewHolder, shows up to three
 * post images through setPicView, and attaches click listeners for the avatar, the like button,
 * the group name and each image. A like tap checks the stored login flag and project, then
 * bbsTopicStar flips the post's star state and queues the row and the new state before sending the
 * request. dataComplete takes the oldest queued pair into index and starId, and Resule writes that
 * state and the adjusted count into the row's data and redraws.
 */
package com.lanronor.circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imageview.PhotoList;
import com.lanronor.admin.login.Login;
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
import com.lanronor.circle.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for community posts that also receives the like request's result through
 * HttpResult; it keeps the row and state of each pending like until its reply comes.
 */
public class Community_particulars_Adapter extends BaseAdapter implements
		HttpResult {
	/**
	 * Activity used to inflate rows, read shared preferences and start the photo viewer, login and
	 * community screens.
	 */
	private Activity context;
	private List<Community_particulars_Data> community_particulars_datas;
	private DisplayImageOptions options;
	/**
	 * Square size shared by every post image cell, computed once in the constructor.
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * Sends the like requests; their replies come back to this adapter through the HttpResult
	 * methods below.
	 */
	private HttpRequest httpRequest;
	private ImageLoader mImageLoader;

	public Community_particulars_Adapter(Activity context,
			List<Community_particulars_Data> community_particulars_datas) {
		super();
		this.context = context;
		this.community_particulars_datas = community_particulars_datas;
		httpRequest = new HttpRequest(context, this);
		mImageLoader = ImageLoader.getInstance();
		options = ImageLoaderConfig.initDisplayOptions2(true);
		// Each cell side is a third of the screen-width value less 32dp of padding: if that leaves
		// 984 px, each image is 328 px square, with an 8dp left margin.
		int padding = Utils.Dp2Px(context, 32);
		int rowWidth = Manager.getScreenWidthPercent(context, 1) - padding;
		int imageWidth = rowWidth / 3;
		params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		params.leftMargin = Utils.Dp2Px(context, 8);
		// The login flag; read again at each like tap, so a login made meanwhile counts.
		islogin = MyShared.GetBooleanDefault(context, "islogin", false);
	}
	

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown until setContentList supplies data.
		return community_particulars_datas == null ? 0
				: community_particulars_datas.size();
	}

	@Override
	public Object getItem(int position) {
		return community_particulars_datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are inflated once and then recycled; the ViewHolder kept in the tag spares
		// repeated findViewById lookups on reused rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.circle_fragment_community_item, null);
			holder = new ViewHolder();
			holder.tv_nickName = (TextView) convertView
					.findViewById(R.id.tv_nickName);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_tagsList = (TextView) convertView
					.findViewById(R.id.tv_tagsList);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.groupName);
			holder.starCount = (TextView) convertView
					.findViewById(R.id.starCount);
			holder.relyCount = (TextView) convertView
					.findViewById(R.id.relyCount);
			holder.iv_photo = (RoundImageView) convertView
					.findViewById(R.id.iv_photo);
			holder.iv_StarContent = (PraiseView) convertView
					.findViewById(R.id.iv_StarContent);
			holder.iv_sex = (ImageView) convertView
					.findViewById(R.id.iv_sex);

			// Three fixed image slots in layout order; setPicView fills them by index, so a row
			// can show at most three images.
			holder.Imagelist = new ArrayList<ImageView>();
			holder.Imagelist.add((ImageView) convertView.findViewById(R.id.img_1));
			holder.Imagelist.add((ImageView) convertView.findViewById(R.id.img_2));
			holder.Imagelist.add((ImageView) convertView.findViewById(R.id.img_3));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Community_particulars_Data community_particulars_data = community_particulars_datas
				.get(position);
		// A null record leaves a recycled row showing the text and images of the post it last
		// displayed.
		if (community_particulars_data != null) {
			holder.tv_nickName.setText(StringUtils
					.getString(community_particulars_data.getNickName()));
			holder.tv_content.setText(community_particulars_data.getCont());
			holder.tv_tagsList.setText(community_particulars_data.getTagsList());
			holder.groupName.setText(community_particulars_data.getGroupName());
			holder.starCount.setText(community_particulars_data.getStarCount());
			holder.relyCount.setText(community_particulars_data.getRelyCount());
			String pubDate = StringUtils.getString(community_particulars_data
					.getPubDate());
			String friendly_time = StringUtils.friendly_time(pubDate);
			holder.tv_date.setText(friendly_time);
			// A sex value matching either string picks the man or woman icon; any other value
			// hides the icon, so a recycled row does not keep the old one.
			if("男".equals(community_particulars_data.getSex())){
				holder.iv_sex.setVisibility(View.VISIBLE);
				holder.iv_sex.setImageResource(R.mipmap.icon_sex_man);
			}else if("女".equals(community_particulars_data.getSex())){
				holder.iv_sex.setVisibility(View.VISIBLE);
				holder.iv_sex.setImageResource(R.mipmap.icon_sex_woman);
			}else{
				holder.iv_sex.setVisibility(View.GONE);
			}
			
			// A starId of "0" shows the like button unchecked; any other value shows it checked.
			if("0".equals(StringUtils.getString(community_particulars_data.getStarId()))){
				holder.iv_StarContent.setChecked(false);
				holder.iv_StarContent.startAnimator();
			}else{
				holder.iv_StarContent.setChecked(true);
				holder.iv_StarContent.startAnimator();
			}
			
			// Avatar and image paths are relative and are joined to the same fixed server prefix
			// before loading.
			String headUrl = StringUtils.getString(community_particulars_data.getHeadUrl());
			mImageLoader.displayImage("http://bbs.example:8001/"+headUrl, holder.iv_photo, options);
			String imgUrl = StringUtils.getString(community_particulars_data.getImgUrls());
			List<String> images = new ArrayList<String>();
			// An empty path string leaves the list empty, which hides all three slots; otherwise
			// paths are comma-separated, e.g. "a.jpg,b.jpg" gives two images.
			if(!TextUtils.isEmpty(imgUrl)){
				images = StringUtils.splitStr2List(imgUrl, ",");
			}
			setPicView(holder.Imagelist,images);
			// Listeners are set again on every bind because a recycled view still holds handlers
			// for the position it showed before.
			iv_photo_onclickListener(holder.iv_photo, position);
			iv_StarContent_onclickListener(holder.iv_StarContent,position);
			groupName_onclickListener(holder.groupName, position);
		}
		return convertView;
	}

	/**
	 * 设置图片
	 * @param Imagelist
	 * @param images
	 */
	private void setPicView(List<ImageView> Imagelist, List<String> images) {
		// Example: two paths show img_1 and img_2 and hide img_3; five paths fill all three slots
		// and the hiding loop does not run.
		if (!StringUtils.isEmpty(images)) {
			for (int i = 0; i < images.size(); i++) {
				// Paths past the third get no slot but stay in the list handed to the viewer.
				if(i<3){
					Imagelist.get(i).setVisibility(View.VISIBLE);
					String url = "http://bbs.example:8001/"+ StringUtils
							.getString(images.get(i));
			        mImageLoader.displayImage(url, Imagelist.get(i), options);
			        Imagelist.get(i).setLayoutParams(params);
			        // Each slot passes the full path list and its own index, so the viewer opens
			        // on the tapped image.
			        setonLookPicListener(Imagelist.get(i), images, i);
				}
			}
			for(int i=images.size();i<Imagelist.size();i++){
				Imagelist.get(i).setVisibility(View.GONE);
			}
		}else{
			for(int i=0;i<Imagelist.size();i++){
				Imagelist.get(i).setVisibility(View.GONE);
			}
		}
	}

	// 点击查看图片
	private void setonLookPicListener(ImageView imageView,
			final List<String> filepath, final int index) {

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, PhotoList.class);
				Bundle b = new Bundle();
				b.putInt("index", index);
				// The viewer receives the relative paths, not the prefixed URLs loaded into the
				// slots.
				b.putSerializable("urls", (Serializable) filepath);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
	}

//	点赞监听
	private String starId;
	/**
	 * Row of the like being handled, shared between tap and reply in the same way as starId.
	 */
	private int index = 0;
	// Row and state of each like request whose reply has not come yet, oldest first
	private final List<Integer> pendingIndexes = new ArrayList<Integer>();
	private final List<String> pendingStarIds = new ArrayList<String>();
	/**
	 * Request code sent with each like request and matched in Resule.
	 */
	private static final int STAR_REQUEST = 0;
	private boolean islogin = false;
	private void iv_StarContent_onclickListener(PraiseView starView,
			final int position) {
		
		starView.setOnPraisClickListener(new PraiseView.OnPraisClickListener() {
			@Override
			public void onPraisClick() {
				// Liking needs both a login and a chosen project; both are read again on each tap.
				islogin = MyShared.GetBooleanDefault(context, "islogin", false);
				if(islogin){
					String projectId = MyShared.GetString(context, "projectId", "");
					if(!TextUtils.isEmpty(projectId)){
						// Records which row the tap came from so bbsTopicStar can queue it with
						// the new state.
						index  = position;
						Community_particulars_Data community_particulars_Data = community_particulars_datas.get(position);
						String bbsId = community_particulars_Data.getId();
						starId = community_particulars_Data.getStarId();
						bbsTopicStar(bbsId);
					}else{
						// No project chosen: a toast is shown and no request is sent.
						ToastUtil.showToast(context, "您当前还没有选择小区");
					}
				}else{
					// Not logged in: the login screen opens instead of a request being sent.
					goToLogin();
				}
			}
		});
	}
	/**
	 * 跳转到登录
	 */
	private void goToLogin() {
		Intent intent = new Intent(context,Login.class);
		context.startActivity(intent);
	}
	
	/**
	 * 点赞
	 * @param id
	 */
	private void bbsTopicStar(final String id) {
		// Toggles the state to send: "0" becomes "1", and anything else, including null, becomes
		// "0". The row's data and count stay unchanged until the reply reaches Resule.
		if ("0".equals(starId)) {
			starId = "1";
		} else {
			starId = "0";
		}
		String projectId = MyShared.GetString(context, "projectId", "");
		// Both queues grow together, one entry per request, so the same position in each describes
		// one request.
		pendingIndexes.add(index);
		pendingStarIds.add(starId);
		httpRequest.bbsTopicStar(projectId, id, starId, STAR_REQUEST);
	}
	
	
	// 点击 进入小区
	private void groupName_onclickListener(TextView groupName, final int position) {
		groupName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Community_particulars_Data community_particulars_Data = community_particulars_datas.get(position);
				Intent intent = new Intent(context, Community_particulars.class);
				// Opens the community screen for the post's group id.
				intent.putExtra("id", community_particulars_Data.getGroupId());
				context.startActivity(intent);
			}
		});
	}

	
	// 点击头像
		private void iv_photo_onclickListener(RoundImageView photo, final int position) {
			photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, avatar taps do nothing.
					if (listener != null) {
						listener
								.Community_particulars_AdapterLookListener(position);
					}
				}
			});
		}
	
	class ViewHolder {
		public TextView tv_nickName;
		public TextView tv_date;
		public TextView tv_tagsList;
		public TextView tv_content;
		public TextView groupName;
		public TextView starCount;
		public TextView relyCount;
		public RoundImageView iv_photo;
		public PraiseView iv_StarContent;
		public List<ImageView> Imagelist;
		public ImageView iv_sex;
	}

	public void setContentList(List<Community_particulars_Data> community_particulars_datas) {
		this.community_particulars_datas = community_particulars_datas;
		// The new list replaces the old one by reference; Resule later edits the record objects
		// inside whichever list is current.
		notifyDataSetChanged();
	}
	
	private onCommunity_particulars_AdapterLookListener listener;
	public void setonCommunity_particulars_AdapterLookListener(
			onCommunity_particulars_AdapterLookListener listener) {
		this.listener = listener;
	}

	public interface onCommunity_particulars_AdapterLookListener {
		public void Community_particulars_AdapterLookListener(int position);
	}

	@Override
	public void dataSuccess(int code) {
		
	}

	@Override
	public void dataError(int code) {
		
	}

	@Override
	public void dataComplete(int code) {
		// Replies come in the order the requests were sent (AsyncTask runs them one at a time), so
		// this one answers the oldest pending like; Resule applies it to that row.
		index = pendingIndexes.remove(0);
		starId = pendingStarIds.remove(0);
	}

	@Override
	public void Resule(String Result, int state) {
		// Only STAR_REQUEST, the like request, is handled; other states are ignored.
		switch (state) {
		case STAR_REQUEST://点赞
			Community_particulars_Data community_particulars_Data = community_particulars_datas.get(index);
			// Count text that does not parse becomes 0. Unliking never goes below zero: a count of
			// "5" with new state "1" becomes "6", and "0" with state "0" stays "0".
			int star = StringUtils.stringToInt(StringUtils.getString(community_particulars_Data.getStarCount()), 0);
			community_particulars_Data.setStarId(starId);
			if ("0".equals(starId)) {
				if (star != 0) {
					star--;
				}
			} else {
				star++;
			}
			community_particulars_Data.setStarCount(star+"");
			notifyDataSetChanged();
			break;
		}
	}
}
