/*
 * Lists community activities for the project saved in shared preferences as a paged
 * pull-to-refresh list. Each row opens in WebViewActivity2, and a title button opens My_Huodong.
 * Every reply that reaches Resule is handled as a list page, since FOUND is the only request sent.
 * pageindex points at the next page to fetch; Resule moves it forward or leaves it according to
 * totalPage, and the refresh paths put it back to 1. Other screens can set the static isRefresh so
 * that onResume reloads from the first page.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.activity_listAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.activity_listData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity2;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class activity_list extends BaseTitleActivity implements HttpResult{

    private PullToRefreshListView mListView;
    private activity_listAdapter activityListAdapter;
    private List<activity_listData> activity_listDatas;
    /**
     * These filter fields stay empty strings and are sent as they are with every list request.
     */
    private String CataId = "";                  //分类ID
    private String title = "";                   //标题
    private String signStartDate = "";              //列表开始日期
    private String signEndDate = "";                //列表结束日期
    private String startDate = "";                  //活动开始日期
    private String endDate = "";                    //活动结束日期
    /**
     * Read from shared preferences in initData; empty if none was saved.
     */
    private String projectId;                     //楼盘项目Id
    /**
     * Next page to request; Resule moves it forward only while pages remain.
     */
    private int pageindex = 1;                 //页数
    private static final int FOUND = 0;
    private HttpRequest httpRequest;
    /**
     * Read from each reply, with 1 as the fallback given to StringUtils.stringToInt.
     */
    private int totalPage = 1;//总页数
    /**
     * Static so another screen can ask for a reload; onResume clears it before reloading.
     */
    public static boolean isRefresh = false;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        setTitle("小区活动列表");
        setShowRight1(true);
        setTvRight1("我的活动");
        updateSuccessView();
        mListView = (PullToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void dataError(int code) {

    }

    @Override
    public void dataSuccess(int code) {

    }

    @Override
    public void initData() {
        projectId = MyShared.GetString(this, "projectId", "");
        activity_listDatas = new ArrayList<>();
        activityListAdapter = new activity_listAdapter(this,activity_listDatas);
        mListView.setAdapter(activityListAdapter);
        httpRequest = new HttpRequest(this,this);
        // A refresh asked for before this screen opened is this first load.
        isRefresh = false;
        bbsActivityListForUser();
        mListView.startFirst();
    }

    @Override
    public void dataComplete(int code) {
        onRefreshComplete();
    }

    @Override
    public void setListener() {
        mListView_onPuListener();
        mListView_onitemListener();
    }

    private void mListView_onitemListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the activity's page address from the row's id and passes its sign-up
                // states, id and status for the web screen to use.
                Intent intent = new Intent(activity_list.this, WebViewActivity2.class);
                intent.putExtra("url", "http://app.example:8001/AppSvr/Htmlshow.aspx?ActivityId=" + activity_listDatas.get(position).getId());
                intent.putExtra("mySignStatus",activity_listDatas.get(position).getMySignStatus());
                intent.putExtra("signStatus", activity_listDatas.get(position).getSignStatus());
                intent.putExtra("activityId",activity_listDatas.get(position).getId());
                intent.putExtra("Status",activity_listDatas.get(position).getStatus());
                intent.setFlags(0);
                startActivity(intent);
            }
        });

    }

    private void mListView_onPuListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts from page 1 and turns load-more back on, because the last
                // page turned it off.
                pageindex = 1;
                bbsActivityListForUser();
                mListView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                // Pulling up requests the page pageindex already points to.
                bbsActivityListForUser();
            }
        });
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        // The right title action opens My_Huodong.
        startActivity(new Intent(this,My_Huodong.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 and turns load-more back on, as a pull-down does.
        if (isRefresh){
            isRefresh = false;
            pageindex = 1;
            bbsActivityListForUser();
            mListView.setPullLoadEnabled(true);
        }
    }

    @Override
    public void Resule(String result, int requestCode) {
        // No request code check is made, because FOUND is the only code used here.
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        if(jsonObject != null){
            List<activity_listData> mList = new ArrayList<>();
            String data = JsonUtil.getString(jsonObject, "result");
            mList = JsonUtil.convertJsonToList(data,
                    new TypeToken<List<activity_listData>>() {}.getType());
            // Page 1 replaces the list and later pages append to it; the adapter is then given the
            // current list.
            if (pageindex == 1)
                activity_listDatas = mList;
            else
                activity_listDatas.addAll(mList);
            activityListAdapter.setContentList(activity_listDatas);
            totalPage = StringUtils.stringToInt(JsonUtil.getString(
                    jsonObject, "totalPage"), 1);
            // For example, with totalPage 2 the page 1 reply moves pageindex to 2, and the page 2
            // reply finds 2 >= 2 and stops further loads.
            if (pageindex >= totalPage) {
                mListView.setHasMoreData(false);
                mListView.setPullLoadEnabled(false);
                return;
            } else {
                pageindex = pageindex + 1;
            }

        }
    }

    /**
     * Called from dataComplete, so both the refresh and load indicators stop after any request.
     */
    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();

    }

    //小区活动列表
    private void bbsActivityListForUser() {
        // The project id and filter strings come first; the request code comes before the page
        // number in this call.
        httpRequest.bbsActivityListForUser(projectId, CataId, title,
                signStartDate, signEndDate, startDate, endDate, FOUND,
                pageindex);

    }
}
