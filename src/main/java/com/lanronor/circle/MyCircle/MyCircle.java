/*
 * Shows a community user's profile page: a header with follow, fan and circle counts, name, motto
 * and avatar, above a paged list of that user's posts. initData compares the signed-in userId from
 * shared preferences with the "bbsUserId" extra, and that single test decides which requests run,
 * which buttons are shown and where each tap leads. All requests go through one HttpRequest;
 * replies come back to Resule tagged with the method code passed at call time, and dataComplete
 * ends the list's refresh and load indicators. The paging fields pageindex and totalPage are
 * shared by the request helpers, Resule and the refresh paths. Tapping a post opens Comment, and
 * onActivityResult then updates or removes the row at index.
 */
package com.lanronor.circle.MyCircle;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imageview.PhotoDetail;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.provider.FileStorage;
import com.lanronor.admin.provider.ImageUtil7_0;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.Community_particulars_Data;
import com.lanronor.circle.PersonPage.PersonInfoUpdate;
import com.lanronor.circle.adapter.Community_particulars_Adapter;
import com.lanronor.circle.main.Community;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//先对界面UI布局进行初始化  然后对数据进行初始化  然后数据更新   然后通过判断是我的还是TA要请求不同的内容和不同的界面  在IF里进行不同的请求和更换不同的界面  然后通过判断不同的状态更换不同的UI 和判断是否执行何种动作
public class MyCircle extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    private LinearLayout attention;//关注
    private LinearLayout fans;//粉丝
    private LinearLayout circle;//圈子
    private LinearLayout inbox;//收件箱
    private TextView groupNum;//圈子长度的个数
    private TextView fansNum;//粉丝个数
    private TextView watchNum;//关注的个数
    private TextView tv_message;//发消息
    private ImageView iv_watch;//关注按钮
    /**
     * Pull-to-refresh list; the header view added in initView takes position 0, so data rows are
     * offset by one in click positions.
     */
    private PullToRefreshListView mListView;

    private Button btn_profile;
    private ImageView iv_photo;

    /**
     * Signed-in user from shared preferences, "" when absent, so it is never null; every own-page
     * test calls equals on it.
     */
    private String userId;
    /**
     * Profile being shown, from the "bbsUserId" extra; if the extra is missing this is null,
     * userId.equals(null) is false, and the page behaves as someone else's.
     */
    private String bbsUserId;
    private String projectId;
    /**
     * Shared by all requests; each reply reaches Resule with the method code given when the
     * request was made.
     */
    private HttpRequest httpRequest;

    private TextView name;//姓名
    private String Status;// 判断是否关注过该用户
    private String nickName;//名字
    private TextView tv_motto;//简介
    private String headUrl;//头像
    /**
     * 1 when the viewer follows the shown user, 0 when not; set from FOUND3 and FOUND2 replies and
     * read by the follow button.
     */
    private int watchStatus;//判断关注状态
    /**
     * 0 on the own page and 1 on another user's page; the inbox tap uses it to choose between
     * Text_String and Etter.
     */
    private int sixinzhuangtai;//判断私信状态
    private String watch;// the follow state last sent, "1" or "0"


    /**
     * Remembers the dialog choice so the permission result (request 103) reopens the same source,
     * camera or album.
     */
    private boolean isClickCamera;
    /**
     * Returned when the camera is opened; needed later to resolve the camera photo path and passed
     * to the album path helper.
     */
    private Uri imageUri;
    /**
     * Local path of the last chosen image; a cancelled pick leaves the previous path here.
     */
    private String img_url1 = "";
    /**
     * Request code for the Comment screen; its value 0 is only compared against requestCode, never
     * against reply method codes.
     */
    private static final int UPDATE = 0;
    /**
     * Public and static so another screen can ask for a reload; onResume clears it before
     * reloading, so each request is served once.
     */
    public static boolean isRefresh;//判断界面是否执行更新动作
    private Community_particulars_Adapter adapter;
    /**
     * Backs the adapter; on page 1 Resule replaces the reference with the parsed list, so item
     * clicks and results must read this field and not an older copy.
     */
    private List<Community_particulars_Data> community_particulars_datas;
    /**
     * Reply codes handed back to Resule: FOUND1 avatar upload, FOUND2 follow change, FOUND3 follow
     * status, FOUND4 counts and profile, FOUND5 the other user's posts; the own-post list uses a
     * literal 0.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    private static final int FOUND2 = 2;
    private static final int FOUND3 = 3;
    private static final int FOUND4 = 4;
    private static final int FOUND5 = 5;
    private static final int FOUND6 = 6;
    /**
     * pageindex is the next page to request; totalPage comes from the last list reply and defaults
     * to 1.
     */
    private int pageindex = 1, totalPage = 1;
    private String Tag = "";
    private String Motto;
    private String BbsUserId;
    /**
     * Zero-based row of the post last opened, used when the Comment screen returns.
     */
    private int index = 0;
    private int flags = 0;
    private String groupId = "";

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        setTitle("个人主页");
        updateSuccessView();
        mListView = (PullToRefreshListView) getViewById(R.id.mListView);
        View view = getLayoutInflater().inflate(R.layout.circle_fragment_mycircle_headview, null);
        // Added here before initData sets the adapter, which older Android versions require for
        // ListView headers.
        mListView.getListView().addHeaderView(view);
        attention = (LinearLayout) getViewById(R.id.attention);
        fans = (LinearLayout) getViewById(R.id.fans);
        circle = (LinearLayout) getViewById(R.id.circle);
        inbox = (LinearLayout) getViewById(R.id.inbox);
        tv_message = (TextView) this.getViewById(R.id.textview);
        iv_watch = (ImageView) getViewById(R.id.button);
        iv_photo = (ImageView) getViewById(R.id.iv_photo);
        name = (TextView) getViewById(R.id.name);
        groupNum = (TextView) getViewById(R.id.groupNum);
        fansNum = (TextView) getViewById(R.id.fansNum);
        watchNum = (TextView) getViewById(R.id.watchNum);
        tv_motto = (TextView) getViewById(R.id.tv_name);

        flags = getIntent().getFlags();
        btn_profile = (Button) getViewById(R.id.button1);
    }

    @Override
    public void initData() {
        httpRequest = new HttpRequest(this, this);
        community_particulars_datas = new ArrayList<Community_particulars_Data>();
        adapter = new Community_particulars_Adapter(this, community_particulars_datas);
        mListView.setAdapter(adapter);
        // Both ids are read before the own-page test below, which needs them.
        userId = MyShared.GetString(this, "userId", "");
        projectId = MyShared.GetString(this, "projectId", "");
        bbsUserId = getIntent().getStringExtra("bbsUserId");

        // Own page: the right title icon opens the profile editor through action_Right1, the
        // follow and profile buttons are hidden, and only counts and the own post list are
        // requested.
        if (userId.equals(bbsUserId)) {
            tv_message.setText("我的私信");
            setShowRight1(true);
            sixinzhuangtai = 0;
            setResourceRight1(R.mipmap.bianji);
            setResourceRight1Size(20, 20);
            iv_watch.setVisibility(View.GONE);
            btn_profile.setVisibility(View.GONE);
            bbsUserInfoCount(userId);
            ListForUser();


        } else {
            if (!userId.equals(bbsUserId)) {
                // The three requests run in parallel; their replies arrive in any order through
                // Resule.
                bbsUserWatchStatus(); // 判断是否关注过该用户
                bbsUserInfoCount(bbsUserId); // 获取关注  粉丝 圈子个数

                bbsTopic();  // 获取TA的帖子列表
                sixinzhuangtai = 1;

                tv_message.setText("私信TA");
                // headUrl and nickName hold no reply data yet here; the FOUND4 reply sets the name
                // and reloads the avatar when it arrives.
                ImageLoader.getInstance().displayImage("http://imagehost.example:8001/" + headUrl, iv_photo, ImageLoaderConfig.initDisplayOptions(true));
                name.setText(nickName);

            }
        }

        mListView.startFirst();
    }

    @Override
    public void setListener() {
        attention.setOnClickListener(this);
        fans.setOnClickListener(this);
        circle.setOnClickListener(this);
        inbox.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        iv_watch.setOnClickListener(this);
        btn_profile.setOnClickListener(this);
        mListView_OnPullListener();// listview刷新
        mListView_onitemListener();// listview条目点击
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes Resule replace the list rather than append a duplicate
                // of the first page; load-more, turned off on the last page, is on again.
                pageindex = 1;
                mListView.setPullLoadEnabled(true);

                if (userId.equals(bbsUserId)) {
                    ListForUser();
                    bbsUserInfoCount(userId);
                } else {
                    if (!userId.equals(bbsUserId)) {
                        bbsUserWatchStatus(); // 判断是否关注过该用户
                        bbsTopic();  // 获取TA的帖子列表
                        bbsUserInfoCount(bbsUserId); // 获取关注  粉丝 圈子个数
                    }
                }
            }

            @Override
            public void onLoad() {
                // Load-more keeps pageindex as Resule left it, so it asks for the next page;
                // counts and follow status are fetched again each time.
                if (userId.equals(bbsUserId)) {
                    ListForUser();
                    bbsUserInfoCount(userId);
                } else {
                    if (!userId.equals(bbsUserId)) {
                        bbsUserWatchStatus(); // 判断是否关注过该用户
                        bbsTopic();  // 获取TA的帖子列表
                        bbsUserInfoCount(bbsUserId); // 获取关注  粉丝 圈子个数
                    }
                }
            }
        });
    }

    private void mListView_onitemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项是头部视图
                if (position < 1 || position > community_particulars_datas.size()) {
                    return;
                }
                index = position - 1;
                Intent intent = new Intent(MyCircle.this, Comment.class);
                intent.putExtra("id", community_particulars_datas.get(index).getId());
                startActivityForResult(intent, UPDATE);
            }
        });
    }
