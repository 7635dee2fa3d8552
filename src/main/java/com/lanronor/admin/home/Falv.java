/*
 * Shows a pull-to-refresh list of legal articles under a banner header. Loading runs as a chain:
 * refresh requests the banner, and dataComplete for the banner requests a page of articles.
 * dataComplete for the list then ends the refresh indicators and the progress dialog. pageindex is
 * counted against the server's totalPage; page 1 replaces falvDatas and later pages are appended.
 * Tapping an article or a banner image opens WebViewActivity, and the static isRefresh flag
 * checked in onResume recreates the screen.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.adapter.FalvAdapter;
import com.lanronor.admin.banner.ImageCycleView;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.AppBannerData;
import com.lanronor.admin.data.FalvData;
import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 法律法规
 */
public class Falv extends BaseTitleActivity implements HttpResult, ImageCycleView.ImageCycleViewListener {

	//界面元素
	private PullToRefreshListView mListView;
	private HttpRequest httpRequest;
	private FalvAdapter falvAdapter;
	/**
	 * pageindex is the next page to request, starting at 1. totalPage is read from each list reply
	 * and defaults to 1.
	 */
	private int pageindex = 1, totalPage = 1;
	private List<FalvData> falvDatas;
	private MyProgressDialog myProgressDialog;
	private ImageCycleView mPlayer;
	private List<AppBannerData> appBannerDatas;
	/**
	 * Request codes that dataComplete uses to chain the banner request into the list request.
	 */
	private static final int REQUEST_BANNER = 0;
	private static final int REQUEST_INFO = 1;
	private ArrayList<String> mImageUrl;
	private ArrayList<String> mImageName;
	private String projectId;
	/**
	 * Set from outside this class; onResume clears it and recreates the activity.
	 */
	public static boolean isRefresh;
	/**
	 * Title is the empty text sent as commInfo's second argument, while title is the displayed
	 * title and the analytics page name.
	 */
	private String Title = "";
	private String title = "法律法规";
	
	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void initView() {
		setTitle(title);
		updateSuccessView();
		mListView = (PullToRefreshListView) getViewById(R.id.mListView);
		View view = LayoutInflater.from(this).inflate(R.layout.home_newslist_headerview, null);
		// The header takes list position 0, so item positions are shifted by one.
		mListView.getListView().addHeaderView(view);
		mPlayer = (ImageCycleView) getViewById(view, R.id.mPlayer);
		mPlayer.setBackgroundResource(R.mipmap.icon_kong);
		
		int screenWidth = Manager.getScreenWidthPercent(this, 1);
		Log.e("screenWidthPercent", screenWidth + "");
		// The banner height is a third of the width returned for fraction 1: a width of 1080 gives
		// 360.
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(screenWidth, screenWidth / 3);
		mPlayer.setLayoutParams(bannerParams);
	}

	@Override
	public void initData() {
		myProgressDialog = new MyProgressDialog(this);
		appBannerDatas = new ArrayList<AppBannerData>();
		projectId = MyShared.GetString(this, "projectId", "");
		falvDatas = new ArrayList<FalvData>();
		mImageUrl = new ArrayList<String>();
		mImageName = new ArrayList<String>();
		
		falvAdapter = new FalvAdapter(Falv.this, falvDatas);
		mListView.setAdapter(falvAdapter);

		httpRequest = new HttpRequest(this, this);
		mListView.startFirst();
		// Fetches only the banner; the list request follows in dataComplete.
		refresh();
	}

	@Override
	public void setListener() {
		mListView_onpuListener();
		mListView_onitemListener();
	}

