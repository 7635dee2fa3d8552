/*
 * Shows one community group: a header (picture, name, rule text, follower count, follow button)
 * filled from a group-view request, and a paged list of the group's posts from a topic request.
 * initData fires both requests, and Resule handles each reply by its request code. The follow
 * button sends a watch request and changes its label and count only when the reply arrives, using
 * watchStatus and attention as shared state. Tapping a post opens its comment screen for a result,
 * and onActivityResult edits the row remembered in index. The static isRefresh flag, set by Posted
 * after a post is sent, makes onResume reload page one.
 */
package com.lanronor.circle.MyCommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.NoScrollListView;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.Community_particulars_Data;
import com.lanronor.circle.MyCircle.MyCircle;
import com.lanronor.circle.adapter.Community_particulars_Add_Adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 社区详情
 */
public class Community_particulars extends BaseTitleActivity implements
        View.OnClickListener, HttpResult {
    /**
     * Request code for the follow/unfollow call; Resule toggles the button state when a reply
     * arrives with this code for the state last sent (attention) and not yet shown, without
     * reading the reply body.
     */
    private static final int FOUND = 0;
    /**
     * Request code for the paged topic list reply.
     */
    private static final int FOUND2 = 2;
    /**
     * Request code for the group detail reply, which fills the header and sets watchStatus from
     * watchId.
     */
    private static final int FOUND3 = 3;

    /**
     * Static so Posted can set it before it finishes; onResume clears it and reloads page one of
     * the posts.
     */
    public static boolean isRefresh = false;
    private HttpRequest httpRequest;
    private NoScrollListView mListView;
    private Community_particulars_Add_Adapter adapter;
    private TextView tv_watchCount, name, tv_ruleDetail;
    private LinearLayout layout_expand;
    private Button guanzhu;
    /**
     * Flags of the launching intent; zero hides the publish title button until the group detail
     * reply shows status "1".
     */
    private int flags = 0;
    private RoundImageView iv_photo;
    private ImageView iv_top_photo;

    /***
     * 没有任何动态
     */
    private LinearLayout layout_no;
    private TextView tv_hint, tv_create;

    /**
     * 展开详细描述
     **/
    TextView expandText;
    /**
     * Collapsed height of the rule text in lines; the expand label is shown only when the text has
     * more lines than this.
     */
    private int maxDescripLine = 2;// 超出最大行显示展开
    /**
     * startValue and deltaValue are the start height and the height change that the
     * expand/collapse animation interpolates between.
     */
    private int startValue;
    private int deltaValue;
    private int durationMillis = 350;
    /**
     * Whether the rule text is expanded; flipped at the start of each toggle.
     */
    boolean isExpand = false;

    /**
     * Page asked for by bbsTopic; page 1 replaces the list in Resule, and any larger page appends
     * to it.
     */
    private int pageindex = 1;
    private int totalPage = 1;
    private String groupId, projectId, userId, status, picUrl, watchId,
            attention;
    private String Tag = "", CreateUserId = "";

    /**
     * Position of the post last opened, used by onActivityResult to remove or update that row.
     */
    private int index = 0;

    private List<Community_particulars_Data> community_particulars_datas;

    private int watchCount;
    /**
     * 0 means not following and 1 means following; set from the group detail reply and flipped by
     * follow replies.
     */
    private int watchStatus = 0;

    @Override
    public void initView() {
        updateSuccessView();
        flags = getIntent().getFlags();
        if (flags == 0) {
            setShowRight1(false);
        }

        setTvRight1("发表");

        mListView = (NoScrollListView) getViewById(R.id.mListView);
        tv_ruleDetail = getViewById(R.id.textView1);
        expandText = getViewById(R.id.expand_text);
        layout_expand = getViewById(R.id.button);
        guanzhu = getViewById(R.id.guanzhu);
        iv_photo = getViewById(R.id.iv_photo);
        name = getViewById(R.id.name);

        layout_no = getViewById(R.id.layout_no);
        tv_hint = getViewById(R.id.tv_hint);
        tv_hint.setText("还没有任何动态");
        tv_create = getViewById(R.id.tv_create);
        tv_create.setText("我来发动态");
        iv_top_photo = getViewById(R.id.iv_top_photo);
        iv_top_photo.setImageResource(R.mipmap.infoempty2x);

        tv_watchCount = getViewById(R.id.textview);
    }

    @Override
    public void initData() {
        userId = MyShared.GetString(this, "userId", "");
        projectId = MyShared.GetString(this, "projectId", "");
        // The group id comes from the "id" extra, but a non-empty msgid in a push payload's extra
        // JSON replaces it, so a notification opens the group it refers to.
        groupId = getIntent().getStringExtra("id");

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extras)) {
                String msgid = JsonUtil.getString(extras, "msgid");
                groupId = TextUtils.isEmpty(msgid) ? groupId : msgid;
            }
        }

        // The adapter starts on an empty list; Resule later hands it the fetched list through
        // setContentList.
        community_particulars_datas = new ArrayList<>();
        adapter = new Community_particulars_Add_Adapter(this,
                community_particulars_datas);
        mListView.setAdapter(adapter);

        httpRequest = new HttpRequest(this, this);

        // Both requests go out together, and their replies can be handled in either order because
        // Resule treats each request code separately.
        bbsTopic();
        bbsGroupView();
    }

    @Override
    public void setListener() {
        layout_expand.setOnClickListener(this);
        guanzhu.setOnClickListener(this);
        tv_create.setOnClickListener(this);
        mListView_onitemListener();
        setonCircleHomeAdapterLookListener();
    }

    private void setonCircleHomeAdapterLookListener() {
        adapter.setonCommunity_particulars_AdapterLookListener(new Community_particulars_Add_Adapter.onCommunity_particulars_AdapterLookListener() {

            @Override
            public void Community_particulars_AdapterLookListener(int position) {
                // Opens the poster's own circle, passing their id, nickname and avatar, with flag
                // 1 set on the intent.
                Intent intent = new Intent(Community_particulars.this,
                        MyCircle.class);
                Community_particulars_Data list_data = community_particulars_datas
                        .get(position);
                intent.putExtra("bbsUserId", list_data.getBbsUserId());
                intent.putExtra("nickName", list_data.getNickName());
                intent.putExtra("headUrl", list_data.getHeadUrl());
                intent.setFlags(1);
                startActivity(intent);
            }
        });
    }

    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 记住所点条目，返回时据此更新或删除
                index = position;
                Intent intent = new Intent(Community_particulars.this,
                        Comment.class);
                Community_particulars_Data datas = community_particulars_datas
                        .get(position);
                intent.putExtra("id", datas.getId());
                // Request code 0 is what onActivityResult checks; the comment screen's result code
                // decides whether the row is removed or its counts are refreshed.
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * 在这边添加右标题点击事件
     */
    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        Intent intent = new Intent(this, Posted.class);
        intent.putExtra("id", groupId);
        intent.putExtra("projectId", projectId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                zheDie(tv_ruleDetail);
                break;
            case R.id.guanzhu:
                // Sends the opposite of the current state, "1" to follow and "0" to unfollow; the
                // button and count change only when the reply arrives.
                if (watchStatus == 0) {
                    watch("1");
                } else if (watchStatus == 1) {
                    watch("0");
                }
                break;
            case R.id.tv_create:
                Intent intent = new Intent(Community_particulars.this,
                        Posted.class);
                intent.putExtra("id", groupId);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
        }
    }

    private void zheDie(final TextView text) {
        isExpand = !isExpand;
        text.clearAnimation();
        // The animation starts from the current height. Expanding targets lineHeight × lineCount,
        // and collapsing targets lineHeight × maxDescripLine. For example, with a 40 px line
        // height, 6 lines and a current height of 80 px, deltaValue is 160 and the view grows to
        // 240 px.
        startValue = text.getHeight();
        if (isExpand) {
            deltaValue = text.getLineHeight() * text.getLineCount() - startValue;
            expandText.setText("收起");
        } else {
            deltaValue = text.getLineHeight() * maxDescripLine - startValue;
            expandText.setText("更多");
        }
        Animation animation = new Animation() {
            // Each frame sets the height to startValue + deltaValue × progress, so at progress 0.5
            // the example above gives 160 px.
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                text.setHeight((int) (startValue + deltaValue
                        * interpolatedTime));
            }
        };
        animation.setDuration(durationMillis);
        text.startAnimation(animation);
    }

    @Override
    public void Resule(String result, int requestCode) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        if (requestCode == FOUND) {
            // Only a reply matching the pending state changes anything, so a repeated reply for
            // the same action leaves the count alone; following from a count of 5 shows 6.
            if (watchStatus == 0 && "1".equals(attention)) {
                watchStatus = 1;
                guanzhu.setText("取消关注");
                watchCount = watchCount + 1;
                tv_watchCount.setText("已有" + watchCount + "人关注");
            } else if (watchStatus == 1 && "0".equals(attention)) {
                guanzhu.setText("关注");
                watchCount = watchCount - 1;
                tv_watchCount.setText("已有" + watchCount + "人关注");
                watchStatus = 0;
            }
        } else if (requestCode == FOUND2) {
            if (jsonObject != null) {
                String json = JsonUtil.getString(jsonObject, "result");
                List<Community_particulars_Data> lData = JsonUtil.convertJsonToList(json,
                        new TypeToken<List<Community_particulars_Data>>() {
                        }.getType());
                // Page one replaces the list and chooses between the empty hint and the list;
                // later pages append without touching the hint.
                if (pageindex == 1) {
                    // The field now points at the parsed list, which is why the adapter is handed
                    // the list again below instead of only being notified.
                    community_particulars_datas = lData;
                    if (StringUtils.isEmpty(community_particulars_datas)) {
                        updataNo();
                    } else {
                        updataSuccess();
                    }
                } else {
                    community_particulars_datas.addAll(lData);
                }
                adapter.setContentList(community_particulars_datas);

                // totalPage falls back to 1 when missing or not numeric. pageindex advances only
                // while it is below totalPage, so with 3 pages it goes 1, 2, 3 and stays at 3.
                totalPage = StringUtils.stringToInt(
                        JsonUtil.getString(jsonObject, "totalPage"), 1);
                if (pageindex < totalPage) {
                    pageindex++;
                }
            }
        } else if (requestCode == FOUND3) {
            JSONObject jsonObject1 = JsonUtil.getJSONObject(result);
            if (jsonObject1 != null) {
                JSONObject json = JsonUtil.getJSONObject(jsonObject1, "result");
                if (json != null) {
                    watchId = JsonUtil.getString(json, "watchId");
                    // A watchId of "0" means the user does not follow the group; any other value
                    // means they do.
                    if (watchId.equals("0")) {
                        guanzhu.setText("关注");
                        watchStatus = 0;
                    } else {
                        guanzhu.setText("取消关注");
                        watchStatus = 1;
                    }
                    picUrl = JsonUtil.getString(json, "picUrl");
                    ImageLoader.getInstance().displayImage("http://images.example:8001/" + picUrl, iv_photo,
                            ImageLoaderConfig.initDisplayOptions(true));
                    tv_ruleDetail.setText(JsonUtil.getString(json, "bbsRuleDetail"));
                    // The rule text starts collapsed at two lines' height. The line count is known
                    // only after layout, so the expand label's visibility is decided in a posted
                    // runnable.
                    tv_ruleDetail.setHeight(tv_ruleDetail.getLineHeight() * maxDescripLine);
                    tv_ruleDetail.post(new Runnable() {
                        public void run() {
                            expandText
                                    .setVisibility(tv_ruleDetail.getLineCount() > maxDescripLine ? View.VISIBLE
                                            : View.GONE);
                        }
                    });
                    status = JsonUtil.getString(json, "status");
                    // Status "1" allows posting from the title bar. Any other status hides that
                    // button and turns the empty-state post link into a disabled pending-review
                    // notice.
                    if (status.equals("1")) {
                        setShowRight1(true);
                    } else {
                        setShowRight1(false);
                        tv_create.setText("亲圈子还在审核中，请耐心等候");
                        tv_create.setEnabled(false);
                    }
                    setTitle(JsonUtil.getString(json, "groupName"));
                    name.setText(JsonUtil.getString(json, "groupName"));
                    // The follower count falls back to 0 if missing; follow replies then adjust it
                    // by one from this value.
                    watchCount = StringUtils.stringToInt(
                            JsonUtil.getString(json, "watchCount"), 0);
                    tv_watchCount.setText("已有" + watchCount + "人关注");
                }
            }
        }
    }

    @Override
    public void dataComplete(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one sent post triggers one reload.
        if (isRefresh) {
            isRefresh = false;
            pageindex = 1;
            bbsTopic();
        }
    }

    private void updataSuccess() {
        layout_no.setVisibility(View.GONE);
    }

    private void updataNo() {
        layout_no.setVisibility(View.VISIBLE);
    }

    private void bbsGroupView() {
        httpRequest.bbsGroupView(groupId, FOUND3);
    }

    private void watch(String mark) {
        attention = mark;
        httpRequest.Watch(groupId, projectId, mark, FOUND);
    }

    private void bbsTopic() {
        httpRequest.bbsTopic(pageindex, projectId, groupId, "1", Tag,
                CreateUserId, FOUND2, "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK from the comment screen removes the opened post, then re-checks
                // whether the empty hint is needed.
                community_particulars_datas.remove(index);
                adapter.notifyDataSetChanged();
                if (StringUtils.isEmpty(community_particulars_datas)) {
                    updataNo();
                } else {
                    updataSuccess();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // RESULT_CANCELED, which is also what leaving with back gives, copies the reply
                // count, star count and star id from the returned extras into the opened post;
                // without data nothing changes.
                Community_particulars_Data datas = community_particulars_datas
                        .get(index);
                if (data != null) {
                    datas.setRelyCount(data.getStringExtra("relyCount"));
                    datas.setStarCount(data.getStringExtra("starCount"));
                    datas.setStarId(data.getStringExtra("starId"));
                    community_particulars_datas.set(index, datas);
                    adapter.setContentList(community_particulars_datas);
                }
            }
        }
    }

    @Override
    public int getMainLayout() {
        return R.layout.community_particulars;
    }
}