//这边是按钮的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention:
                // 关注
                Intent intent1 = new Intent(this, Attention.class);
                // Flag 0 opens the follow list and flag 1 the fan list in the same Attention
                // screen; either way the shown profile's id is passed.
                intent1.setFlags(0);
                if (userId.equals(bbsUserId)) {
                    intent1.putExtra("bbsUserId", userId);
                } else {
                    if (!userId.equals(bbsUserId)) {
                        intent1.putExtra("bbsUserId", bbsUserId);
                    }
                }
                startActivity(intent1);
                break;
            case R.id.fans:
                // 粉丝
                Intent intent2 = new Intent(this, Attention.class);
                intent2.setFlags(1);
                if (userId.equals(bbsUserId)) {
                    intent2.putExtra("bbsUserId", userId);
                } else {
                    if (!userId.equals(bbsUserId)) {
                        intent2.putExtra("bbsUserId", bbsUserId);
                    }
                }
                startActivity(intent2);
                break;
            case R.id.circle:
                // 圈子
                if (userId.equals(bbsUserId)) {
                    // The own circle list is opened with flag 0 and no id; another user's uses
                    // flag 1 plus that user's id.
                    Intent intent5 = new Intent(this, Community.class);
                    intent5.setFlags(0);
                    startActivity(intent5);
                } else {
                    if (!userId.equals(bbsUserId)) {
                        Intent intent4 = new Intent(this, Community.class);
                        intent4.setFlags(1);
                        intent4.putExtra("bbsUserId", bbsUserId);
                        startActivity(intent4);
                    }
                }
                break;
            case R.id.inbox:
                //判断是不是从TA的界面进来的
                if (sixinzhuangtai == 0) {
                    Intent intent = new Intent(this, Text_String.class);// 私信的内容对话框
                    startActivity(intent);
                } else {
                    if (sixinzhuangtai == 1) {
                        Intent intent6 = new Intent(this, Etter.class);
                        intent6.putExtra("bbsUserId", bbsUserId);
                        startActivity(intent6);
                    }
                }
                break;
            case R.id.iv_photo:
