/*
 * Shows one circle topic with its replies and lets the viewer like it, reply, report, delete, or
 * set its recommend tag. initData sends the topic-detail and reply-list requests, and every
 * HttpRequest call carries one of the FOUND codes. The response comes back through Resule, which
 * branches on that code to fill the header, page the reply list or react to an action. Shared
 * fields link the steps: index marks the tapped reply that later dialog, report and delete steps
 * act on, and starId, Star, RelyId and pageindex carry state between a request and its result.
 * setListener uses adapter, menuPb and dialogDelOrReport, which initData creates, so it can only
 * run after initData.
 */
package com.lanronor.circle.Comment_details;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.adapter.GridViewPicViewAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.dialog.DialogOK;
import com.lanronor.admin.dialog.DialogOKListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imageview.PhotoList;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.NoScrollGridView;
import com.lanronor.admin.widget.NoScrollListView;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Data.BbsGetAlertReasonData;
import com.lanronor.circle.Data.BbsTopicReplyListData;
import com.lanronor.circle.Data.CommentData;
import com.lanronor.circle.Data.StarUserHeadData;
import com.lanronor.circle.MyCircle.MyCircle;
import com.lanronor.circle.adapter.FragmentCommentAdapter;
import com.lanronor.circle.dialog.DialogDelOrReport;
import com.lanronor.circle.infocenter.JuBao;
import com.lanronor.circle.popuwindow.MenuPb;
import com.lanronor.circle.praise.PraiseView;
import com.lanronor.circle.utils.ToastUtil;
import com.lanronor.circle.widget.PullScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论--详情
 */
public class Comment extends BaseTitleActivity implements View.OnClickListener, DialogOKListener, HttpResult {

    /**
     * Request codes passed to each HttpRequest call and handed back as i in Resule: FOUND is topic
     * detail, FOUND1 like toggle, FOUND2 reply add, FOUND3 one page of replies, FOUND4 topic
     * delete, FOUND5 report, FOUND6 set tag, FOUND7 reply delete.
     */
    private static final int FOUND = 0;

    private static final int FOUND1 = 1;

    private static final int FOUND2 = 2;

    private static final int FOUND3 = 3;

    private static final int FOUND4 = 4;

    private static final int FOUND5 = 5;

    private static final int FOUND6 = 6;

    private static final int FOUND7 = 7;

    /**
     * Request codes for the BbsGetAlertReason screen; onActivityResult uses them to report the
     * topic itself (reply id "0") or the reply at index.
     */
    private static final int REPORT_TOPIC = 0;

    private static final int REPORT_REPLY = 1;

    private DialogOK dialogOk;
    private RoundImageView iv_photo;
    private ImageView iv_sex;
    private TextView tv_nickName;
    private TextView tv_tagsList;
    private TextView tv_content;
    private TextView tv_groupName;
    private TextView tv_starCount;
    private TextView tv_relyCount;
    private TextView tv_date;

    private NoScrollGridView mGridView;

    private RelativeLayout rl_starCon;
    private LinearLayout layout_add;
    private PraiseView iv_StarContent;
    private ImageView iv_relyCount;
    private EditText et_content;
    private Button btn_send;


    private NoScrollListView mListView;

    private FragmentCommentAdapter adapter;

    /**
     * Topic id, taken from the "id" extra unless a push payload carries a non-empty msgid, which
     * then replaces it.
     */
    private String Id;

    private View footerView;

    private ProgressBar pb;

    private TextView tv_msg;

    private RelativeLayout relativelayput;

    private MenuPb menuPb;

    private String projectId;
    private String userId;
    /**
     * Author of the shown topic, set from the detail response; compared with userId to decide menu
     * options and whether replies may be deleted.
     */
    private String bbsUserId;

    /**
     * Image paths of the topic, split from the comma-separated imgUrls; reassigned on each detail
     * load that has images and passed whole to PhotoList.
     */
    private List<String> filepath = new ArrayList<>();

    /**
     * Page to request next: reset to 1 by pull-to-refresh and refresh(), and advanced in the
     * FOUND3 branch only when more pages remain.
     */
    private int pageindex = 1;

