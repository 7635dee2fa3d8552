/*
 * Shows property notices under a rotating banner header, loading banner and list in the same order
 * as the news screen but with list type "2". A refresh requests the banner (FOUND), and its
 * completion in dataComplete sends the list request (FOUND1), whose completion ends the indicators
 * and the progress dialog. Tapping a notice records its index, marks it read on the server when
 * logged in (FOUND2), and opens the viewer for a result. onActivityResult then flags that row as
 * read locally. Leaving through onBtnCancel raises FragmentHome's refresh flag.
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
import com.lanronor.admin.adapter.NoticeListadapter;
import com.lanronor.admin.banner.ImageCycleView;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.AppBannerData;
import com.lanronor.admin.data.NewsListData;
import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.FragmentHome;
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
 * 模块名 : 物业通知---listview
 */
public class NoticeList extends BaseTitleActivity implements HttpResult, ImageCycleView.ImageCycleViewListener {
    /**
     * FOUND is the banner request, FOUND1 the notice list and FOUND2 the read mark; Resule handles
     * only the first two.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    private static final int FOUND2 = 2;
    /**
     * Request code for the viewer started from a row; onActivityResult does not check it.
     */
    private static final int REFRESH = 100;

    private PullToRefreshListView mListView;

    private NoticeListadapter noticeListadapter;
    private List<NewsListData> newsListDatas;
    private HttpRequest httpRequest;

    /**
     * Next page to request. It is reset to 1 by pull-to-refresh and advanced in Resule until
     * totalPage is reached.
     */
    private int pageindex = 1;
    private int totalPage = 1;
    /**
     * Index into newsListDatas of the last tapped row, excluding the header, used when the viewer
     * returns.
     */
    private int index = 0;

    private MyProgressDialog myProgressDialog;

    private String title;
    private String projectId; //   小区id
    private boolean isLogin = false;
    public static boolean isRefresh = false;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    public void initView() {
        title = "通知";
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

        // Read once, so logging in or out while this screen is open changes neither the list
        // endpoint nor whether read marks are sent.
        isLogin = MyShared.GetBooleanDefault(this, "islogin", false);   //    判断用户是否登录

        myProgressDialog = new MyProgressDialog(this);

        appBannerDatas = new ArrayList<>();
        mImageUrl = new ArrayList<>();
        mImageName = new ArrayList<>();
        projectId = MyShared.GetString(this, "projectId", "");


        // The adapter starts with no rows and receives the list only through setContentList in
        // Resule.
        noticeListadapter = new NoticeListadapter(this);
        newsListDatas = new ArrayList<>();

        mListView.setAdapter(noticeListadapter);


        httpRequest = new HttpRequest(this, this);

        refresh();
        mListView.startFirst();

    }

