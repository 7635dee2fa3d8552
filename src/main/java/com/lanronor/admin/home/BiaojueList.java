/*
 * Shows a paged, pull-to-refresh list of owner votes for the room id stored in shared preferences,
 * and opens a detail screen for a tapped vote. Paging state lives in pageindex and totalPage, and
 * each request asks for pageindex. Resule replaces the list on page 1 or appends to it, then
 * either advances pageindex or turns off loading once the last page is reached. Other code can set
 * the static isRefresh flag so the list restarts from page 1 on resume. Page start and end events
 * go to Umeng analytics under the screen title.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.BiaojueListAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.BiaojueListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity1;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BiaojueList extends BaseTitleActivity implements HttpResult {
    private static final int FOUND = 0;
    private HttpRequest httpRequest;
    private PullToRefreshListView mListView;
    private BiaojueListAdapter biaojueListAdapter;
    private List<BiaojueListData> biaojueListDatas;
    /**
     * Static so that other screens can request a reload; onResume clears it before reloading.
     */
    public static boolean isRefresh = false;
    /**
     * Next page to request. Refresh and resume reset it to 1, and only Resule advances it.
     */
    private int pageindex = 1;
    private int totalPage = 1;
    private String Roomid;
    private String Title = "";
    private String Over = "";
    private String title = "业主表决";
    private String deal = "";

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }


    @Override
    public void initView() {
        setTitle(title);
        updateSuccessView();
        mListView = (PullToRefreshListView) getViewById(R.id.mListView);
        setShowRight1(true);
        setTvRight1("表决说明");
    }

    @Override
    public void initData() {
        Roomid = MyShared.GetString(this, "roomId", "");
        biaojueListDatas = new ArrayList<BiaojueListData>();
        biaojueListAdapter = new BiaojueListAdapter(this, biaojueListDatas);
        mListView.setAdapter(biaojueListAdapter);
        httpRequest = new HttpRequest(this, this);
        clientVote();// 业主页第一次的请求数据
        mListView.startFirst();

    }

    @Override
    public void setListener() {
        mListView_onpuListener();
        mListView_onitemListener();
        // 上下拉加载选中的事件
    }

    private void mListView_onitemListener() { // listview Item的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(BiaojueList.this, BiaojueListdetail.class);
                Bundle bundle = new Bundle();
                // Both the serialized item and its id are passed on. position indexes the current
                // biaojueListDatas, which Resule keeps in step with the adapter.
                bundle.putSerializable("data", biaojueListDatas.get(position));
                intent.putExtra("id", biaojueListDatas.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void mListView_onpuListener() {

        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and re-enables the pull-up loading that reaching
                // the last page turned off.
                pageindex = 1;
                clientVote();// 业主的表决页刷新的时候调用接口
                mListView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                // Requests whatever pageindex Resule left behind, which is already the next page.
                clientVote();// 调用接口
            }


        });
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        Intent intent = new Intent(BiaojueList.this, WebViewActivity1.class);
        String url = "http://portal.example:8001/AppSvr/SingelPage.aspx?projectId=0&PageName=业主表决说明";
        intent.putExtra("url", url);
        Log.e("===", url);
        // 3 is WebViewActivity1's own mode code, read back with getFlags(); it picks the page title.
        intent.setFlags(3);
        startActivity(intent);

    }

    @Override
    public void Resule(String result, int type) {
        if (type == FOUND) {
            JSONObject mjsonobject = JsonUtil.getJSONObject(result);
            if (mjsonobject != null) {
                List<BiaojueListData> pageList = new ArrayList<BiaojueListData>();
                String mResult = JsonUtil.getString(mjsonobject, "result");
                pageList = JsonUtil.convertJsonToList(mResult, new TypeToken<List<BiaojueListData>>() {
                }.getType());
                // Page 1 replaces the whole list, so a refresh drops stale rows, while later pages
                // are appended.
                if (pageindex == 1) {
                    biaojueListDatas = pageList;
                } else {
                    biaojueListDatas.addAll(pageList);
                }
                biaojueListAdapter.setContentList(biaojueListDatas);
                // totalPage is parsed with 1 as the fallback value. For example, with totalPage 3
                // the page 1 reply moves pageindex to 2 and page 2 moves it to 3. The page 3 reply
                // then disables loading and leaves pageindex at 3.
                totalPage = StringUtils.stringToInt(JsonUtil.getString(mjsonobject, "totalPage"), 1);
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
    public void dataError(int type) {

    }

    @Override
    public void dataComplete(int type) {
        // Receives any request code and stops the refresh and load indicators.
        onRefreshComplete();

    }

    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }


    @Override
    public void dataSuccess(int type) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts from page 1 and re-enables loading, since an earlier visit may have reached the
        // last page and turned loading off.
        if (isRefresh) {
            isRefresh = false;
            pageindex = 1;
            clientVote();// 后台数据
            // UI list数据
            mListView.startFirst();
            mListView.setPullLoadEnabled(true);
            mListView.setHasMoreData(true);

        }
        // Paired with onPageEnd in onPause under the same title, so the analytics page spans
        // match.
        MobclickAgent.onPageStart(title); // 统计页面
    }

    @Override
    protected void onPause() { // 页面的后台pause状态
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }

    /**
     * Sends the vote list request for the current page and room, passing the empty Title, Over and
     * deal values. Its reply comes back to Resule with code FOUND.
     */
    public void clientVote() {
        // 业主表决列表
        httpRequest.clientVote(pageindex, Roomid, Title, Over, deal, FOUND);
    }


}
