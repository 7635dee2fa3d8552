/*
 * Shows the amount to pay, lets the user pick one of three PayWay options, and on the pay button
 * either asks the server for a payment record or opens PayWXActivity. The launching Intent's flags
 * choose the mode: 1 pays a single order given by the "id" and "money" extras, and 0 pays a
 * serialized list of fee records from the "data" extra. initView reads the flags, initData loads
 * the extras and builds the HttpRequest, setListener wires the buttons, and onClick branches on
 * flags and payWay. Server replies come back through Resule, whose httpType decides which payment
 * activity opens with fields from the reply's "result" object.
 */
package com.lanronor.admin.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanronor.admin.adapter.JiaoFeiAdapter;
import com.lanronor.admin.bestpay.BestPayActivity;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.MoneyMangerListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.pay.alipay.PayDemoActivity;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.propertyowner.wx.PayWXActivity;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class jiaofei extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    /**
     * Request tags passed to HttpRequest and handed back to Resule: FOUND marks a record made for
     * the ZFB path, FOUND1 one made for the YL path.
     */
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    private Button btn_pay;
    private TextView tv_money;
    private RadioButton button;
    private RadioButton button1;
    private NoScrollListView mListView;
    private JiaoFeiAdapter adapter;
    private List<MoneyMangerListData> list;
    private RadioButton button2;
    /**
     * Starts as ZFB, so paying without touching any radio button takes the ZFB path.
     */
    private PayWay payWay = PayWay.ZFB;
    private HttpRequest httpRequest;
    private String id;
    /**
     * Mode taken from the launching Intent's flags. A value other than 0 or 1 loads no data and
     * leaves the pay button doing nothing.
     */
    private int flags = 0;
    private String orderMoney;
    private TextView mingxi;

    /**
     * Static handle on the live screen, set in initView and cleared in onDestroy so it does not
     * keep a destroyed activity.
     */
    public static jiaofei intances;

    @Override
    public int getMainLayout() {
        return R.layout.zhifu;
    }

    @Override
    public void initView() {
        intances =  jiaofei.this;
        setTitle("缴纳费用");
        updateSuccessView();

        tv_money = getViewById(R.id.tv_money);
        button = getViewById(R.id.button);
        button1 = getViewById(R.id.button1);
        button2 = getViewById(R.id.button2);
        btn_pay = getViewById(R.id.btn_pay);
        mListView = getViewById(R.id.mListView);
        mingxi = getViewById(R.id.mingxi);

        // The Intent's flags are reused here as a mode number, and both initData and onClick
        // branch on it.
        flags = getIntent().getFlags();

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
    public void initData() {

        // The adapter starts on an empty list, so the list view has an adapter even when no fee
        // data arrives.
        list = new ArrayList<MoneyMangerListData>();
        adapter = new JiaoFeiAdapter(this, list);
        mListView.setAdapter(adapter);

        if (flags == 1) {
            // Single-order mode keeps the order id for onClick and shows the amount as passed. The
            // detail label is hidden because there is no fee list.
            id = getIntent().getStringExtra("id");
            orderMoney = getIntent().getStringExtra("money");
            mingxi.setVisibility(View.INVISIBLE);
            tv_money.setText(orderMoney);

        } else if (flags == 0) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Replaces the empty list with the deserialized one and gives it to the adapter,
                // so onClick builds its id array from the same records that are displayed. If the
                // bundle is null the list stays empty and paying does nothing.
                list = (List<MoneyMangerListData>) bundle.getSerializable("data");
                adapter.setContentList(list);
                String money = bundle.getString("money", "");
                tv_money.setText(money);
            }

        }

        // Passes this activity as both the context and the HttpResult, so replies arrive in
        // Resule.
        httpRequest = new HttpRequest(this, this);
    }

    @Override
    public void setListener() {
        // Each of the three listeners acts only when its button becomes checked. It unchecks the
        // other two and sets payWay. The unchecked buttons fire their own listeners with isChecked
        // false, which do nothing, so the choice stays exclusive without looping.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    button.setChecked(true);
                    button1.setChecked(false);
                    button2.setChecked(false);
                    payWay = PayWay.ZFB;
                    Log.e("payWay = PayWay.ZFB;", "payWay = PayWay.ZFB");
                }
            }

        });
        button1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    button1.setChecked(true);
                    button.setChecked(false);
                    button2.setChecked(false);
                    payWay = PayWay.WX;
                    Log.e("payWay = PayWay.WX;", "payWay = PayWay.WX");
                }
            }

        });

        button2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button2.setChecked(true);
                    button1.setChecked(false);
                    button.setChecked(false);
                    payWay = PayWay.YL;
                    Log.e("payWay = PayWay.YL;", "payWay = PayWay.YL");
                }
            }
        });
        btn_pay.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Single-order mode sends the bare id. The WX path passes it to PayWXActivity with
                // flag 1 so that screen receives the mode.
                if (flags == 1) {
                    if (payWay == PayWay.ZFB) {
                        createPayRecordForOrder(id);
                    } else if (payWay == PayWay.WX) {
                        Intent intent = new Intent(jiaofei.this, PayWXActivity.class);
                        intent.putExtra("ids", id);
                        intent.setFlags(1);
                        startActivity(intent);
                    } else if (payWay == PayWay.YL) {
                        payManageCreatePayRecord(id);
                    }

                } else if (flags == 0) {
                    // Puts a comma before every record id, then drops the first character. For
                    // example, ids 5 and 7 give ",5,7" and then "[5,7]". An empty or null list
                    // leaves "", and the length check then skips payment entirely.
                    String ids = "";
                    if (list != null && list.size() != 0) {

                        for (MoneyMangerListData data : list) {
                            ids += "," + StringUtils.getString(data.getId());

                        }
                    }
                    if (ids.length() > 1) {
                        String idArray = "[" + ids.substring(1) + "]";
                        // Disabled before the request or launch, so a second tap cannot start
                        // another payment while this one is under way.
                        setPayButton(false);
                        if (payWay == PayWay.ZFB) {
                            createPayRecordForFee(idArray);
                        } else if (payWay == PayWay.WX) {
                            Intent intent = new Intent(jiaofei.this, PayWXActivity.class);
                            intent.putExtra("ids", idArray);
                            intent.setFlags(0);
                            startActivity(intent);
                        } else if (payWay == PayWay.YL) {
                            payManageCreatePayRecord(idArray);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sets both enabled and clickable, so the button neither looks active nor reacts to taps.
     */
    public void setPayButton(boolean isEnable) {
        btn_pay.setEnabled(isEnable);
        btn_pay.setClickable(isEnable);
    }

    /**
     * Left empty: this screen acts only on Resule.
     */
    @Override
    public void dataComplete(int httpType) {

    }

    @Override
    public void dataError(int httpType) {

    }

    @Override
    public void dataSuccess(int httpType) {

    }

    @Override
    public void Resule(String result, int httpType) {
        // Both branches read the nested "result" object, so a reply that is not JSON or lacks that
        // object opens nothing. "orderType" fills both subject and body, "payOrderNum" becomes
        // out_trade_no and "needMoney" becomes total_fee.
        JSONObject obj = JsonUtil.getJSONObject(result);
        if (obj != null) {
            if (httpType == FOUND) {
                // 支付宝支付的获取参数
                obj = JsonUtil.getJSONObject(obj, "result");
                if (obj != null) {
                    Intent intent = new Intent(jiaofei.this, PayDemoActivity.class);
                    intent.putExtra("out_trade_no", JsonUtil.getString(obj, "payOrderNum"));
                    intent.putExtra("subject", JsonUtil.getString(obj, "orderType"));
                    intent.putExtra("body", JsonUtil.getString(obj, "orderType"));
                    intent.putExtra("total_fee", JsonUtil.getString(obj, "needMoney"));
                    startActivity(intent);
                }

            } else if (httpType == FOUND1) {
                // 银联支付的获取参数
                obj = JsonUtil.getJSONObject(obj, "result");
                if (obj != null) {
                    // The YL path also forwards userPhone, which the ZFB path does not send.
                    Intent intent = new Intent(jiaofei.this, BestPayActivity.class);
                    intent.putExtra("userPhone", JsonUtil.getString(obj, "userPhone"));
                    intent.putExtra("out_trade_no", JsonUtil.getString(obj, "payOrderNum"));
                    intent.putExtra("subject", JsonUtil.getString(obj, "orderType"));
                    intent.putExtra("body", JsonUtil.getString(obj, "orderType"));
                    intent.putExtra("total_fee", JsonUtil.getString(obj, "needMoney"));
                    startActivity(intent);

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points at this destroyed activity.
        intances = null;
    }

    /**
     * ZFB path for a single order; the reply comes back tagged FOUND.
     */
    private void createPayRecordForOrder(String id) {
        // 创建支付订单
        httpRequest.createPayRecordForOrder(id, FOUND);
    }

    /**
     * ZFB path for a fee list; ids is the bracketed array string built in onClick.
     */
    private void createPayRecordForFee(String ids) {
        // 创建支付订单
        httpRequest.createPayRecordForFee(ids, FOUND);
    }

    // 银联
    private void payManageCreatePayRecord(String ids) {
        // 创建支付订单
        httpRequest.payManageCreatePayRecord(ids, "交费", FOUND1);
    }

    // 枚举支付方式
    private enum PayWay {
        /**
         * One constant for each radio button, set by the listeners in setListener.
         */
        ZFB, WX, YL
    }
}