    @Override
    public void setListener() {
        mListView_onitemListener();
        mListView_onPuListener();

    }


    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 第0项是头部视图
                if (position < 1) {
                    return;
                }
                // Stored before the viewer starts so onActivityResult can update the same row when
                // it returns.
                index = position - 1;
                Intent intent = new Intent(NoticeList.this, WebViewActivity.class);
                intent.putExtra("url", "http://server.example:8001/AppSvr/NewsView.aspx?id=" + newsListDatas.get(position - 1).getId());
                intent.putExtra("title", newsListDatas.get(position - 1).getTitle());
                intent.setFlags(1);
                // The read mark is sent only for logged-in users; logged-out taps just open the
                // viewer.
                String noticeId = newsListDatas.get(position - 1).getId();
                if (isLogin) {
                    Read(noticeId);
                }
                startActivityForResult(intent, REFRESH);

            }
        });
    }

    private void mListView_onPuListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the next list response replace rows, and load-more is re-enabled
                // since the last page disabled it.
                pageindex = 1;
                refresh();
                myProgressDialog.show();
                mListView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                loadNewData();

            }
        });
    }

    /*
    * banner广告
    * */
    private void displayAd(String result) {
        // Keeps at most five banner images, prefixing each picture path with the server root and
        // adding one empty name per image so both lists stay the same length. An empty result
        // clears the banner.
        appBannerDatas = JsonUtil.convertJsonToList(result, new TypeToken<List<AppBannerData>>() {
        }.getType());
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
            mPlayer.setImageResources(mImageUrl, mImageName, NoticeList.this);

        } else {
            mPlayer.setImageResources(new ArrayList<String>(), null, NoticeList.this);
        }
    }


    @Override
    public void Resule(String result, int requestCode) {
        if (requestCode == FOUND) {
            JSONObject obj = JsonUtil.getJSONObject(result);
            if (obj != null) {

                // displayAd parses the banner from the raw result text, while the next statement
                // parses it again from obj. The second parse is the list that onImageClick
                // indexes.
                displayAd(JsonUtil.getString(result, "result"));
                appBannerDatas = JsonUtil.convertJsonToList(JsonUtil.getString(obj, "result"),
                        new TypeToken<List<AppBannerData>>() {
                        }.getType());
            }
        } else if (requestCode == FOUND1) {
            // 首页物业通知消息接口
            JSONObject objResult = JsonUtil.getJSONObject(result);
            if (objResult != null) {
                List<NewsListData> list = JsonUtil.convertJsonToList(JsonUtil.getString(objResult, "result"), new TypeToken<List<NewsListData>>() {
                }.getType());
                // Example with totalPage 2: page 1 replaces the list and moves pageindex to 2. The
                // next load appends page 2 and, since 2 >= 2, switches load-more off.
                if (pageindex == 1) {
                    this.newsListDatas = list;
                } else {
                    this.newsListDatas.addAll(list);
                }
                noticeListadapter.setContentList(this.newsListDatas);
                // The totalPage text is parsed with 1 passed as the fallback value.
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
        // Only banner completion starts the list load. List completions and read-mark (FOUND2)
        // completions both end the indicators and close the dialog.
        if (requestCode == FOUND) {
            loadNewData();
        } else {
            onRefreshComplete();
            myProgressDialog.dismiss();
        }
    }

    /**
     * onRefreshComplete----刷新完成
     */
    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void appBannerList() { /* 获取幻灯片 */
        httpRequest.appBannerList("4", projectId, false, FOUND);
    }

    private void newsListForUser(boolean isClean) { /* 登录后获取物业通知列表数据 */

        // Sends an empty title and type "2" with the page, the isClean flag and the project id.
        httpRequest.newsListForUser("", "2", pageindex, isClean, FOUND1, projectId);
    }

    private void Read(String id) {  /* 阅读消息---参数：通知id */
        httpRequest.Read(id, FOUND2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result that carries data is handled, whatever its request code. A "back"
        // extra of "refresh" marks the row at index as read with read id "1" and redraws the list
        // without a new request.
        if (data != null) {
            String back = data.getStringExtra("back");
            if (back.equals("refresh")) {
                NewsListData newsListData = newsListDatas.get(index);
                newsListData.setReadId("1");
                newsListDatas.set(index, newsListData);
                noticeListadapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void displayImage(String url, final ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.initDisplayOptions3(R.mipmap.icon_kong));
    }

    private void newsList() {  /* 登录前页面数据 */
        // Logged-out variant: it sends a fixed 20 with the page index and no project id.
        httpRequest.newsList("", "2", pageindex, 20, FOUND1);
    }

    @Override
    public void onImageClick(int i, View view) {
        AppBannerData appBannerData = appBannerDatas.get(i);
        String linkUrl = appBannerData.getLinkUrl();
        String title = appBannerData.getTitle();
        // Links that fail CheckUrl are ignored. The viewer gets flag 1 here, but since it is not
        // started for a result, nothing comes back to onActivityResult.
        if (StringUtils.CheckUrl(linkUrl)) {
            Intent intent = new Intent(NoticeList.this, WebViewActivity.class);
            intent.putExtra("url", linkUrl);
            intent.putExtra("title", title);
            intent.setFlags(1);
            startActivity(intent);
        }

    }

    /**
     * 下拉刷新后加载最新数据
     */
    private void loadNewData() {
        // Uses pageindex as Resule left it, so a load fetches the page after the last one shown.
        if (isLogin) {
            newsListForUser(false);
        } else {
            newsList();
        }
    }

    private void refresh() {
        appBannerList(); /* 获取幻灯片 */

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd using the same title, so the visit counts as one page span.
        MobclickAgent.onPageStart(title); //统计页面

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }

    @Override
    public void onBtnCancel() {
        super.onBtnCancel();

        // Raises FragmentHome's static refresh flag after the base cancel handling; this class
        // never clears it.
        FragmentHome.isRefresh = true;

    }
}
