/*
 * Shows one repair order opened from a push notification, and offers a single action on it.
 * initData reads "msgid" from the JPush extras JSON into Id and asks HttpRequest for the order
 * with request code FOUND2. Resule parses the "result" member into a FragmentRepairData, and
 * setData fills the text rows, icons and image grid from orderStatus, then from payStatus and
 * payWay. onClick follows the same status order to delete, cancel, or open another screen. Delete
 * and cancel first go through DialogOK, whose onOK sends the request; the reply reaches Resule as
 * FOUND or FOUND1 and closes the activity.
 */
package com.lanronor.admin.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.lanronor.admin.adapter.GridViewPicViewAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.FragmentRepairData;
import com.lanronor.admin.dialog.DialogOK;
import com.lanronor.admin.dialog.DialogOKListener;
import com.lanronor.admin.home.HouseInfoListAdd;
import com.lanronor.admin.home.jiaofei;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.imageview.PhotoDetail;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.repair.pingjia;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建报修工单详情消息
 *
 */
public class CreateRepairDetailMsg extends BaseTitleActivity implements
        View.OnClickListener, DialogOKListener, HttpResult {
    /**
     * Static handle to the most recently created instance. It is set in initView and cleared in
     * onDestroy, so other code can test whether this screen is alive.
     */
    public static CreateRepairDetailMsg intances;
    private LinearLayout button1;
    private LinearLayout button2;
    private LinearLayout button;
    private TextView tv_ordernum;        //工单号
    private TextView tv_repairDes;    // 维修描述
    private TextView tv_address;    // 地址
    private TextView tv_contacts;    // 用户
    private TextView tv_phone;    // 电话
    private TextView neirong;    // 发起维修
    private TextView neirong1;    // 维修单状态
    private TextView shijian;
    private TextView shijian1;
    private TextView shenhe;
    private TextView neinei;    // 维修完成
    private TextView neinei1;
    private TextView qing2;    //评价完成
    private TextView qing4;    //评价时间
    private ImageView qing1;
    private ImageView qing3;
    private ImageView tupian;    //图片
    private ImageView tupian1;    //图片
    private ImageView tu;    //图片
    private ImageView tu1;    //图片
    private ImageView tu2;    //图片
    private ImageView tutu;    //图片
    private ImageView tutu1;    //图片
    private Button btn_cancelordelete;    // 取消或删除
    private DialogOK dialog;
    /**
     * Pending confirmation: 0 for delete, 1 for cancel. onClick writes it just before showing the
     * dialog, and onOK reads it when the user confirms.
     */
    private int dialogAction = 0;
    /**
     * Order id sent with every request. It starts as the push "msgid" and is then overwritten by
     * the server's own id in setData, so delete and cancel use the id the server returned.
     */
    private String Id = "";
    private HttpRequest httpRequest;
    /**
     * Static reload flag read in onResume. When it is true the order is fetched again and the flag
     * is cleared, so each setting causes one reload.
     */
    public static boolean isRefresh = false;
    /**
     * Image paths behind the grid. The grid click handler indexes this same list by position, so
     * setData replaces it and hands the same list to the adapter.
     */
    private List<String> filepath;
    private NoScrollGridView mGridView;
    private GridViewPicViewAdapter adapter;
    /**
     * Request codes passed to HttpRequest and matched in Resule: FOUND is delete, FOUND1 is cancel
     * and FOUND2 is the detail fetch.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    private static final int FOUND2 = 2;
    /**
     * Order and payment fields stored by setData. onClick compares them in the same order setData
     * used to pick the button label.
     */
    private String orderStatus;
    private String payStatus;
    private String payMoney;
    private GoogleApiClient client;
    private String payWay;

    @Override
    public int getMainLayout() {
        return R.layout.repair_detail;
    }

    @Override
    public void initView() {
        intances = this;
        setTitle("维修单详情");
        updateSuccessView();
        // The views must be bound here before initData and setData write to them.
        tv_ordernum = (TextView) getViewById(R.id.tv_ordernum);
        tv_repairDes = (TextView) getViewById(R.id.tv_repairDes);
        tv_address = (TextView) getViewById(R.id.tv_address);
        tv_contacts = (TextView) getViewById(R.id.tv_contacts);
        tv_phone = (TextView) getViewById(R.id.tv_phone);
        neirong = (TextView) getViewById(R.id.neirong);
        shijian = (TextView) getViewById(R.id.shijian);
        tupian = (ImageView) getViewById(R.id.tupian);
        tupian1 = (ImageView) getViewById(R.id.tupian1);
        qing1 = (ImageView) getViewById(R.id.qing1);
        qing2 = (TextView) getViewById(R.id.qing2);
        qing3 = (ImageView) getViewById(R.id.qing3);
        qing4 = (TextView) getViewById(R.id.qing4);
        mGridView = (NoScrollGridView) getViewById(R.id.mGridView);
        button = (LinearLayout) getViewById(R.id.button);
        neirong1 = (TextView) getViewById(R.id.neirong1);
        shenhe = (TextView) getViewById(R.id.shenhe);
        shijian1 = (TextView) getViewById(R.id.shijian1);
        tu = (ImageView) getViewById(R.id.tu);
        tu1 = (ImageView) getViewById(R.id.tu1);
        button2 = (LinearLayout) getViewById(R.id.button2);
        tu2 = (ImageView) getViewById(R.id.tu2);
        neinei = (TextView) getViewById(R.id.neinei);
        neinei1 = (TextView) getViewById(R.id.neinei1);
        tutu = (ImageView) getViewById(R.id.tutu);
        tutu1 = (ImageView) getViewById(R.id.tutu1);
        btn_cancelordelete = (Button) getViewById(R.id.btn_cancelordelete);
        button1 = (LinearLayout) getViewById(R.id.button1);
    }

    @Override
    public void initData() {
        // The adapter starts with an empty list, so the grid has an adapter before the detail
        // reply arrives.
        filepath = new ArrayList<String>();
        adapter = new GridViewPicViewAdapter(this, filepath);
        mGridView.setAdapter(adapter);
        Bundle bundle = getIntent().getExtras();
        // Both objects take this activity as their listener: DialogOK reports onOK and onCancel,
        // and HttpRequest reports Resule and the data callbacks. They must exist before
        // repairOrderView runs below.
        dialog = new DialogOK(this, this);
        httpRequest = new HttpRequest(this, this);
        if (bundle != null) {
            // MyReceiver copies the whole notification bundle into the launching intent, so the
            // JPush extras JSON string is available here under EXTRA_EXTRA.
            String extras=bundle.getString(JPushInterface.EXTRA_EXTRA);
            if(!TextUtils.isEmpty(extras)){
                Id = JsonUtil.getString(extras, "msgid");
            }
        }

        // Starts the detail fetch. The reply comes back through Resule with FOUND2.
        repairOrderView();
    }

    /**
     * 设置数据
     *
     * @param object
     */
    private void setData(FragmentRepairData object) {
        // A null object, for example when the result does not parse, leaves the screen as it was.
        if (object != null) {
            Id = object.getId();
            tv_ordernum.setText(StringUtils.getString(object.getOrderNum()));
            tv_repairDes.setText(StringUtils.getString(object.getRepairDes()));
            tv_address.setText(StringUtils.getString(object.getAddress()));
            tv_contacts.setText(StringUtils.getString(object.getContacts()));
            tv_phone.setText(StringUtils.getString(object.getPhone()));
            orderStatus = StringUtils.getString(object.getOrderStatus());
            payStatus = StringUtils.getString(object.getPayStatus());
            payMoney = StringUtils.getString(object.getPayMoney());
            payWay = StringUtils.getString(object.getPayWay());
            // These first-step defaults are set before branching; only status "0" replaces the
            // time, using the check time instead of the create time.
            neirong.setText("发起维修");
            tupian.setBackgroundResource(R.mipmap.icon_start_fix);
            tupian1.setBackgroundResource(R.mipmap.icon_date);
            shijian.setText(StringUtils.getString(object.getCreateTime()));

            // The branches are tried in order. orderStatus values "0", "4", "-2", "1", "2" and
            // "-1" are matched first, and payStatus and payWay are consulted only for any other
            // status. For example, orderStatus "3" with payStatus "0" and payWay "1" gets the
            // "线上付款" label, while the same values with payWay "2" fall to the last branch.
            if (orderStatus.equals("0")) {
                btn_cancelordelete.setVisibility(View.VISIBLE);
                btn_cancelordelete.setText("取消");
                // INVISIBLE rather than GONE keeps the space these rows take in the layout.
                button.setVisibility(View.INVISIBLE);
                button1.setVisibility(View.INVISIBLE);
                button2.setVisibility(View.INVISIBLE);
                neirong.setText("发起维修");
                tupian.setBackgroundResource(R.mipmap.icon_start_fix);
                tupian1.setBackgroundResource(R.mipmap.icon_date);
                shijian.setText(StringUtils.getString(object.getCheckTime()));
            } else if (orderStatus.equals("4")) {
                // This branch fills every step row but does not touch the action button's
                // visibility, so the button keeps its layout or earlier state.
                button1.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                neirong1.setText("维修单已接单");
                tu.setBackgroundResource(R.mipmap.icon_yijie);
                tu1.setBackgroundResource(R.mipmap.icon_dianhua);
                tu2.setBackgroundResource(R.mipmap.icon_date);
                shenhe.setText(StringUtils.getString(object
                        .getServicesUserPhone()));
                shijian1.setText(StringUtils.getString(object
                        .getTakingTime()));
                neinei1.setText(StringUtils.getString(object
                        .getCompleteTime()));
                tutu.setBackgroundResource(R.mipmap.icon_complete);
                qing1.setBackgroundResource(R.mipmap.icon_complete);
                neinei.setText("维修完成");
                qing2.setText("评价完成");
                tutu1.setBackgroundResource(R.mipmap.icon_date);
                qing3.setBackgroundResource(R.mipmap.icon_date);
                qing4.setText(StringUtils.getString(object
                        .getCommentTime()));
            } else if (orderStatus.equals("-2")) {
                // Uses the abort icons with fixed text instead of a phone number.
                btn_cancelordelete.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                btn_cancelordelete.setText("删除");
                neirong1.setText("已弃单");
                tu.setBackgroundResource(R.mipmap.icon_abort);
                tu1.setBackgroundResource(R.mipmap.icon_yuanyin);
                tu2.setBackgroundResource(R.mipmap.icon_date);
                shenhe.setText("未通过审核");
                shijian1.setText(StringUtils.getString(object
                        .getCreateTime()));
            } else if (orderStatus.equals("1")) {
                btn_cancelordelete.setVisibility(View.VISIBLE);
                btn_cancelordelete.setText("取消");
                button.setVisibility(View.VISIBLE);
                neirong1.setText("维修单已接单");
                tu.setBackgroundResource(R.mipmap.icon_yijie);
                tu1.setBackgroundResource(R.mipmap.icon_dianhua);
                tu2.setBackgroundResource(R.mipmap.icon_date);
                shenhe.setText(StringUtils.getString(object
                        .getServicesUserPhone()));
                shijian1.setText(StringUtils.getString(object
                        .getTakingTime()));

            } else if (orderStatus.equals("2")) {
                button.setVisibility(View.VISIBLE);
                neirong1.setText("维修中");
                tu.setBackgroundResource(R.mipmap.icon_yijie);
                tu1.setBackgroundResource(R.mipmap.icon_dianhua);
                tu2.setBackgroundResource(R.mipmap.icon_date);
                shenhe.setText(StringUtils.getString(object
                        .getServicesUserPhone()));
                shijian1.setText(StringUtils.getString(object
                        .getTakingTime()));
            } else if (orderStatus.equals("-1")) {
                // This branch shows the user's phone and the check time, not the service user's
                // phone and taking time.
                btn_cancelordelete.setVisibility(View.VISIBLE);
                btn_cancelordelete.setText("删除");
                button.setVisibility(View.VISIBLE);
                neirong1.setText("订单已取消");
                tu.setBackgroundResource(R.mipmap.icon_yijie);
                tu1.setBackgroundResource(R.mipmap.icon_dianhua);
                tu2.setBackgroundResource(R.mipmap.icon_date);
                shenhe.setText(StringUtils.getString(object
                        .getUserPhone()));
                shijian1.setText(StringUtils.getString(object
                        .getCheckTime()));
            } else if (payStatus.equals("0") && !payWay.equals("2")) {
                // Marks the repair complete with the completion time and labels the button for
                // online payment. onClick sends this same case to jiaofei with payMoney.
                if (payStatus.equals("0")) {
                    btn_cancelordelete.setVisibility(View.VISIBLE);
                    btn_cancelordelete.setText("线上付款");

                    button1.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    neirong1.setText("维修单已接单");
                    shenhe.setText(StringUtils.getString(object
                            .getServicesUserPhone()));
                    shijian1.setText(StringUtils.getString(object
                            .getTakingTime()));
                    neinei1.setText(StringUtils.getString(object
                            .getCompleteTime()));
                    tu.setBackgroundResource(R.mipmap.icon_yijie);
                    tu1.setBackgroundResource(R.mipmap.icon_dianhua);
                    tu2.setBackgroundResource(R.mipmap.icon_date);
                    tutu.setBackgroundResource(R.mipmap.icon_complete);
                    neinei.setText("维修完成");
                    tutu1.setBackgroundResource(R.mipmap.icon_date);
                }
            } else {
                // The fallback labels the button "评价" and fills the completed row with the comment
                // time rather than the completion time.
                btn_cancelordelete.setVisibility(View.VISIBLE);
                btn_cancelordelete.setText("评价");
                button1.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                neirong1.setText("维修单已接单");
                shenhe.setText(StringUtils.getString(object
                        .getServicesUserPhone()));
                shijian1.setText(StringUtils.getString(object
                        .getTakingTime()));
                neinei1.setText(StringUtils.getString(object
                        .getCommentTime()));
                tu.setBackgroundResource(R.mipmap.icon_yijie);
                tu1.setBackgroundResource(R.mipmap.icon_dianhua);
                tu2.setBackgroundResource(R.mipmap.icon_date);
                tutu.setBackgroundResource(R.mipmap.icon_complete);
                neinei.setText("维修完成");
                tutu1.setBackgroundResource(R.mipmap.icon_date);
            }
            // Splits a comma-separated list into grid entries; for example "a.jpg,b.jpg" gives two
            // images. An empty value keeps the previous list.
            String imgUrls = StringUtils.getString(object.getImgUrls());
            if (!TextUtils.isEmpty(imgUrls)) {
                filepath = StringUtils.splitStr2List(imgUrls, ",");
                adapter.setContentList(filepath);
            }
        }
    }

    @Override
    public void setListener() {
        // Wires the grid taps and the action button.
        setOnItemClickListener();
    }

    private void setOnItemClickListener() {
        mGridView_onitem_Listener();
        btn_cancelordelete.setOnClickListener(this);
    }

    /**
     * 创建gridview的点击事件
     */
    private void mGridView_onitem_Listener() {
        mGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long rowId) {
                        // Opens PhotoDetail for the tapped image. The title is the file name, and
                        // the url is the stored path appended to a fixed server base.
                        Intent intent = new Intent(CreateRepairDetailMsg.this,
                                PhotoDetail.class);
                        String imageurl = StringUtils.getString(filepath
                                .get(position));
                        intent.putExtra("title",
                               StringUtils.getFilenameByUrl(imageurl));
                        intent.putExtra("url", "http://property.example:8001/"+imageurl);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancelordelete) {
            // "-1" and "-2" delete, "0" and "1" cancel, "2" rates; any other status pays or rates.
            if (orderStatus.equals("-1") || orderStatus.equals("-2")) {
                // dialogAction has to be set before show(), because onOK runs later and only sees
                // this field.
                dialogAction = 0;
                dialog.setTitle("提示");
                dialog.setContent("确认删除吗？");
                dialog.show();
            } else if (orderStatus.equals("0") || orderStatus.equals("1")) {
                dialogAction = 1;
                dialog.setTitle("提示");
                dialog.setContent("确认取消吗？");
                dialog.show();
            } else if (orderStatus.equals("2")) {
                // Passes the current Id, which is the server's id after setData, to pingjia.
                Intent intent = new Intent(CreateRepairDetailMsg.this,
                        pingjia.class);
                intent.putExtra("id", Id);
                startActivity(intent);

            } else if (payStatus.equals("0") && !payWay.equals("2")) {
                if (payStatus.equals("0")) {
                    // Sends the amount and the order id to jiaofei.
                    Intent intent = new Intent(CreateRepairDetailMsg.this,
                            jiaofei.class);
                    intent.putExtra("money", payMoney);
                    intent.putExtra("id", Id);
                    Log.e("第三次", Id);
                    intent.setFlags(1);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(CreateRepairDetailMsg.this,
                        pingjia.class);
                intent.putExtra("id", Id);
                startActivity(intent);
            }
        }


    }

    /**
     * Runs when the user confirms DialogOK. It sends the delete or cancel request chosen in
     * onClick.
     */
    @Override
    public void onOK() {
        // Any other dialogAction value makes OK do nothing.
        if (dialogAction == 0) {
            repairOrderDelete();
        } else if (dialogAction == 1) {
            repairOrderCancel();
        }
    }

    /**
     * The cancel button, the data callbacks below and their request codes trigger nothing; only
     * Resule acts on replies.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void dataSuccess(int requestCode) {
    }

    @Override
    public void dataError(int requestCode) {
    }

    @Override
    public void dataComplete(int requestCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload so a later resume does not fetch the order again.
        if (isRefresh) {
            isRefresh = false;
            repairOrderView();
        }
    }

    @Override
    public void Resule(String result, int requestCode) {
        // Dispatches on the request code. Delete and cancel show a toast and close the screen;
        // FOUND2 renders the detail.
        if (requestCode == FOUND) {
            Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
            // Flags HouseInfoListAdd for refresh only while its static instance is non-null.
            if (HouseInfoListAdd.intance != null) {
                HouseInfoListAdd.isRefresh = true;
            }
            finish();
        } else if (requestCode == FOUND1) {
            Toast.makeText(this, "取消成功！", Toast.LENGTH_SHORT).show();
            if (HouseInfoListAdd.intance != null) {
                HouseInfoListAdd.isRefresh = true;
            }
            finish();
        } else if (requestCode == FOUND2) {
            // The order object sits under the reply's "result" member and is converted into
            // FragmentRepairData before rendering.
            FragmentRepairData object = JsonUtil.convertJsonToObject(JsonUtil.getString(result,"result"),FragmentRepairData.class);
            setData(object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static handle so other code no longer sees a destroyed instance.
        intances = null;
    }

    /**
     * 删除单条报修订单
     */
    public void repairOrderDelete() {
        // The reply is routed to Resule under FOUND.
        httpRequest.repairOrderDelete(Id, FOUND);
    }

    public void repairOrderCancel() {
        // The reply is routed to Resule under FOUND1.
        httpRequest.repairOrderCancel(Id, FOUND1);
    }
    /**
     * 获取单条维修单详情
     */
    private void repairOrderView() {
        // The reply is routed to Resule under FOUND2 and rendered by setData.
        httpRequest.repairOrderView(Id, FOUND2);
    }

}