	/**
	 * 触发条目监听
	 */
	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//列表带有头部轮播,位置需减一
				if (position < 1) {
					return;
				}
				Intent intent = new Intent(Falv.this, WebViewActivity.class);
				intent.putExtra("url",
						"http://portal.example:8001/appsvr/CommInfoShow.aspx?id="
								+ falvDatas.get(position - 1).getId());
				intent.putExtra("title", falvDatas.get(position - 1).getTitle());
				startActivity(intent);
			}
		});
	}

	/**
	 * 触发刷新监听
	 */
	private void mListView_onpuListener() {
		mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				// A pull-down resets to page 1 and turns load-more back on, since the last page
				// turned it off.
				pageindex = 1;
				refresh();
				myProgressDialog.show();
				mListView.setPullLoadEnabled(true);
			}

			@Override
			public void onLoad() {
				// A pull-up requests pageindex, which was already advanced after the previous page
				// arrived.
				commInfo();
			}
		});
	}
	/**
	 * 处理轮播
	 * @param json
	 */
	private void displayAd(String json) {
		//获得轮播列表
		appBannerDatas = JsonUtil.convertJsonToList(json, new TypeToken<List<AppBannerData>>() {
		}.getType());
		if (!StringUtils.isEmpty(appBannerDatas)) {
			if (mImageUrl != null) {
				mImageUrl.clear();
				mImageName.clear();
			}
			for (int i = 0; i < appBannerDatas.size(); i++) {
				// At most five banners are used. Names are left blank because only images are
				// shown.
				if (i >= 5) {
					break;
				}
				mImageUrl.add("http://portal.example:8001/"
						+ StringUtils.getString(appBannerDatas.get(i).getPicUrl()));
				mImageName.add("");
			}
			mPlayer.setImageResources(mImageUrl, mImageName, this);
		} else {
			// With no banner data, an empty list clears the banner.
			mPlayer.setImageResources(new ArrayList<String>(), null, this);
		}
	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void Resule(String result, int requestCode) {
		JSONObject obj;

		if (requestCode == REQUEST_BANNER) {
			obj = JsonUtil.getJSONObject(result);
			if (obj != null) {
				// 广告轮播
				displayAd(JsonUtil.getString(result, "result"));
				appBannerDatas =
						JsonUtil.convertJsonToList(JsonUtil.getString(obj, "result"),
								new TypeToken<List<AppBannerData>>() {
								}.getType());
			}
			// 法律法规列表
		} else if (requestCode == REQUEST_INFO) {
			obj = JsonUtil.getJSONObject(result);
			if (obj != null) {
				List<FalvData> list =
						JsonUtil.convertJsonToList(JsonUtil.getString(obj, "result"),
								new TypeToken<List<FalvData>>() {
								}.getType());
				// Page 1 replaces the list object, so setContentList passes the new reference to
				// the adapter.
				if (pageindex == 1) {
					falvDatas = list;
				} else {
					falvDatas.addAll(list);
				}
				falvAdapter.setContentList(falvDatas);
				totalPage = StringUtils.stringToInt(JsonUtil.getString(obj, "totalPage"), 1);
				// Example with totalPage 3: page 1 leaves pageindex at 2, and page 2 leaves it at
				// 3. Page 3 then meets 3 >= 3, and load-more is turned off. A missing or
				// unreadable totalPage counts as 1.
				if (pageindex >= totalPage) {
					mListView.setHasMoreData(false);
					mListView.setPullLoadEnabled(false);
				} else {
					pageindex++;
				}
			}
		}
	}

	@Override
	public void dataComplete(int requestCode) {
		//轮播请求完成后再请求列表
		if (requestCode == REQUEST_BANNER) {
			commInfo();
		} else {
			// The list request, or any request other than the banner, ends the chain and clears
			// every indicator.
			onRefreshComplete();
			myProgressDialog.dismiss();
		}
	}

	private void onRefreshComplete() {
		// Clears the pull-down, pull-up and refreshing states together, so whichever gesture
		// started the load is ended.
		mListView.setRefreshing(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			// Rebuilds the screen so the data loads again from page 1.
			Falv.this.recreate();
			mListView.setPullLoadEnabled(true);
			mListView.setHasMoreData(true);
		}
		//友盟统计
		MobclickAgent.onPageStart(title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
	}
	
	/**
	 * 广告列表请求
	 */
	private void appBannerList(){
		// The reply comes back under REQUEST_BANNER; dataComplete for it then starts commInfo.
		httpRequest.appBannerList("4", projectId, false, REQUEST_BANNER);
	}
	
	/**
	 * 法律法规咨询列表请求
	 */
	public void commInfo() {
		httpRequest.commInfo(pageindex, Title, REQUEST_INFO);
	}
	
	/**
	 * 刷新方法
	 */
	private void refresh(){
		appBannerList();
		
	}

	@Override
	public void displayImage(String imageURL, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imageURL, imageView,
				ImageLoaderConfig.initDisplayOptions(true));
	}

	@Override
	public void onImageClick(int position, View imageView) {
		String ClickUrl = appBannerDatas.get(position).getLinkUrl();
		// Only a non-empty link opens the web page; position indexes appBannerDatas as the banner
		// reports it.
		if(!ClickUrl.equals("")) {
			Intent intent = new Intent(Falv.this, WebViewActivity.class);
			intent.putExtra("url", ClickUrl);
			startActivity(intent);
		}
	}

}