//对图片进行设置  将他自己的图片做成可以修改的点击事件
                if (userId.equals(bbsUserId)) {
                    // Position 0 is the album and position 1 the camera; isClickCamera is set
                    // before the helper runs so request 103 can repeat the same choice.
                    DialogSelect select = new DialogSelect(this, new DialogSelectListener() {

                        @Override
                        public void onItem(String content, int positon) {
                            if (positon == 0) {
                                isClickCamera = false;
                                ImageUtil7_0.selectFromAlbumPermissions(MyCircle.this);
                            } else if (positon == 1) {
                                isClickCamera = true;
                                imageUri = ImageUtil7_0.openCameraPermissions(MyCircle.this);
                            }
                        }
                    });
                    select.setTitle("上传");
                    select.setContentArray(ArrayUtils.selectphoto);
                    select.show();
                } else {
                    if (!userId.equals(bbsUserId)) {
                        // Another user's avatar opens a full-size viewer titled with the shown
                        // name, using the headUrl saved from the FOUND4 reply.
                        Intent intent = new Intent(this, PhotoDetail.class);
                        intent.putExtra("title", name.getText().toString());
                        intent.putExtra("url", "http://imagehost.example:8001/" + headUrl);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.button:
                // watchStatus is 1 when the viewer already follows this user, so the tap sends the
                // opposite state: "1" to follow, "0" to unfollow.
                if (watchStatus == 0) {
                    bbsUserWatch("1");
                } else if (watchStatus == 1) {
                    bbsUserWatch("0");
                }
                // Counts are requested alongside the follow change so the fan number can be
                // refreshed.
                bbsUserInfoCount(bbsUserId);
                break;
            case R.id.button1:
                // Flag 3 with the viewed user's id here, whereas action_Right1 opens the same
                // screen with flag 0 and the own id.
                Intent intent = new Intent(this, PersonInfoUpdate.class);
                intent.putExtra("bbsUserId", bbsUserId);
                intent.setFlags(3);
                startActivity(intent);


                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the album result and 101 is the camera result. Both upload the chosen image
        // as "image1". If the pick was cancelled or no path is available, they show a toast and
        // upload nothing; a cancelled pick keeps any earlier img_url1 without uploading it again.
        if (requestCode == 100) {// 图库
            if (resultCode == RESULT_OK) {
                img_url1 = ImageUtil7_0.getPickImagePath(this, data, imageUri);
                ImageLoader.getInstance().displayImage("file://" + img_url1, iv_photo, ImageLoaderConfig.initDisplayOptions(false));
            }
            Map<String, File> files = new HashMap<String, File>();
            if (resultCode != RESULT_OK || TextUtils.isEmpty(img_url1)) {
                Toast.makeText(this, "您至少上传一张图片！", Toast.LENGTH_LONG).show();
                return;
            }
            files.put("image1", new File(img_url1));
            setHeadUrl(files);
        } else if (requestCode == 101) {// 调用相机
            if (resultCode == RESULT_OK) {
                img_url1 = FileStorage.getCameraPhotoPath(this, imageUri);
                ImageLoader.getInstance().displayImage("file://" + img_url1, iv_photo, ImageLoaderConfig.initDisplayOptions(false));
            }
            Map<String, File> files = new HashMap<String, File>();
            if (resultCode != RESULT_OK || TextUtils.isEmpty(img_url1)) {
                Toast.makeText(this, "您至少上传一张图片！", Toast.LENGTH_LONG).show();
                return;
            }
            files.put("image1", new File(img_url1));
            setHeadUrl(files);
        } else if (requestCode == 103) {//请求权限 6.0+
            // A resultCode of 1 is taken as a refused permission; any other code proceeds to open
            // the camera or album as remembered.
            if (resultCode == 1) {
                Toast.makeText(this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
            } else if (isClickCamera) {
                imageUri = ImageUtil7_0.openCamera(this);
            } else {
                ImageUtil7_0.selectFromAlbum(this);
            }
        } else if (requestCode == UPDATE) {
            if (resultCode == RESULT_OK) {

                // RESULT_OK removes the row; with index 2, the rows after it shift up by one.
                community_particulars_datas.remove(index);
                adapter.setContentList(community_particulars_datas);

            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled return with data copies the reply count, star count and star id back
                // into the same row; without data the row is left as it was.
                Community_particulars_Data particulars = community_particulars_datas.get(index);
                if (data != null) {
                    particulars.setRelyCount(data.getStringExtra("relyCount"));
                    particulars.setStarCount(data.getStringExtra("starCount"));
                    particulars.setStarId(data.getStringExtra("starId"));
                    community_particulars_datas.set(index, particulars);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void setHeadUrl(Map<String, File> files_str) {


        // The upload reply comes back as FOUND1, which Resule does not read; dataComplete still
        // stops the list indicators.
        httpRequest.bbsUser1(files_str, FOUND1, userId);
    }

    @Override
    public void Resule(String data, int method) {
        // Parsed once for the list branches; a null result skips them and leaves the list
        // unchanged.
        JSONObject json = JsonUtil.getJSONObject(data);
        if (method == 0) {
            if (json != null) {
                List<Community_particulars_Data> community_particulars_datas1 = JsonUtil.convertJsonToList(JsonUtil.getString(json, "result"), new TypeToken<List<Community_particulars_Data>>() {
                }.getType());
                // Page 1 replaces the list and later pages append: with totalPage 3, replies for
                // pages 1 and 2 advance pageindex to 2 and 3, and the page 3 reply turns load-more
                // off.
                if (pageindex == 1) {
                    community_particulars_datas = community_particulars_datas1;
                } else {
                    community_particulars_datas.addAll(community_particulars_datas1);
                }

                adapter.setContentList(community_particulars_datas);
                // A missing or unparsable totalPage counts as 1, so the first page is also the
                // last.
                totalPage = StringUtils.stringToInt(JsonUtil.getString(json, "totalPage"), 1);
                if (pageindex >= totalPage) {
                    mListView.setHasMoreData(false);
                    mListView.setPullLoadEnabled(false);
                } else {

                    pageindex++;
                }
            }

        } else if (method == FOUND5) {
            if (json != null) {
                List<Community_particulars_Data> community_particulars_datas1 = JsonUtil.convertJsonToList(JsonUtil.getString(json, "result"), new TypeToken<List<Community_particulars_Data>>() {
                }.getType());
                if (pageindex == 1) {
                    community_particulars_datas = community_particulars_datas1;
                } else {
                    community_particulars_datas.addAll(community_particulars_datas1);
                }
                adapter.setContentList(community_particulars_datas);
                totalPage = StringUtils.stringToInt(JsonUtil.getString(json, "totalPage"), 1);
                if (pageindex >= totalPage) {
                    mListView.setHasMoreData(false);
                    mListView.setPullLoadEnabled(false);
                } else {
                    pageindex++;
                }
            }

        } else if (method != FOUND1) {
            if (method == FOUND4) {
                JSONObject json2 = JsonUtil.getJSONObject(data);
                if (json2 != null) {
                    // The counts and profile fields sit inside the "result" object of the reply.
                    json = JsonUtil.getJSONObject(json2, "result");
                    if (json != null) {
                        fansNum.setText(JsonUtil.getString(json, "fansNum"));//粉丝个数
                        watchNum.setText(JsonUtil.getString(json, "watchNum"));//关注个数
                        groupNum.setText(JsonUtil.getString(json, "groupNum"));//圈子个数
                        name.setText(JsonUtil.getString(json, "nickName"));//名字
                        String motto = JsonUtil.getString(json, "motto");//简介

                        // An empty motto leaves whatever text the view already shows.
                        if (!motto.equals("")) {
                            tv_motto.setText(motto);
                        }
                        // Saved so the avatar tap can open the full-size image.
                        headUrl = JsonUtil.getString(json, "headUrl");//头像
                        ImageLoader.getInstance().displayImage("http://imagehost.example:8001/" + headUrl, iv_photo, ImageLoaderConfig.initDisplayOptions(false));

                    }
                }
            } else if (method == FOUND2) {
                // The follow state is flipped locally when a FOUND2 reply arrives for the state
                // last sent and not yet shown, so a second reply for the same state changes
                // nothing. The reply body is not read.
                if (watchStatus == 1 && "0".equals(watch)) {
                    watchStatus = 0;
                    iv_watch.setBackgroundResource(R.mipmap.guanzhu);
                    // 取消关注
                } else if (watchStatus == 0 && "1".equals(watch)) {
                    iv_watch.setBackgroundResource(R.mipmap.yiguanzhu);
                    watchStatus = 1;
                }
            } else if (method == FOUND3) {
                JSONObject json3 = JsonUtil.getJSONObject(data);
                if (json3 != null) {
                    Status = JsonUtil.getString(json3, "result");

                    // A result of "1" means the viewer already follows this user and "0" means
                    // not. Any other value leaves the button and watchStatus as they were.
                    if (Status.equals("1")) {
                        watchStatus = 1;
                        iv_watch.setBackgroundResource(R.mipmap.yiguanzhu);
                    } else if (Status.equals("0")) {
                        iv_watch.setBackgroundResource(R.mipmap.guanzhu);
                        watchStatus = 0;
                    }
                }
            }
        }
    }

    @Override
    public void action_Right1(View v) {
        // The super call runs first, then the own profile editor opens.
        super.action_Right1(v);
        Intent intent = new Intent(this, PersonInfoUpdate.class);
        intent.putExtra("bbsUserId", userId);
        intent.setFlags(0);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 上界面通知数据变化
        if (isRefresh) {
            isRefresh = false;
            // Same reload as a pull refresh: page 1 replaces the list and load-more is enabled
            // again.
            pageindex = 1;
            mListView.setPullLoadEnabled(true);
            if (userId.equals(bbsUserId)) {
                ListForUser();
                bbsUserInfoCount(userId);
            } else {
                if (!userId.equals(bbsUserId)) {
                    bbsUserWatchStatus(); // 判断是否关注过该用户
                    bbsTopic();  // 获取TA的帖子列表
                    bbsUserInfoCount(bbsUserId); // 获取关注  粉丝 圈子个数
                }
            }
        }
    }

    @Override
    public void dataSuccess(int method) {

    }

    @Override
    public void dataError(int method) {

    }

    @Override
    public void dataComplete(int method) {
        // Stops both the refresh and load-more indicators, whichever request finished.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void ListForUser() {
        // The literal 0 is the method code Resule treats as the own-post list.
        httpRequest.ListForUser(pageindex, projectId, 0);
    }

    private void bbsTopic() {
        // Asks for the shown user's posts on page pageindex with an empty groupId and Tag; the
        // reply arrives as FOUND5.
        httpRequest.bbsTopic(pageindex, projectId, groupId, "1", Tag, bbsUserId, FOUND5, "");
    }

    private void bbsUserWatch(String status) {
        // Stored before sending so the FOUND2 reply can tell which state was asked for.
        watch = status;
        httpRequest.bbsUserWatch(projectId, bbsUserId, status, FOUND2);// 关注  取消关注
    }

    private void bbsUserWatchStatus() {
        // 判断是否关注过该用户
        httpRequest.bbsUserWatchStatus(projectId, bbsUserId, FOUND3);
    }

    private void bbsUserInfoCount(String bbsUserId) {

        // The parameter hides the field; callers pass userId on the own page and bbsUserId
        // otherwise, and the reply arrives as FOUND4.
        httpRequest.bbsUserInfoCount(bbsUserId, FOUND4);
    }

}
