/*
 * Lists the door-access devices this user may open and opens one over Bluetooth when its row is
 * tapped. initData first shows the list cached in preferences. A worker thread then logs in,
 * fetches the current device list, caches it and posts a result code to mHandler. For every code,
 * the handler ends the pull-to-refresh and starts a short scan whose hits reorder matching
 * devices. A pressed flag blocks a new open until the SDK callback reports the outcome.
 */
package com.lanronor.admin.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallBackSort;
import com.lanronor.admin.adapter.MyBluetoothAdapter;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.DeviceBean;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.http.RequestJson;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MediaPlaerUtils;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyBluetooth extends BaseTitleActivity implements HttpResult {

    private PullToRefreshListView mListView;

    private MyBluetoothAdapter adapter;
    private HttpRequest httpRequest;

    /**
     * True from a tap until the open callback runs or openDoor fails at once; while it is set,
     * further taps are ignored.
     */
    private boolean pressed = false;

    /**
     * Static, so the lists outlive this activity instance; devList is reassigned both in initData
     * and on the worker thread.
     */
    private static List<DeviceBean> permitedList = new ArrayList<DeviceBean>();
    private static List<DeviceBean> devList = new ArrayList<DeviceBean>();
    private static final int FUNID = 0;
    /**
     * Codes carried in msg.what to mHandler; only these message kinds are posted by
     * getMyBluetooth.
     */
    private static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_FAILED = 1;
    private static final int CLIENT_ID_NULL = 2;

    private static final int LIST_REFRESH = 4;
    private static final int DATA_NULL = 3;
    private static final int FUNID1 = 1;

    private static final int OPEN_AGAIN = 5;

    /**
     * Keyed by device serial: filled after each successful fetch, where equal serials overwrite,
     * and replaced with an empty map when a fetch returns no list.
     */
    private static Map<String, DeviceBean> tempDevDict = new HashMap<String, DeviceBean>();
    /**
     * Created on the main thread, so messages from the worker thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    adapter.refreshList(devList);
                    break;
                case LOGIN_FAILED://登录错误
                    Log.e("MyBluetooth.class", "Login Failure" + ((int) msg.obj));
                    break;
                case DATA_NULL://没有蓝牙门禁
                    break;
                case CLIENT_ID_NULL:
                    Toast.makeText(MyBluetooth.this, "client_id is null", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs for every message kind, so even after a login failure the refresh ends and the
            // scan runs against the cached list.
            onRefreshComplete();
            refreshScanList();
        }

    };

    // 开门结果回调：0 已开门，48 开门超时
    private LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {

        @Override
        public void setResult(final int result, Bundle arg1) {
            // The result may arrive off the main thread; the toast and the reset of pressed are
            // posted to the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    pressed = false;
                    if (result == 0) {
                        MediaPlaerUtils.getInstance().playCallReceivedMusicOpenDoor(MyBluetooth.this);
                    } else if (result == 48) {
                        Toast.makeText(getApplicationContext(), "开门超时", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyBluetooth.this, "开门失败" + result, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    @Override
    public void initView() {
        setTitle("蓝牙门禁");
        updateSuccessView();
        mListView = (PullToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }


    @Override
    public void initData() {
        // When nothing is cached or parsing yields null, an empty list is used so the adapter
        // always gets a non-null list.
        devList = JsonUtil.convertJsonToList(MyShared.GetString(this, "devList", ""), new TypeToken<List<DeviceBean>>() {
        }.getType());
        if (devList == null) {
            devList = new ArrayList<>();
        }

        adapter = new MyBluetoothAdapter(this, devList);
        mListView.setAdapter(adapter);

        httpRequest = new HttpRequest(MyBluetooth.this, MyBluetooth.this);
        getMyBluetooth();
        mListView.startFirst();
    }

    @Override
    public void setListener() {
        mListView_OnItemClickListener();
        mListView_setOnPullListener();
    }

    @Override
    public void dataComplete(int code) {

    }

    @Override
    public void dataError(int code) {

    }

    @Override
    public void dataSuccess(int code) {

    }

    @Override
    public void Resule(String result, int code) {

    }

    private void mListView_setOnPullListener() {
        mListView.setOnPullListener(new PullToRefreshListView.OnPullListener() {

            @Override
            public void onRefresh() {
                getMyBluetooth();
            }

            @Override
            public void onLoad() {
            }
        });
    }

    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pressed) {
                    return;
                }

                Toast.makeText(MyBluetooth.this, "正在开门中...", Toast.LENGTH_SHORT).show();
                LibDevModel model = adapter.getDev(position);
                pressed = true;

                // A nonzero return is reported at once and releases the guard; a zero return
                // leaves pressed set until the callback runs.
                int ret = LibDevModel.openDoor(MyBluetooth.this, model, callback);
                if (ret != 0) {
                    pressed = false;
                    Toast.makeText(getApplicationContext(), "开门失败: " + ret, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void refreshScanList() {
        String tag = "ret";

        // The scan is given an automatic timeout of 2000 ms.
        boolean autoTimeOut = true;
        int scanTimeOut = 2000;
        int ret = LibDevModel.scanDeviceSort(MyBluetooth.this, autoTimeOut, scanTimeOut, new ScanCallBackSort() {
            @Override
            public void onScanResult(ArrayList<Map<String, Integer>> listDict) {
                // An empty scan result changes nothing.
                if (StringUtils.isEmpty(listDict)) {
                    return;
                }

                // With no authorised devices there is nothing to match, so only the toast is
                // shown.
                if (StringUtils.isEmpty(devList)) {
                    Toast.makeText(MyBluetooth.this, "未找到授权设备", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the first entry of each result map is used. Its key is compared
                // case-insensitively with every stored serial; on a match, the stored serial takes
                // the scanned spelling and sortList reorders the device. For example, a scanned
                // "ab12" matches a stored "AB12", which becomes "ab12".
                for (Map<String, Integer> obj : listDict) {
                    // 每个扫描结果只取第一项
                    Iterator<Map.Entry<String, Integer>> iterator = obj.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        for (DeviceBean device : devList) {
                            if (device.getDevSn().equalsIgnoreCase(entry.getKey())) {
                                device.setDevSn(entry.getKey());
                                adapter.sortList(device);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScanResultAtOnce(String devSn, int rssi) {

            }
        });


        // The scan's immediate return code is only logged.
        Log.e(tag, "ret" + ret);
    }

    /**
     * 请求网络获取我的蓝牙列表
     */
    private void getMyBluetooth() {
        // Network work runs off the UI thread; its results reach the screen only through mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    String username = MyShared.GetString(MyBluetooth.this, "username", "");
                    String password = "YOUR_PASSWORD";

                    JSONObject login_ret = RequestJson.login(username, password);
                    Message m = new Message();
                    // A missing response or a missing "ret" counts as a failed login with code -1.
                    if (login_ret == null || login_ret.isNull("ret")) {
                        Log.e("json", "login_ret error");
                        m.what = LOGIN_FAILED;
                        m.obj = -1;
                        mHandler.sendMessage(m);
                        return;
                    }
                    // ret 0 means logged in; any other value is passed as msg.obj, and the handler
                    // logs it.
                    int ret = login_ret.getInt("ret");
                    if (ret == 0) {//登陆成功
                        if (!login_ret.isNull("data")) {//返回数据
                            JSONObject obj = login_ret.getJSONObject("data");
                            if (!obj.isNull("client_id")) {
                                String client_id = obj.getString("client_id");
                                // devList is replaced on this thread, but the adapter only sees it
                                // when the handler runs for LOGIN_SUCCESS.
                                devList = RequestJson.reqDeviceList(client_id);//获取蓝牙列表
                                if (devList == null) {
                                    Log.e("doormaster", "devList is null");
                                    devList = new ArrayList<DeviceBean>();
                                    tempDevDict = new HashMap<String, DeviceBean>();
                                } else {
                                    // Saving the list as JSON lets the next initData show devices
                                    // before the network reply arrives.
                                    MyShared.SetString(MyBluetooth.this, "devList", JsonUtil.getJson(devList));
                                    for (DeviceBean dev : devList) {
                                        tempDevDict.put(dev.getDevSn(), dev);
                                    }
                                }

                                mHandler.sendEmptyMessage(LOGIN_SUCCESS);

                            } else {
                                m.what = CLIENT_ID_NULL;
                                mHandler.sendMessage(m);
                            }

                        } else {
                            // The handler still runs for DATA_NULL, so the refresh indicator ends.
                            mHandler.sendEmptyMessage(DATA_NULL);
                        }

                    } else {
                        m.what = LOGIN_FAILED;
                        m.obj = ret;
                        mHandler.sendMessage(m);
                    }
                } catch (Exception e) {
                    // Reported as a failed login, so the refresh indicator ends.
                    e.printStackTrace();
                    mHandler.obtainMessage(LOGIN_FAILED, -1).sendToTarget();
                }
            }

        }.start();
    }


    /**
     * Load-more is switched off because the device list is fetched in one piece.
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.setRefreshing(false);
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }
}