    private int totalPage = 1;

    private HttpRequest httpRequest;

    /**
     * Value sent with the last like request, "1" to like and "0" to unlike; the FOUND1 branch
     * reads it to move the count up or down.
     */
    private String Star = "";

    /**
     * "0" means the viewer has not liked the topic, anything else means liked; set from the detail
     * response and flipped locally after a like request succeeds.
     */
    private String starId = "0";

    /**
     * Id of the reply being answered; "0" means the reply goes to the topic itself, and it returns
     * to "0" after a reply is sent.
     */
    private String RelyId = "0";

    /**
     * Becomes true once a like or reply succeeds, so onBtnCancel knows to hand the new counts back
     * to the calling screen.
     */
    private boolean isStarOrReply = false;

    private String starCount;

    private String relyCount;

    private List<BbsTopicReplyListData> bbsTopicReplyListDatas;

    private DialogDelOrReport dialogDelOrReport;

    /**
     * Position of the reply last tapped in the list; the reply, report and delete actions all read
     * the reply at this position.
     */
    private int index = 0;

    private GridViewPicViewAdapter gridAdapter;

    /**
     * "0" marks an ordinary viewer; any other value unlocks the recommend options and reply
     * deletion for every reply.
     */
    private String adminId = "0";

    /**
     * Relative avatar path of the topic author, kept so it can be passed to MyCircle when the
     * avatar is tapped.
     */
    private String headUrl;

    private SwipeRefreshLayout swiperefresh;

    private PullScrollView mPullScrollView;

    @Override
    public int getMainLayout() {
        return R.layout.comment_xiangqing;
    }

