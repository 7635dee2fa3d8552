/*
 * Lists the users who liked one topic, given by the intent extra "Id", loading 20 per request into
 * a pull-to-refresh list. pageindex is the page the next request asks for. A refresh resets it to
 * 1, and Resule either moves it on or, after the last page, turns loading more off. Resule
 * replaces the list for page 1 and appends for later pages. dataComplete ends the refresh and load
 * indicators after every response.
 */
package com.lanronor.circle.Comment_details;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Data.StarListData;
import com.lanronor.circle.adapter.StarListAdapter;

import java.util.ArrayList;
import java.util.List;

/** 赞过的人: the users who liked the topic "Id", a page at a time. */
public class StarList extends BaseTitleActivity implements HttpResult {
    private PullToRefreshListView mListView;
    private StarListAdapter adapter;
    private List<StarListData> starListDatas = new ArrayList<>();
    private HttpRequest httpRequest;
    /**
     * 1-based page number; only Resule moves it forward, and only onRefresh sets it back to 1.
     */
    private int pageindex = 1;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        setTitle("赞过的人");
        updateSuccessView();
        mListView = getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        adapter = new StarListAdapter(this, starListDatas);
        mListView.setAdapter(adapter);
        httpRequest = new HttpRequest(this, this);
        mListView.startFirst();
        bbsTopicStarList();
    }

    @Override
    public void setListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                pageindex = 1;
                // Turns loading more back on after Resule turned it off at the last page.
                mListView.setPullLoadEnabled(true);
                bbsTopicStarList();
            }

            @Override
            public void onLoad() {
                bbsTopicStarList();
            }
        });
    }

    private void bbsTopicStarList() {
        // Each request reads the topic id from the intent again and asks for 20 rows of page
        // pageindex.
        httpRequest.bbsTopicStarList(getIntent().getStringExtra("Id"), pageindex, 20, 0);
    }

    @Override
    public void Resule(String result, int type) {
        List<StarListData> datas = JsonUtil.convertJsonToList(JsonUtil.getString(result, "result"),
                new TypeToken<List<StarListData>>() {
                }.getType());
        if (pageindex == 1) {
            // Page 1 replaces the whole list and drops any pages loaded before.
            starListDatas = datas;
        } else if (datas != null) {
            starListDatas.addAll(datas);
        }
        adapter.setContentList(starListDatas);
        // totalPage is read with 1 as the fallback passed to stringToInt. With totalPage 3, page 1
        // moves pageindex to 2, and once page 3 is loaded 3 >= 3 turns loading off.
        if (pageindex >= StringUtils.stringToInt(JsonUtil.getString(result, "totalPage"), 1)) {
            mListView.setHasMoreData(false);
            mListView.setPullLoadEnabled(false);
        } else {
            pageindex++;
        }
    }

    @Override
    public void dataComplete(int type) {
        // All three calls are made because the response may belong to either a refresh or a load.
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    @Override
    public void dataSuccess(int type) {
    }

    @Override
    public void dataError(int type) {
    }
}
