/*
 * Shows the saved room's water orders as a paged pull-to-refresh list and lets the user open,
 * delete, pay for or rate an order. Every server call goes through one HttpRequest. Its replies
 * come back to Resule tagged FOUND, FOUND1 or FOUND2, which choose between loading a list page,
 * opening payment and confirming a delete. The shared Id field carries the order picked by a long
 * press or a row's pay button into the later delete or payment call, so it must be set before
 * those calls run. The static intance and isRefresh fields let the detail screen ask this list to
 * reload on its next onResume.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.adapter.WaterOrderListAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.WaterOrderListData;
import com.lanronor.admin.dialog.DialogSelect2;
import com.lanronor.admin.dialog.DialogSelectListener2;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.pay.alipay.PayDemoActivity;
import com.lanronor.admin.popuwindow.PayPb;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.propertyowner.wx.PayWXActivity;
import com.lanronor.admin.utils.ArrayUtils;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WaterOrderList extends BaseTitleActivity implements DialogSelectListener2,HttpResult{

    private PullToRefreshListView mListView;
    private WaterOrderListAdapter adapter;
    private List<WaterOrderListData> waterOrderListDatas;
    /**
     * Request codes handed to HttpRequest and passed back to Resule: FOUND for a list page, FOUND1
     * for a payment record, FOUND2 for a delete.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    private static final int FOUND2 = 2;
    private HttpRequest httpRequest;
    private String roomid;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh, and Resule moves it forward
     * only while pages remain.
     */
    private int pageindex = 1;     //页数
    /**
     * Read from each list reply, with 1 as the fallback given to StringUtils.stringToInt.
     */
    private int totalPage = 1;//总页数
    private DialogSelect2 dialogselect2;
    private PayPb mPayPb;
    /**
     * Set in initView and cleared in onDestroy; WaterOrderListDetail checks it before raising
     * isRefresh.
     */
    public static WaterOrderList intance = null;
    /**
     * Raised by the detail screen after a delete or refund; onResume lowers it and reloads from
     * page 1.
     */
    public static boolean isRefresh = false;


    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        intance = this;
        setTitle("我的订单");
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
        dialogselect2 = new DialogSelect2(this,this);
        mPayPb = new PayPb(this);
        waterOrderListDatas = new ArrayList<>();
        adapter = new WaterOrderListAdapter(this,waterOrderListDatas);
        mListView.setAdapter(adapter);
        // The room id saved in shared preferences chooses whose orders are listed; the empty
        // default is sent as is if none was saved.
        roomid = MyShared.GetString(this, "roomId", "");
        httpRequest = new HttpRequest(this,this);
        // First page request; its reply arrives later in Resule under FOUND.
        waterOrderListForUser();
        mListView.startFirst();
    }

    @Override
    public void dataComplete(int code) {
        // Runs when a request finishes, so the pull-down refresh and pull-up load indicators stop,
        // whichever one started it.
        onRefreshComplete();
    }

    @Override
    public void setListener() {
        mListView_onpuListener();
        mListView_onitemListener();
        mListView_onLongListener();
        setonWaterOrderListAdapterPayListener();
        setonPayPbListener();
    }

    private void mListView_onitemListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WaterOrderList.this,WaterOrderListDetail.class);
                // The row position indexes waterOrderListDatas directly, so the adapter must hold
                // the same list in the same order.
                intent.putExtra("Id", waterOrderListDatas.get(position).getId());
                startActivity(intent);

            }
        });
    }

    private void mListView_onLongListener(){
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the pressed order in the shared Id field; the dialog's answer arrives
                // later in onItem2, which deletes this order.
                Id = waterOrderListDatas.get(position).getId();
                dialogselect2.setContentArray(ArrayUtils.delete);
                dialogselect2.show();
                // Returning true consumes the long press, so the item click does not also open the
                // detail screen.
                return true;
            }
        });
    }

    /**
     * Order id shared by the long-press delete, the pay popup and the payment requests; whichever
     * listener ran last decides which order they act on.
     */
    private String Id = "";
    @Override
    public void onItem2(String text, int position) {
        // The chosen text and position are not checked, so any item picked in the dialog deletes
        // the order saved in Id.
        waterOrderDelete();
    }

    private void setonPayPbListener(){
        mPayPb.setonPayPbListener(new PayPb.onPayPbListener() {
            @Override
            public void PayPbListener(int which) {
                // Choice 0 asks the server for a payment record, and PayDemoActivity opens once
                // Resule gets FOUND1; choice 1 passes the order id straight to PayWXActivity.
                if (which == 0){
                    payManageCreatePayRecord();
                }
                else if(which == 1){
                    Intent intent = new Intent(WaterOrderList.this, PayWXActivity.class);
                    intent.putExtra("Id",Id);
                    intent.setFlags(2);
                    startActivity(intent);
                }
            }
        });
    }

    private void setonWaterOrderListAdapterPayListener(){
        adapter.setonWaterOrderListAdapterPayListener(new WaterOrderListAdapter.onWaterOrderListAdapterPayListener() {
            @Override
            public void WaterOrderListAdapterPayListener(WaterOrderListData data) {
                Id = data.getId();
                String ordstatus = StringUtils.getString(data.getOrderStatus());
                String starLevel = StringUtils.getString(data.getStarLevel());
                // A finished order (status "3") with star level "0" has not been rated, so the row
                // button opens the rating screen; any other state opens the pay popup. For
                // example, status "3" with star "4" goes to the popup.
                if (ordstatus.equals("3") && starLevel.equals("0")){
                    Intent intent = new Intent(WaterOrderList.this,WaterEvalute.class);
                    intent.putExtra("Id",Id);
                    startActivity(intent);
                }
                else {
                    mPayPb.show();
                }
            }
        });

    }

    private void mListView_onpuListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts from page 1 and turns load-more back on, because reaching
                // the last page turned it off.
                pageindex = 1;
                waterOrderListForUser();
                mListView.setPullLoadEnabled(true);
            }

            @Override
            public void onLoad() {
                // Pulling up requests whatever page pageindex already points to; Resule moved it
                // forward after the previous page.
                waterOrderListForUser();
            }
        });
    }

    @Override
    public void Resule(String result, int requestCode) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        if(jsonObject != null){
            // The request code says which call this reply answers.
            if (requestCode == FOUND){
                List<WaterOrderListData> mList = new ArrayList<>();
                String data = JsonUtil.getString(jsonObject, "result");
                mList = JsonUtil.convertJsonToList(data,
                        new TypeToken<List<WaterOrderListData>>() {}.getType());
                // Page 1 replaces the list with the parsed one and later pages append to it.
                // Because the field then points to the new list, the adapter is handed it again on
                // each reply.
                if (pageindex == 1)
                    waterOrderListDatas = mList;
                else
                    waterOrderListDatas.addAll(mList);
                adapter.setContentList(waterOrderListDatas);
                totalPage = StringUtils.stringToInt(JsonUtil.getString(
                        jsonObject, "totalPage"), 1);
                // With totalPage 3, the replies for pages 1 and 2 raise pageindex to 2 and then 3.
                // The page 3 reply finds 3 >= 3, keeps pageindex at 3 and turns off loading more.
                // A single-page result stops at once.
                if (pageindex >= totalPage) {
                    mListView.setHasMoreData(false);
                    mListView.setPullLoadEnabled(false);
                    return;
                } else {
                    pageindex = pageindex + 1;
                }
            }
            else if (requestCode == FOUND1){
                JSONObject jsonObject1 = JsonUtil.getJSONObject(jsonObject,"result");
                if (jsonObject1 != null){
                    // The payment record's order number, amount due and order type become the
                    // payment screen's extras; nothing opens when result is not an object.
                    String payOrderNum = JsonUtil.getString(jsonObject1,"payOrderNum");
                    String needMoney = JsonUtil.getString(jsonObject1,"needMoney");
                    String orderType = JsonUtil.getString(jsonObject1,"orderType");
                    Intent intent = new Intent(this, PayDemoActivity.class);
                    intent.putExtra("out_trade_no",payOrderNum);
                    intent.putExtra("subject",orderType);
                    intent.putExtra("body",orderType);
                    intent.putExtra("total_fee",needMoney);
                    startActivity(intent);
                }
            }
            else if(requestCode == FOUND2){
                Toast toast = Toast.makeText(this,"删除成功！",Toast.LENGTH_LONG);
                toast.show();
                // After a delete the list is reloaded from page 1 so the removed row goes away.
                refresh();
            }
        }
    }

    private void onRefreshComplete() {
        mListView.setRefreshing(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();

    }

    /**
     * Reloads from page 1 and resets the widget's more-data and load-more flags, which the last
     * page turned off.
     */
    private void refresh(){
        pageindex = 1;
        waterOrderListForUser();
        mListView.startFirst();
        mListView.setHasMoreData(true);
        mListView.setPullLoadEnabled(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh){
            isRefresh = false;
            refresh();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference tells the detail screen no list is open, so it stops
        // raising isRefresh.
        intance = null;
    }

    //列表
    private void waterOrderListForUser(){
        // Only the room id and page are set; the five other filter arguments are passed empty.
        httpRequest.waterOrderListForUser(roomid,"","","","","",pageindex,FOUND);
    }

    //生成记录
    private void payManageCreatePayRecord(){
        String Name = "送水";
        // The fixed service name goes with the order id when the server creates the payment
        // record.
        httpRequest.payManageCreatePayRecord(Id, Name,FOUND1);
    }

    //删除订单
    private void waterOrderDelete(){
        // The reply comes back under FOUND2, which shows a toast and reloads the list.
        httpRequest.waterOrderDelete(Id, FOUND2);
    }
}
