/*
 * Pages through the private-message list that bbsUserMsgListFromMe returns for the stored userId,
 * in a pull-to-refresh list. It sends just one kind of request, so Resule does not check operId.
 * Page 1 replaces the rows and later pages are appended, while pageindex moves forward until it
 * reaches totalPage. There is no empty-state view. Tapping a row opens Wo_sixinAdd with the whole
 * row object and its bbsUserId.
 */
package com.lanronor.circle.infocenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Data.Wo_sixin_Data;
import com.lanronor.circle.adapter.Wo_sixinAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Wo_sixin extends BaseTitleActivity implements HttpResult {
    private PullToRefreshListView mlistView;
    private List<Wo_sixin_Data> wo_sixin_datas;
    private Wo_sixinAdapter wo_sixinAdapter;
    /**
     * Next page to request; onRefresh resets it to 1 and Resule advances it while pages remain.
     */
    private int pageindex = 1;
    /**
     * Last reported page count; pageindex reaching it turns loading off.
     */
    private int totalPage = 1;
    /**
     * Operation id sent with each list request; Resule does not check it.
     */
    private static final int FOUND =0;
    private HttpRequest httpRequest;

    @Override
    public void initView() {
        setTitle("私信列表");
          updateSuccessView();
        mlistView = (PullToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        httpRequest =new HttpRequest(this,this);
        // The adapter starts over this empty list; Resule replaces the field and passes it back
        // through setContentList.
        wo_sixin_datas = new ArrayList<>();
        wo_sixinAdapter = new Wo_sixinAdapter(this,wo_sixin_datas);
        mlistView.setAdapter(wo_sixinAdapter);
        bbsUserMsgListFromMe();
        mlistView.startFirst();
    }

    @Override
    public void setListener() {
        mListView_onPuListener();
        mListView_onitemListener();
    }

    private void mListView_onitemListener() {
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Wo_sixin.this,Wo_sixinAdd.class);
                Bundle bundle = new Bundle();
                // The whole row object is passed through the Bundle, so Wo_sixin_Data must stay
                // Serializable.
                bundle.putSerializable("data",wo_sixin_datas.get(position));
                intent.putExtras(bundle);
                // bbsUserId is also sent as its own extra, for Wo_sixinAdd to pass on when the
                // avatar is tapped.
                intent.putExtra("bbsUserId",wo_sixin_datas.get(position).getBbsUserId());
                startActivity(intent);
            }
        });
    }

    private void mListView_onPuListener() {
        mlistView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                pageindex = 1;
                bbsUserMsgListFromMe();
                // Re-enables loading, which the last page had switched off.
                mlistView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                // pageindex already points one past the last page received, so this fetches the
                // following page.
                bbsUserMsgListFromMe();
            }
        });
    }

    @Override
    public void Resule(String result, int operId) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        // Any reply that parses to a JSON object is handled as a list page; other replies change
        // nothing.
        if (jsonObject!=null){
            List<Wo_sixin_Data> list = JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject,"result"),new TypeToken<List<Wo_sixin_Data>>(){}.getType());
            if (pageindex == 1){
                // From here on, pages are appended to the parsed list, which is also the list item
                // clicks index into.
                wo_sixin_datas = list;
            }else {
                wo_sixin_datas.addAll(list);
            }
            wo_sixinAdapter.setContentList(wo_sixin_datas);
            totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject,"totalPage"), 1);
            //判断是否是最后一页
            if (pageindex >= totalPage) {
                mlistView.setHasMoreData(false);
                mlistView.setPullLoadEnabled(false);
            } else {
                pageindex++;
            }

        }
    }

    @Override
    public void dataSuccess(int operId) {

    }

    @Override
    public void dataError(int operId) {

    }

    @Override
    public void dataComplete(int operId) {
        // Ends both the refresh and the load indicator, whichever one started the request.
        onRefreshComplete();
    }
    private void onRefreshComplete() {
        mlistView.setRefreshing(false);
        mlistView.onRefreshComplete();
        mlistView.onLoadComplete();
    }

    private void bbsUserMsgListFromMe(){
        // The userId is read from MyShared on every request, not cached in a field.
        httpRequest.bbsUserMsgListFromMe(MyShared.GetString(this,"userId",""),pageindex,FOUND);
    }

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }
}
