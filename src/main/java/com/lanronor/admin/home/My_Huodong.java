/*
 * Shows a paged, pull-to-refresh list of the user's activity sign-ups and opens a web page for a
 * tapped row. Every request goes through bbsActivitySignList with the current pageindex. The
 * answer comes back in Resule, which replaces the list for page 1 or appends later pages, then
 * either advances pageindex or turns off loading more once totalPage is reached. dataComplete
 * closes the indicators after each request. initView must run before initData, which uses
 * mListView and builds httpRequest before sending the first request.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.My_Huodong_Adapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.My_Huodong_Data;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity2;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模块名 : 活动
 */
public class My_Huodong extends BaseTitleActivity implements HttpResult {
    /**
     * Request code for the list call; with only one kind of request, no callback here checks it.
     */
    private static final int FOUND = 0;

    private PullToRefreshListView mListView;
    private My_Huodong_Adapter my_huodong_adapter;
    private List<My_Huodong_Data> my_huodong_datas;
    private HttpRequest httpRequest;
    /**
     * These four filters go out as empty strings with every request; nothing in this class changes
     * them.
     */
    private String activityId="";
    private String Status="";
    private String signStartDate="";
    private String signEndDate="";

    /**
     * Next page to ask for. It starts at 1, is reset to 1 by pull-to-refresh, and is advanced in
     * Resule only after a page arrives.
     */
    private int pageindex = 1;
    private int totalPage=1;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    public void initView() {
        setTitle("我的活动");
        updateSuccessView();
        mListView = (PullToRefreshListView) getViewById(R.id.mListView);
    }


    public void initData() {
        my_huodong_datas = new ArrayList<>();

        my_huodong_adapter = new My_Huodong_Adapter(this, my_huodong_datas);
        mListView.setAdapter(my_huodong_adapter);
        httpRequest = new HttpRequest(this, this);
      bbsActivitySignList();
        mListView.startFirst();

    }

    @Override
    public void setListener() {
        mListView_onPuListener();
        mListView_onitemListener();

    }

    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(My_Huodong.this, WebViewActivity2.class);

                intent.putExtra("url", "http://server.example:8001/AppSvr/Htmlshow.aspx?ActivityId=" +
                my_huodong_datas.get(position).getActivityId());
                // 1 is the web screen's own mode code, read back with getFlags(): on closing it
                // hands back a "back" result.
                intent.setFlags(1);
                startActivity(intent);
            }
        });
    }
    private void mListView_onPuListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes Resule replace the list instead of appending. Loading more is
                // re-enabled because reaching the last page turned it off.
                pageindex = 1;
                bbsActivitySignList();
                mListView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                // Uses the pageindex that Resule already advanced, so a load asks for the page
                // after the last one received.
                bbsActivitySignList();

            }
        });
    }


    @Override
    public void Resule(String result, int requestCode) {

        JSONObject objResult = JsonUtil.getJSONObject(result);
        if (objResult != null) {

            List<My_Huodong_Data> list = JsonUtil.convertJsonToList(JsonUtil.getString(objResult, "result"), new TypeToken<List<My_Huodong_Data>>() {
            }.getType());

            // Page 1 swaps in the new list as the backing field, which the click handler also
            // reads, so tapped positions match the rows shown.
            if (pageindex == 1) {
                this.my_huodong_datas = list;
            } else {
                this.my_huodong_datas.addAll(list);
            }
            my_huodong_adapter.setContentList(this.my_huodong_datas);
            /* 获取总页数 */
            totalPage=StringUtils.stringToInt(JsonUtil.getString(objResult, "totalPage"),1);
            // Example with totalPage 3: page 1 arrives and pageindex becomes 2, page 2 makes it 3,
            // then page 3 meets 3 >= 3 and loading more is switched off.
            if (pageindex >= totalPage) {
                mListView.setHasMoreData(false);
                mListView.setPullLoadEnabled(false);
            } else {
                pageindex+=1;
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
        onRefreshComplete();
    }
    /**
     * Ends both indicators because one completion handler serves pull-to-refresh and load-more
     * alike.
     */
    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void bbsActivitySignList() {
        httpRequest.bbsActivitySignList(pageindex,activityId,Status,signStartDate,signEndDate,FOUND);
    }
}
