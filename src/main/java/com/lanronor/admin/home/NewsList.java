/*
 * Shows the news list under a rotating banner header; both come from the server and use
 * pull-to-refresh and load-more paging. A refresh first asks for the banner (code FOUND). Only
 * when that request completes does dataComplete send the list request (code FOUND1), and its
 * completion ends the indicators and closes the progress dialog. Resule fills the banner through
 * displayAd and pages the list by replacing or appending rows until totalPage. Taps on rows or
 * banner images open WebViewActivity, and page visits are reported to the analytics agent.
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
import com.lanronor.admin.adapter.NewsListadapter;
import com.lanronor.admin.banner.ImageCycleView;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.AppBannerData;
import com.lanronor.admin.data.NewsListData;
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
 * 模块名 : 头条
 */
public class NewsList extends BaseTitleActivity implements HttpResult, ImageCycleView.ImageCycleViewListener {
    /**
     * FOUND tags the banner request and FOUND1 the list request; Resule and dataComplete branch on
     * them.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;

    private PullToRefreshListView mListView;
    private NewsListadapter newsListadapter;
    private List<NewsListData> newsListDatas;
    private HttpRequest httpRequest;

    private String Title = "";  //标题
    /**
     * Sent together with Title as fixed values on both list requests.
     */
    private String InfoType = "1";
    private String projectId; //   小区id

    /**
     * Next list page to request. It is reset to 1 on pull-to-refresh and advanced in Resule after
     * each page that is not the last.
     */
    private int pageindex = 1;
    private int totalPage = 1;

    private MyProgressDialog myProgressDialog;
    private String title;
    /**
     * Read once in initData, so it decides which list endpoint is used for as long as this screen
     * lives.
     */
    private boolean isLogin = false;
    public static boolean isRefresh= false;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    public void initView() {
        title = "身边事";
        setTitle(title);
        updateSuccessView();
        mListView = (PullToRefreshListView) getViewById(R.id.mListView);

        /* banner页面设置 */
        View headerView = LayoutInflater.from(this).inflate(R.layout.home_newslist_headerview, null);
        mListView.getListView().addHeaderView(headerView);
        mPlayer = (ImageCycleView) getViewById(headerView, R.id.mPlayer);
        mPlayer.setBackgroundResource(R.mipmap.icon_kong);
        final int screenWidthPercent = Manager.getScreenWidthPercent(this, 1);

        Log.e("screenWidthPercent", ""+screenWidthPercent);
        // The banner spans the returned width and is a third of it in height; for example, 1080
        // wide gives 1080 x 360.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidthPercent, screenWidthPercent / 3);
        mPlayer.setLayoutParams(params);
    }

    /**
     * banner
     */
    private ArrayList<String> mImageUrl;
    private ArrayList<String> mImageName;
    private ImageCycleView mPlayer;
    private List<AppBannerData> appBannerDatas;

    public void initData() {
        myProgressDialog = new MyProgressDialog(this);

        appBannerDatas = new ArrayList<>();
        mImageUrl = new ArrayList<>();
        mImageName = new ArrayList<>();
        projectId = MyShared.GetString(this, "projectId", "");
        newsListDatas = new ArrayList<>();

        newsListadapter = new NewsListadapter(this, newsListDatas);
        mListView.setAdapter(newsListadapter);
        httpRequest = new HttpRequest(this, this);
        isLogin = MyShared.GetBooleanDefault(this, "islogin", false);
        // Only the banner is requested here; the list request follows from dataComplete once the
        // banner call completes.
        refresh();
        mListView.startFirst();
    }

    @Override
    public void setListener() {
        mListView_onitemListener();
        mListView_onPuListener();
    }


