package com.lanronor.circle.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Data.CommunityData;
import com.lanronor.circle.MyCommunity.CommunityAdd;
import com.lanronor.circle.MyCommunity.Community_particulars;
import com.lanronor.circle.adapter.CommunityAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的圈子 个人圈子
 */
public class Community extends BaseTitleActivity implements HttpResult {
    private static final int USER_GROUPS = 0;
    private static final int MY_GROUPS = 1;
    private TextView tv_create, tv_hint;
    private String bbsUserId, projectId;
    private HttpRequest httpRequest;
    private CommunityAdapter communityAdapter;
    private List<CommunityData> communityDatas;
    private PullToRefreshListView mlistView;
    private int flags = 0;
    private String groupName = "";
    private LinearLayout layout_no;
    private String Status = "";
    public static boolean isRefresh = false;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    public void initView() {
        updateSuccessView();
        mlistView = (PullToRefreshListView) getViewById(R.id.mListView);
        layout_no = getViewById(R.id.layout_no);
        tv_hint = getViewById(R.id.tv_hint);
        tv_hint.setText("您还没有关注任何圈子");
        tv_create = getViewById(R.id.tv_create);
        tv_create.setVisibility(View.GONE);
        iv_top_photo = getViewById(R.id.iv_top_photo);
        iv_top_photo.setImageResource(R.mipmap.infoempty2x);
    }

    private ImageView iv_top_photo;

    public void initData() {
        projectId = MyShared.GetString(Community.this, "projectId", "");
        httpRequest = new HttpRequest(Community.this, this);
        flags = getIntent().getFlags();
        if (flags == 0) {
            setShowRight1(false);
            setTvRight1("添加");
            setTitle("我的圈子");

            ListForUser();
        } else if (flags == 1) {
            setTitle("个人圈子");
            bbsGroup();

        }
        communityDatas = new ArrayList<CommunityData>();
        communityAdapter = new CommunityAdapter(Community.this, communityDatas);
        mlistView.setAdapter(communityAdapter);
        mlistView.startFirst();
    }

    public void setListener() {
        mListView_onitemListener();
        mListView_onPuListener();
    }

    private void mListView_onPuListener() {
        mlistView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

            @Override
            public void onRefresh() {
                pageindex = 1;
                if (flags == 0) {
                    ListForUser();
                } else if (flags == 1) {
                    bbsGroup();
                }
                mlistView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                if (flags == 0) {
                    ListForUser();
                } else if (flags == 1) {
                    bbsGroup();
                }
            }
        });
    }

    private void mListView_onitemListener() {
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Community.this, Community_particulars.class);
                intent.putExtra("id", communityDatas.get(position).getId());
                startActivity(intent);
            }
        });

    }

    // 有数据、无数据界面切换
    private void updataSuccess() {
        layout_no.setVisibility(View.GONE);
    }

    private void updataNo() {
        layout_no.setVisibility(View.VISIBLE);
    }

    public void action_Right1(View v) {
        super.action_Right1(v);
        startActivity(new Intent(Community.this, CommunityAdd.class));
    }

    private int pageindex = 1;
    private int totalPage = 1;

    @Override
    public void Resule(String result, int flag) {
        JSONObject obj = JsonUtil.getJSONObject(result);
        if (flag == USER_GROUPS) {
            if (obj != null) {
                String result1 = JsonUtil.getString(obj, "result");
                List<CommunityData> datas = JsonUtil.convertJsonToList(result1, new TypeToken<List<CommunityData>>() {
                }.getType());
                if (pageindex == 1) {
                    communityDatas = datas;
                    if (StringUtils.isEmpty(communityDatas)) {
                        updataNo();
                    } else {
                        updataSuccess();
                    }
                } else {
                    communityDatas.addAll(datas);
                }
                communityAdapter.setContentList(communityDatas);
                totalPage = StringUtils.stringToInt(JsonUtil.getString(obj, "totalPage"), 1);
                if (pageindex >= totalPage) {
                    mlistView.setHasMoreData(false);
                    mlistView.setPullLoadEnabled(false);
                } else {
                    pageindex++;
                }
            }
        } else if (flag == MY_GROUPS) {
            if (obj != null) {
                String result1 = JsonUtil.getString(obj, "result");
                List<CommunityData> datas = JsonUtil.convertJsonToList(result1, new TypeToken<List<CommunityData>>() {
                }.getType());
                if (pageindex == 1) {
                    communityDatas = datas;
                } else {
                    communityDatas.addAll(datas);
                }
                communityAdapter.setContentList(communityDatas);
                totalPage = StringUtils.stringToInt(JsonUtil.getString(obj, "totalPage"), 1);
                if (pageindex >= totalPage) {
                    mlistView.setHasMoreData(false);
                    mlistView.setPullLoadEnabled(false);
                } else {
                    pageindex++;
                }
            }
        }
    }

    @Override
    public void dataSuccess(int flag) {

    }

    @Override
    public void dataError(int flag) {
    }

    @Override
    public void dataComplete(int flag) {
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mlistView.setRefreshing(false);
        mlistView.onRefreshComplete();
        mlistView.onLoadComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            pageindex = 1;
            if (flags == 0) {
                ListForUser();
            } else if (flags == 1) {
                bbsGroup();
            }
            mlistView.startFirst();
            mlistView.setPullLoadEnabled(true);
            mlistView.setHasMoreData(true);
        }
    }

    /**
     * 圈子列表
     */
    private void bbsGroup() {
        httpRequest.bbsGroup(pageindex, projectId, "", "", getIntent().getStringExtra("bbsUserId"), USER_GROUPS);
    }

    /**
     * 我的圈子列表
     */
    private void ListForUser() {
        httpRequest.ListForUser(pageindex, projectId, groupName, Status, MY_GROUPS);
    }

}
