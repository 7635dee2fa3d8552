/*
 * Lists the private messages sent to the logged-in user, page by page, in a pull-to-refresh list.
 * Every list load goes through bbsUserMsgListToMe with the current pageindex and request code
 * FOUND. Resule then either replaces the list (page 1) or appends to it, shows or hides the
 * empty-state layout, and moves pageindex forward or turns load-more off. Refresh, delete, and a
 * resume with isRefresh set all reset pageindex to 1 before loading, and dataComplete stops the
 * pull indicators after each request. Tapping a row opens the detail screen; long-pressing asks to
 * delete it.
 */
package com.lanronor.circle.MyCircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.dialog.DialogOK;
import com.lanronor.admin.dialog.DialogOKListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Data.Text_String_Data;
import com.lanronor.circle.adapter.FragmentLikeAdapter1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Text_String extends BaseTitleActivity implements HttpResult{
    /**
     * Request code for list loads; only responses carrying it are handled in Resule.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    private PullToRefreshListView mlistView;
    private FragmentLikeAdapter1 fragmentLikeAdapter;
    private List<Text_String_Data> text_string_datas;
    /**
     * Page to request next. After a successful load it is one past the page just shown, unless
     * that was the last page; for example, loading page 1 of 3 leaves it at 2.
     */
    private int pageindex = 1;
    private int totalPage = 1;//总的分页数，默认为1
    private String projectId;
    private String bbsUserId;
    private HttpRequest httpRequest;

    private LinearLayout layout_no;
    private ImageView iv_top_photo;
    private TextView tv_hint;
    private TextView tv_create;
    /**
     * Set by the message detail screen once a message is marked read; onResume reloads from page 1
     * when it is set and clears it.
     */
    public  static  boolean isRefresh=false;
    /**
     * Passed unchanged as the read-state argument of every list request.
     */
    private  String IsRead = "";
    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        setTitle("我的私信");
        updateSuccessView();

        mlistView = (PullToRefreshListView) getViewById(R.id.mListView);

        layout_no= (LinearLayout) getViewById(R.id.layout_no);
        tv_hint=(TextView)getViewById(R.id.tv_hint);
        tv_hint.setText("您还没有收到任何私信");
        tv_create=(TextView)getViewById(R.id.tv_create);
        tv_create.setVisibility(View.GONE);

        iv_top_photo=(ImageView)getViewById(R.id.iv_top_photo);
        iv_top_photo.setImageResource(R.mipmap.infoempty2x);


    }

    @Override
    public void initData() {
        // Both ids come from shared preferences and are sent with every list and delete request.
        projectId= MyShared.GetString(Text_String.this, "projectId", "");
        bbsUserId= MyShared.GetString(Text_String.this, "userId", "");

        text_string_datas = new ArrayList<>();
        // The adapter starts with this empty list; Resule later hands it a list through
        // setContentList, which may be a different object from this one.
        fragmentLikeAdapter = new FragmentLikeAdapter1(Text_String.this, text_string_datas);
        mlistView.setAdapter(fragmentLikeAdapter);


        httpRequest = new HttpRequest(this, this);

        // First load, with pageindex still at 1, so Resule treats the response as a fresh list.
        bbsUserMsgListToMe();
    }

    @Override
    public void setListener() {
        mListView_onPuListener();
        mListView_onitemListener();
        mListView_onitemLongListener();

    }

    private void mListView_onitemLongListener() {
        mlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Copied into a final local so the dialog callback can use it; the id is read at
                // long-press time, so the delete targets that row even if the list reloads before
                // OK is pressed.
                final String Id=text_string_datas.get(position).getId();
                DialogOK dialogOK=new DialogOK(Text_String.this, new DialogOKListener() {
                    @Override
                    public void onOK() {
                        // The delete is sent with request code FOUND1, and Resule ignores every
                        // code except FOUND, so the delete response has no effect on the list.
                        httpRequest.bbsUserMsgDelete(bbsUserId, projectId, Id, FOUND1);
                        // This reload is sent right after the delete, without waiting for its
                        // response (requests run one after another), and starts over from page 1
                        // like a refresh.
                        pageindex = 1;
                        bbsUserMsgListToMe();
                        mlistView.setPullLoadEnabled(true);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogOK.setTitle("提示");
                dialogOK.setContent("是否删除");
                dialogOK.setButtonName("删除", "取消");
                dialogOK.show();
                // Returning true marks the long press as handled, so the row's normal click, which
                // opens the detail screen, does not fire as well.
                return true;
            }
        });
    }

    /**
     * 进入私信详情页面
     */

    private void mListView_onitemListener() {

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Text_String.this, Text_String_Add.class);
                Bundle bundle = new Bundle();
                // The whole item travels as a Serializable for display; Id and bbsUserId also go
                // as plain extras, which the detail screen reads for the read request and the
                // avatar link.
                bundle.putSerializable("data", text_string_datas.get(position));
                intent.putExtras(bundle);
                intent.putExtra("Id", text_string_datas.get(position).getId());
                intent.putExtra("bbsUserId",text_string_datas.get(position).getBbsUserId());
                startActivity(intent);
            }
        });

    }


    private void mListView_onPuListener() {
        mlistView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {//刷新
                // Starting again from page 1 makes Resule replace the list instead of appending to
                // it.
                pageindex = 1;
                bbsUserMsgListToMe();
                mlistView.setPullLoadEnabled(true);//重新启用加载更多
            }

            @Override
            public void onLoad() {//加载更多
                // Uses pageindex as Resule last left it. Resule turns load-more off on the last
                // page, so that page is not fetched a second time.
                bbsUserMsgListToMe();

            }
        });

    }

    @Override
    public void Resule(String Data, int requestCode) {
        if (requestCode == FOUND) {
            // If the text does not give a JSON object, nothing in the list or paging changes here.
            JSONObject jsonObject = JsonUtil.getJSONObject(Data);
            if (jsonObject != null) {

                String result = JsonUtil.getString(jsonObject, "result");
                // The anonymous TypeToken subclass keeps the generic element type, which a plain
                // List class literal would lose, so the items convert to Text_String_Data.
                Type listType = new TypeToken<List<Text_String_Data>>() {}.getType();
                List<Text_String_Data> text_string_datas1 = JsonUtil.convertJsonToList(result, listType);

                // Page 1 replaces the list and decides the empty state; later pages only append,
                // so the empty-state layout keeps whatever page 1 set.
                if (pageindex == 1) {
                    text_string_datas = text_string_datas1;
                    if(StringUtils.isEmpty(text_string_datas)){
                        updataNo();
                    }else {
                        updataSuccess();
                    }
                } else {
                    text_string_datas.addAll(text_string_datas1);
                }
                // Hands over the field again because page 1 may have swapped in a new list object.
                fragmentLikeAdapter.setContentList(text_string_datas);
                String totalPageText = JsonUtil.getString(jsonObject, "totalPage");
                // If totalPage comes out as 1, the check below ends paging right after the first
                // page.
                totalPage = StringUtils.stringToInt(totalPageText, 1);
                // Advances the page only while more pages remain. For example, with totalPage 3
                // after page 3, pageindex stays at 3 and load-more is turned off.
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
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {
        // Runs for every request code, so the pull indicators also stop after a delete.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mlistView.setRefreshing(false);
        mlistView.onRefreshComplete();//刷新完成
        mlistView.onLoadComplete();//加载完成
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 and clears the flag, so one flag set causes one reload.
        if(isRefresh){
            pageindex = 1;
            bbsUserMsgListToMe();
            mlistView.setPullLoadEnabled(true);
            isRefresh=false;
        }
    }

    private void updataSuccess(){
        layout_no.setVisibility(View.GONE);
    }
    private void updataNo(){
        // Shows the empty-state layout that initView filled with its hint text and image.
        layout_no.setVisibility(View.VISIBLE);
    }
    private void bbsUserMsgListToMe(){
        // Resule reads pageindex again when the response arrives, so changing pageindex between
        // sending and receiving changes whether the response replaces or appends.
        httpRequest.bbsUserMsgListToMe(bbsUserId,IsRead,pageindex,FOUND);
    }
}
