/*
 * Shows the user's complaint records as a paged, pull-to-refresh list. load requests page
 * pageindex; Resule reads the "result" array and "totalPage" from the reply, replacing the list on
 * page 1 and appending on later pages. pageindex moves forward only while more pages remain, and
 * otherwise load-more is turned off. dataComplete ends the refresh and load indicators.
 */
package com.lanronor.admin.my;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.MyScoreAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.MyScoreData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyScore extends BaseTitleActivity implements HttpResult {

    private PullToRefreshListView mListView;

    private List<MyScoreData> myScoreDatas;
    private MyScoreAdapter myScoreAdapter;
    private HttpRequest httpRequest;

    /**
     * The page the next load will request; it starts at 1 and is compared with totalPage from the
     * last reply.
     */
    private int pageindex = 1;
    /**
     * These filters are sent empty, so every record matches.
     */
    private String Title = "";
    private String Cata = "";
    private String status = "";
    private int totalPage = 1;

    private static final int FOUND = 0;

    @Override
    public void initView() {
        setTitle("我的投诉");
        updateSuccessView();
        mListView = (PullToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initData() {
        myScoreDatas = new ArrayList<>();
        myScoreAdapter = new MyScoreAdapter(MyScore.this);
        mListView.setAdapter(myScoreAdapter);
        httpRequest = new HttpRequest(MyScore.this, this);
        load();
    }

    @Override
    public void setListener() {
        mListView_setOnPullListener();
    }

    private void mListView_setOnPullListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and turns load-more back on, in case the last
                // page had turned it off.
                pageindex = 1;
                load();
                mListView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                load();
            }
        });
    }

    @Override
    public void dataComplete(int code) {
        onRefreshComplete();
    }

    @Override
    public void dataError(int code) {

    }

    @Override
    public void dataSuccess(int code) {

    }

    @Override
    public void Resule(String result, int code) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        // A reply that does not parse leaves both the list and pageindex unchanged.
        if (jsonObject != null) {
            List<MyScoreData> moreDatas = JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject, "result"), new TypeToken<List<MyScoreData>>() {
            }.getType());
            // A missing or unparseable "result" becomes an empty list; on page 1 that clears the
            // screen.
            if (moreDatas == null) {
                moreDatas = new ArrayList<>();
            }
            // With totalPage 3: page 1 replaces the list and pageindex becomes 2; page 2 appends
            // and it becomes 3; page 3 appends, 3 >= 3 switches load-more off, and pageindex stays
            // 3.
            if (pageindex == 1) {
                myScoreDatas = moreDatas;
            } else {
                myScoreDatas.addAll(moreDatas);
            }
            myScoreAdapter.setContentList(myScoreDatas);

            // A missing or non-numeric "totalPage" falls back to 1, which ends paging after the
            // current page.
            totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1);
            if (pageindex >= totalPage) {
                mListView.setHasMoreData(false);
                mListView.setPullLoadEnabled(false);
            } else {
                pageindex++;
            }
        }
    }

    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void load() {
        // The fixed "1" argument is sent on every page request.
        httpRequest.suggestionList(pageindex, Title, "1", Cata, status, FOUND);
    }
}