    @Override
    public void initView() {
        setTitle("内容详情");
        updateSuccessView();
        setResourceRight1(R.mipmap.icon_more);
        swiperefresh = getViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light);
        mPullScrollView = getViewById(R.id.mPullScrollView);
        mListView = getViewById(R.id.mListView);
        // The footer holds the load-more spinner and status text; it is added to the list here and
        // toggled by setLoadData and the paging branch.
        footerView = getLayoutInflater().inflate(R.layout.refresh_recyclerview_footer, null);
        pb = getViewById(footerView, R.id.pb);
        tv_msg = getViewById(footerView, R.id.tv_msg);
        mListView.addFooterView(footerView);
        iv_photo = getViewById(R.id.iv_photo);
        iv_photo.setFocusableInTouchMode(true);
        iv_sex = getViewById(R.id.iv_sex);
        tv_nickName = getViewById(R.id.tv_nickName);
        tv_tagsList = getViewById(R.id.tv_tagsList);
        tv_content = getViewById(R.id.tv_content);
        tv_groupName = getViewById(R.id.tv_groupName);
        tv_starCount = getViewById(R.id.tv_starCount);
        tv_relyCount = getViewById(R.id.tv_relyCount);
        tv_date = getViewById(R.id.tv_date);
        mGridView = getViewById(R.id.mGridView);
        rl_starCon = getViewById(R.id.rl_starCon);
        // Hidden until the detail response arrives: the liker row shows only when liker avatars
        // exist, and relativelayput becomes visible in the FOUND branch.
        rl_starCon.setVisibility(View.GONE);
        layout_add = getViewById(R.id.layout_add);
        iv_StarContent = getViewById(R.id.iv_StarContent);
        iv_relyCount = getViewById(R.id.iv_relyCount);
        et_content = getViewById(R.id.et_content);
        btn_send = getViewById(R.id.btn_send);
        relativelayput = getViewById(R.id.relativelayput);
        relativelayput.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        dialogOk = new DialogOK(this, this);
        gridAdapter = new GridViewPicViewAdapter(this, filepath);
        mGridView.setAdapter(gridAdapter);
        projectId = MyShared.GetString(this, "projectId", "");
        userId = MyShared.GetString(this, "userId", "");
        Id = getIntent().getStringExtra("id");
        // A push notification may open this screen; if its extra JSON holds a non-empty msgid,
        // that topic is shown instead of the "id" extra.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extra)) {
                extra = JsonUtil.getString(extra, "msgid");
                Id = TextUtils.isEmpty(extra) ? Id : extra;
            }
        }
        httpRequest = new HttpRequest(this, this);
        menuPb = new MenuPb(this);
        // Until the detail response decides who the viewer is, only the fourth menu option
        // (report) is enabled.
        menuPb.setViewStatus(false, false, false, true);
        dialogDelOrReport = new DialogDelOrReport(this);
        dialogDelOrReport.setLayouDeleteEnable(false);
        bbsTopicReplyListDatas = new ArrayList<>();
        adapter = new FragmentCommentAdapter(this, bbsTopicReplyListDatas);
        mListView.setAdapter(adapter);
        // Both requests go out at once and finish independently; each is handled by its own branch
        // in Resule.
        Postdetails();
        bbsTopicReplyList("", "");
        JuBao.isRefresh = true;
    }

    @Override
    public void setListener() {
        mListView_onitemListener();
        mListView_onitemlongListener();
        setonPullScrollViewLoadListener();
        setOnRefreshListener();
        mGridView_onitemListener();
        setonFragmentCommentAdapterListener();
        setonMenuPbListener();
        setOnPraisClickListener();
        setonDialogDelOrReportListener();
        rl_starCon.setOnClickListener(this);
        iv_StarContent.setOnClickListener(this);
        iv_relyCount.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
    }

    /**
     * 举报或删除
     */
    private void setonDialogDelOrReportListener() {
        dialogDelOrReport.setonDialogDelOrReportListener(new DialogDelOrReport.onDialogDelOrReportListener() {
            @Override
            public void DialogDelOrReport(int i) {
                // Option 0 starts a reply to the tapped reply by storing its id in RelyId, option
                // 1 opens the reason picker to report it, and option 2 deletes it; all three use
                // index, which the list item click sets first.
                if (i == 0) {
                    BbsTopicReplyListData bbsTopicReplyListData = bbsTopicReplyListDatas.get(index);
                    RelyId = bbsTopicReplyListData.getId();
                    et_content.setHint("回复" + StringUtils.getString(bbsTopicReplyListData.getNickName()) + "：");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows or hides the keyboard depending on its current state,
                    // so the viewer can type the reply straight away.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (i == 1) {
                    Intent intent = new Intent(Comment.this, BbsGetAlertReason.class);
                    startActivityForResult(intent, REPORT_REPLY);
                } else if (i == 2) {
                    BbsTopicReplyListData bbsTopicReplyListData = bbsTopicReplyListDatas.get(index);
                    String replyId = bbsTopicReplyListData.getId();
                    bbsTopicReplyDelete(replyId);
                }
            }
        });
    }

    private void setOnPraisClickListener() {
        iv_StarContent.setOnPraisClickListener(new PraiseView.OnPraisClickListener() {
            @Override
            public void onPraisClick() {
                bbsTopicStar();
            }
        });
    }

    private void setonMenuPbListener() {

        menuPb.setonMenuPbListener(new MenuPb.onMenuPbListener() {
            @Override
            public void MenuPbListener(int i) {
                // Option 0 asks for confirmation and deletes the topic only through onOK; options
                // 1 and 2 turn the recommend tag on and off; option 3 reports the topic.
                if (i == 0) {
                    dialogOk.setContent("确定删除吗？");
                    dialogOk.show();
                } else if (i == 1) {
                    bbsTopicSetTag("推荐", "on");
                } else if (i == 2) {
                    bbsTopicSetTag("推荐", "off");
                } else if (i == 3) {
                    Intent intent = new Intent(Comment.this, BbsGetAlertReason.class);
                    startActivityForResult(intent, REPORT_TOPIC);
                }
            }
        });

    }

    private void setonFragmentCommentAdapterListener() {
        adapter.setonFragmentCommentAdapterListener(new FragmentCommentAdapter.onFragmentCommentAdapterListener() {
            @Override
            public void lookInfoListener(int position) {
                // Opens the circle page of the reply's author, passing id, nickname and avatar
                // path taken from the reply row.
                BbsTopicReplyListData bbsTopicReplyListData=bbsTopicReplyListDatas.get(position);
                Intent intent = new Intent(Comment.this, MyCircle.class);
                intent.putExtra("bbsUserId", bbsTopicReplyListData.getBbsUserId());
                intent.putExtra("nickName", bbsTopicReplyListData.getNickName());
                intent.putExtra("headUrl", bbsTopicReplyListData.getHeadUrl());
                startActivity(intent);
            }
        });
    }

    private void mListView_onitemlongListener() {
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the list size are the footer view, so only real reply rows
                // are copied to the clipboard.
                if (position < bbsTopicReplyListDatas.size()) {
                    // 获取手机震动服务
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(100);//震动100毫秒
                    ClipboardManager cm = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));

                    // 将文本内容放到系统剪贴板里。
                    cm.setText(StringUtils.getString(bbsTopicReplyListDatas.get(position)
                            .getCont()));
                    ToastUtil.showToast(Comment.this, "复制成功");
                }
                // Returning true consumes the long press, so the item click dialog does not open
                // as well.
                return true;
            }
        });
    }

    private void setOnRefreshListener() {
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a load-more request is running; otherwise paging restarts at page
                // 1, load-more is enabled again, and only the reply list is reloaded.
                if (!mPullScrollView.isLoadding()) {
                    pageindex = 1;
                    mPullScrollView.canLoad(true);
                    setLoadData(true);
                    bbsTopicReplyList("", "");
                }
            }
        });
    }

    private void mGridView_onitemListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Comment.this, PhotoList.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                // The full path list and the tapped position go to the photo viewer, so it can
                // start on that image and page through the rest.
                bundle.putSerializable("urls", (Serializable) filepath);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void setonPullScrollViewLoadListener() {
        mPullScrollView.setonPullScrollViewLoadListener(new PullScrollView.onPullScrollViewLoadListener() {
            @Override
            public void PullScrollViewLoadListener() {
                Log.e("dd", "setonPullScrollViewLoadListener");
                // Ignored while pull-to-refresh is active; pageindex was already advanced by the
                // previous FOUND3 result, so this fetches the next page.
                if (!swiperefresh.isRefreshing()) {
                    footerView.setVisibility(View.VISIBLE);
                    bbsTopicReplyList("", "");
                }

            }
        });
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        // Opens the topic menu anchored to the right title icon; which options it shows was set by
        // the latest detail response.
        menuPb.showPopupWindow(getM_right1());
    }


    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < bbsTopicReplyListDatas.size()) {
                    index = position;
                    BbsTopicReplyListData bbsTopicReplyListData = bbsTopicReplyListDatas.get(position);
                    Log.e("adminId", adminId);
                    Log.e("bbsUserId", StringUtils.getString(bbsUserId));
                    Log.e("getBbsUserId", bbsTopicReplyListData.getBbsUserId());
                    Log.e("userId", userId);
                    // Delete is enabled when the viewer is an admin, wrote the topic, or wrote the
                    // reply; with adminId "0", author "7", userId "9" and reply author "9", the
                    // last test fails and delete stays on.
                    if ("0".equals(adminId) && !TextUtils.equals(bbsUserId, userId)
                            && !TextUtils.equals(bbsTopicReplyListData.getBbsUserId(), userId)) {
                        dialogDelOrReport.setLayouDeleteEnable(false);
                    } else {
                        dialogDelOrReport.setLayouDeleteEnable(true);
                    }

                    dialogDelOrReport.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_starCon:
                Intent intent = new Intent(this, StarList.class);
                intent.putExtra("Id", Id);
                startActivity(intent);
                break;
            case R.id.iv_relyCount:
                // Scrolls the page to the top of the reply list 200 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullScrollView.scrollTo(0, mListView.getTop());
                    }
                }, 200);
                break;
            case R.id.btn_send:
                String relyContent = StringUtils.getEditText(et_content);
                if (TextUtils.isEmpty(relyContent)) {
                    ToastUtil.showToast(Comment.this, "请输入内容");
                } else {
                    // RelyId is "0" unless a reply was chosen in the dialog, so the text goes
                    // either to the topic or as an answer to that reply.
                    bbsTopicReplyAdd(RelyId, relyContent);
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_content
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入法
                }
                break;
            case R.id.iv_photo:
                intent = new Intent(this, MyCircle.class);
                intent.putExtra("bbsUserId", bbsUserId);
                intent.putExtra("nickName", StringUtils.getText(tv_nickName));
                intent.putExtra("headUrl", headUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onOK() {
        // Confirming the dialog is the only path to deleting the topic; onCancel does nothing.
        bbsTopicDelete();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void Resule(String json, int i) {
        JSONObject jsonObject = JsonUtil.getJSONObject(json);
        if (i == FOUND) {
            setShowRight1(true);
            relativelayput.setVisibility(View.VISIBLE);
            String result = JsonUtil.getString(jsonObject, "result");
            CommentData data = JsonUtil.convertJsonToObject(result, CommentData.class);
            if (data != null) {
                headUrl = StringUtils.getString(data.getHeadUrl());
                // The server gives a relative avatar path, which is prefixed with the image host
                // to form the full URL.
                String photoUrl = "http://img-host.example:8001/" + headUrl;
                ImageLoader.getInstance().displayImage(photoUrl, iv_photo, ImageLoaderConfig.initDisplayOptions(false));
                bbsUserId = data.getBbsUserId();
                tv_nickName.setText(StringUtils.getString(data.getNickName()));
                tv_tagsList.setText(StringUtils.getString(data.getTagsList()));
                tv_content.setText(StringUtils.getString(data.getCont()));
                tv_groupName.setText(StringUtils.getString(data.getGroupName()));
                starCount = StringUtils.getString(data.getStarCount());
                tv_starCount.setText(StringUtils.getString(data.getStarCount()));
                relyCount = StringUtils.getString(data.getRelyCount());
                tv_relyCount.setText(StringUtils.getString(data.getRelyCount()));
                String friendly_time = StringUtils.getString(data.getPubDate());
                friendly_time = StringUtils.friendly_time(friendly_time);
                tv_date.setText(friendly_time);
                if ("男".equals(data.getSex())) {
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setImageResource(R.mipmap.icon_sex_man);
                } else if ("女".equals(data.getSex())) {
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setImageResource(R.mipmap.icon_sex_woman);
                } else {
                    iv_sex.setVisibility(View.GONE);
                }
                starId = StringUtils.getString(data.getStarId());
                // The like icon is set to match the server state and animated either way.
                if ("0".equals(starId)) {//0代表没点赞
                    iv_StarContent.setChecked(false);
                    iv_StarContent.startAnimator();
                } else {//对点赞为有值
                    iv_StarContent.setChecked(true);
                    iv_StarContent.startAnimator();
                }
                String imgUrls = StringUtils.getString(data.getImgUrls());
                // Images are replaced only when the response lists some; an empty imgUrls leaves
                // the grid as it was.
                if (!TextUtils.isEmpty(imgUrls)) {
                    filepath = StringUtils.splitStr2List(imgUrls, ",");
                    gridAdapter.setContentList(filepath);
                }
                // The liker avatars are parsed from the raw result object, separately from the
                // CommentData conversion above.
                JSONObject headContentJson = JsonUtil.getJSONObject(jsonObject, "result");
                if (headContentJson != null) {
                    String starUserHead = JsonUtil.getString(headContentJson, "starUserHead");
                    List<StarUserHeadData> starUserHeadDatas = JsonUtil.convertJsonToList(starUserHead, new TypeToken<List<StarUserHeadData>>() {
                    }.getType());
                    data.setHeadUrlDatas(starUserHeadDatas);
                    setstarUserContent(data.getHeadUrlDatas());
                }
                adminId = data.getAdminId();
                // Menu flags: an ordinary viewer who wrote the topic gets delete and report, other
                // ordinary viewers get report only, and an admin gets delete, report and either
                // "recommend on" (isTop "0") or "recommend off".
                if ("0".equals(adminId)) {
                    // 自己发的
                    if (TextUtils.equals(bbsUserId, userId)) {
                        menuPb.setViewStatus(true, false, false, true);
                    } else {
                        menuPb.setViewStatus(false, false, false, true);
                    }
                } else {
                    if (!"0".equals(data.getIsTop())) {
                        menuPb.setViewStatus(true, false, true, true);
                    } else if ("0".equals(data.getIsTop())) {
                        menuPb.setViewStatus(true, true, false, true);
                    }
                }

            }

        } else if (i == FOUND1) {
            isStarOrReply = true;
            // Local count update: with starCount "5" and Star "1" the count becomes 6 and starId
            // becomes "1"; with Star "0" the count drops by one but never below 0. refresh() then
            // reloads the detail from the server.
            int starCount = StringUtils.stringToInt(this.starCount, 0);
            if (Star.equals("1")) {
                starCount++;
                starId = "1";
            } else {
                starId = "0";
                if (starCount != 0) {
                    starCount--;
                }
            }
            this.starCount = starCount + "";
            refresh();
        } else if (i == FOUND2) {
            isStarOrReply = true;
            // After a reply is added, the detail and the first reply page are reloaded, the input
            // is cleared, and the next reply goes to the topic again.
            refresh();
            et_content.setText("");
            RelyId = "0";
            et_content.setHint("我也来说一句吧");
        } else if (i == FOUND3) {
            String result = JsonUtil.getString(jsonObject, "result");
            List<BbsTopicReplyListData> replyList = JsonUtil.convertJsonToList(result, new
                    TypeToken<List<BbsTopicReplyListData>>() {
            }.getType());
            // Page 1 replaces the whole list, so a refresh does not duplicate rows; later pages
            // are appended.
            if (pageindex == 1) {
                bbsTopicReplyListDatas = replyList;
            } else {
                bbsTopicReplyListDatas.addAll(replyList);
            }
            adapter.setContentList(bbsTopicReplyListDatas);
            // A missing totalPage counts as 1. With totalPage 3, page 1 moves pageindex to 2 and
            // hides the footer; once page 3 arrives, load-more turns off and the footer reads all
            // loaded.
            totalPage = StringUtils.stringToInt(JsonUtil.getString(jsonObject, "totalPage"), 1);
            if (pageindex >= totalPage) {
                setLoadData(false);
                mPullScrollView.canLoad(false);
            } else {
                pageindex++;
                footerView.setVisibility(View.GONE);
            }

        } else if (i == FOUND4) {
            ToastUtil.showToast(Comment.this, JsonUtil.getString(jsonObject, "result"));
            // The topic is gone, so the screen closes with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else if (i == FOUND5) {
            ToastUtil.showToast(Comment.this, "举报成功");
        } else if (i == FOUND6) {
            ToastUtil.showToast(Comment.this, "设置成功");
            // The detail is reloaded so the menu swaps between "recommend on" and "recommend off".
            Postdetails();
        } else if (i == FOUND7) {
            ToastUtil.showToast(Comment.this, "删除成功");
            // The deleted reply is removed locally at index rather than reloading the list; the
            // detail is reloaded to refresh the counts.
            bbsTopicReplyListDatas.remove(index);
            adapter.notifyDataSetChanged();
            Postdetails();
        }
    }

    private void setstarUserContent(List<StarUserHeadData> datas) {
        // Old avatars are cleared first so repeated detail loads do not stack; one avatar view is
        // inflated per liker, and the row is hidden when the list is empty.
        if (!StringUtils.isEmpty(datas)) {
            rl_starCon.setVisibility(View.VISIBLE);
            layout_add.removeAllViews();
            for (StarUserHeadData starUserHeadData : datas) {
                View view = LayoutInflater.from(this).inflate(R.layout.circle_comment_item, null);
                RoundImageView iv_photo = getViewById(view, R.id.iv_photo);
                String photoUrl = "http://img-host.example:8001/" + StringUtils.getString(starUserHeadData.getHeadUrl());
                ImageLoader.getInstance().displayImage(photoUrl, iv_photo, ImageLoaderConfig.initDisplayOptions(false));
                layout_add.addView(view);
            }
        } else {
            rl_starCon.setVisibility(View.GONE);
        }
    }

    @Override
    public void dataError(int type) {

    }

    @Override
    public void dataSuccess(int type) {

    }

    @Override
    public void dataComplete(int type) {
        // Runs for every request type, ending both the swipe spinner and the load-more flag so the
        // next refresh or load can start.
        swiperefresh.setRefreshing(false);
        mPullScrollView.setLoadding(false);
    }

    private void refresh() {
        // pageindex is reset before both calls, so the detail and the reply list each request page
        // 1.
        pageindex = 1;
        Postdetails();
        bbsTopicReplyList("", "");
    }

    /**
     * Sets the footer to a loading state (spinner plus text) or to the all-loaded state with no
     * spinner.
     */
    private void setLoadData(final boolean flage) {
        if (flage) {
            pb.setVisibility(View.VISIBLE);
            tv_msg.setText("正在加载...");

        } else {
            pb.setVisibility(View.GONE);
            tv_msg.setText("已加载全部");
        }
    }


    private void Postdetails() {
        httpRequest.Postdetails(pageindex, Id, FOUND);
    }

    private void bbsTopicStar() {
        // Sends the opposite of the current state: starId "0" sends "1" to like, any other value
        // sends "0" to unlike.
        if ("0".equals(starId)) {
            Star = "1";
        } else {
            Star = "0";
        }
        httpRequest.bbsTopicStar(projectId, Id, Star, FOUND1);
    }

    private void bbsTopicReplyAdd(String RelyId, String relyContent) {
        httpRequest.bbsTopicReplyAdd(projectId, Id, RelyId, relyContent, FOUND2);
    }

    private void bbsTopicReplyList(String bbsUserId, String userId) {
        // Each page request uses the current pageindex; callers pass empty strings for the two
        // user filters.
        httpRequest.bbsTopicReplyList(Id, bbsUserId, userId, 1 + "", pageindex, FOUND3);
    }

    private void bbsTopicDelete() {
        httpRequest.bbsTopicDelete(Id, projectId, FOUND4);
    }

    private void bbsTopicAlertAdd(String replyId, String alertReason) {
        httpRequest.bbsTopicAlertAdd(Id, projectId, replyId, alertReason, FOUND5);
    }

    private void bbsTopicSetTag(String tag, String type) {
        httpRequest.bbsTopicSetTag(projectId, Id, tag, type, FOUND6);
    }

    private void bbsTopicReplyDelete(String replyId) {
        httpRequest.bbsTopicReplyDelete(replyId, projectId, FOUND7);
    }


    @Override
    public void onBtnCancel() {
        // The counts and like state go back to the caller only if a like or reply succeeded here,
        // so unchanged screens return no data.
        if (isStarOrReply) {
            Intent intent = new Intent();
            intent.putExtra("relyCount", relyCount);
            intent.putExtra("starCount", starCount);
            intent.putExtra("starId", starId);
            setResult(0, intent);
        }
        super.onBtnCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives null data, and nothing is reported.
        if (data != null) {
            if (requestCode == REPORT_TOPIC) {
                Bundle bundle = data.getExtras();
                Serializable serializable = bundle.getSerializable("data");
                if (serializable != null) {
                    BbsGetAlertReasonData dataContent = (BbsGetAlertReasonData) serializable;
                    String otherreson = bundle.getString("otherreson");

                    String alertReason = StringUtils.getString(dataContent.getTxt());

                    // When the chosen reason is the "other" option, the free text the viewer typed
                    // is appended on a new line.
                    if ("其它".equals(alertReason)) {
                        alertReason += "\n" + otherreson;
                    }

                    bbsTopicAlertAdd("0", alertReason);//举报文章
                }
            } else if (requestCode == REPORT_REPLY) {
                Bundle bundle = data.getExtras();
                Serializable serializable = bundle.getSerializable("data");
                if (serializable != null) {
                    BbsGetAlertReasonData dataContent = (BbsGetAlertReasonData) serializable;
                    String otherreson = bundle.getString("otherreson");
                    String alertReason = StringUtils.getString(dataContent.getTxt());
                    if ("其它".equals(alertReason)) {
                        alertReason += "\n" + otherreson;
                    }
                    // The report targets the reply at index, which the item click set before the
                    // dialog opened the picker.
                    bbsTopicAlertAdd(bbsTopicReplyListDatas.get(index).getId(), alertReason);//对评论回复进行举报
                }
            }
        }

    }
}