    private void mListView_onPuListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the later list response replace rows, and load-more is
                // re-enabled since the last page turned it off. The dialog shown here is dismissed
                // in dataComplete when the list request completes.
                NewsList.this.pageindex = 1;
                NewsList.this.refresh();
                NewsList.this.myProgressDialog.show();
                mListView.setPullLoadEnabled(true);

            }

            @Override
            public void onLoad() {
                // Skips the banner and requests the page that pageindex already points at.
                NewsList.this.loadNewData();

            }
        });
    }

    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                if (position < 1) {
                    return;
                }
                Intent intent = new Intent(NewsList.this, WebViewActivity.class);
                // position - 1 accounts for the header, whose own taps return above.
                intent.putExtra("url", "http://server.example:8001/AppSvr/NewsView.aspx?id=" + newsListDatas.get(position - 1).getId());
                intent.putExtra("title", newsListDatas.get(position - 1).getTitle());
                intent.setFlags(0);
                startActivity(intent);

            }
        });
    }
    /**
     * Parses the banner list and feeds at most the first five picture URLs, each prefixed with the
     * server root, to the cycle view. mImageName gets one empty name per URL so both lists keep
     * the same length.
     */
    private void displayAd(String result) {
        appBannerDatas = JsonUtil.convertJsonToList(result, new TypeToken<List<AppBannerData>>() {
        }.getType());
        // An empty or missing banner list clears the previous images, so none is left to tap.
        if (!StringUtils.isEmpty(appBannerDatas)) {
            if (mImageUrl != null) {

                mImageUrl.clear();
                mImageName.clear();
            }
            for (int i = 0; i < appBannerDatas.size(); i++) {
                if (i < 5) {
                    mImageUrl.add("http://server.example:8001/" + StringUtils.getString(appBannerDatas.get(i).getPicUrl()));
                    mImageName.add("");
                }
            }
            mPlayer.setImageResources(mImageUrl, mImageName, NewsList.this);

        } else {
            mPlayer.setImageResources(new ArrayList<String>(), null, NewsList.this);
        }
    }


    @Override
    public void Resule(String result, int requestCode) {
        if (requestCode == FOUND) {
            JSONObject obj = JsonUtil.getJSONObject(result);
            if (obj != null) {

                // displayAd parses the banner from the raw result text, and the next statement
                // parses it again from obj. appBannerDatas ends up holding the second parse, which
                // is the list onImageClick indexes.
                displayAd(JsonUtil.getString(result, "result"));
                appBannerDatas = JsonUtil.convertJsonToList(JsonUtil.getString(obj, "result"),
                        new TypeToken<List<AppBannerData>>() {
                        }.getType());


            }
        } else if (requestCode == FOUND1) {
            JSONObject objResult = JsonUtil.getJSONObject(result);
            if (objResult != null) {
                List<NewsListData> list = JsonUtil.convertJsonToList(JsonUtil.getString(objResult, "result"), new TypeToken<List<NewsListData>>() {
                }.getType());

                // Page 1 replaces the backing list and later pages append to it. With totalPage 2,
                // page 1 moves pageindex to 2, and page 2 then switches load-more off.
                if (pageindex == 1) {
                    this.newsListDatas = list;
                } else {
                    this.newsListDatas.addAll(list);

                }
                newsListadapter.setContentList(this.newsListDatas);
                /* 获取总页数 */
                totalPage = StringUtils.stringToInt(JsonUtil.getString(objResult, "totalPage"), 1);
                if (pageindex >= totalPage) {
                    mListView.setHasMoreData(false);
                    mListView.setPullLoadEnabled(false);
                } else {
                    pageindex+=1;
                }

            }

        }
    }

    @Override
    public void dataSuccess(int requestCode) {
    }

    @Override
    public void dataError(int requestCode) {
    }


    @Override
    public void dataComplete(int requestCode) {
        // Banner completion chains into the list request; every other code ends the refresh and
        // load indicators and closes the dialog.
        if (requestCode == FOUND) {
            loadNewData();
        } else {
            onRefreshComplete();
            myProgressDialog.dismiss();
        }
    }

    private void appBannerList() { /* 获取幻灯片 */
        httpRequest.appBannerList("4", projectId, true, FOUND);
    }

    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }
    /**
     * Logged-in variant: it also sends projectId and the isClean flag, which loadNewData passes as
     * false.
     */
    private void newsListForUser(boolean isClean) {  /* 登录后获取头条数据 */
        httpRequest.newsListForUser(Title, InfoType, pageindex, isClean, FOUND1, projectId);
    }

    /**
     * Logged-out variant: it passes a fixed 20 with the page index and sends no project id or
     * isClean flag.
     */
    private void newsList() {  /* 登录前获取头条数据 */
        httpRequest.newsList(Title, InfoType, pageindex, 20, FOUND1);
    }
    /**
     * 下拉刷新后加载最新数据
     */
    private void loadNewData() {
        if (isLogin) {
            newsListForUser(false);
        } else {
            newsList();
        }
    }

    @Override
    public void displayImage(String url, final ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.initDisplayOptions3(R.mipmap.icon_kong));
    }

    @Override
    public void onImageClick(int i, View view) {
        // Index i must match the order used in displayAd, so the stored list stays aligned with
        // the images shown.
        AppBannerData appBannerData = appBannerDatas.get(i);
        String linkUrl = appBannerData.getLinkUrl();
        String title = appBannerData.getTitle();
        // Banner entries whose link fails CheckUrl open nothing when tapped.
        if (StringUtils.CheckUrl(linkUrl)) {
            Intent intent = new Intent(NewsList.this, WebViewActivity.class);
            intent.putExtra("url", linkUrl);
            intent.putExtra("title", title);
            startActivity(intent);
        }

    }

    private void refresh() {
        appBannerList(); /* 获取幻灯片 */

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are reported with the same title, so each visit to this screen counts as
        // one page span.
        MobclickAgent.onPageStart(title); //统计页面

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }
}
