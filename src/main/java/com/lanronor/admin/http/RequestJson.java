package com.lanronor.admin.http;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.data.DeviceBean;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking calls to the door-lock cloud; run them off the UI thread. Replies carry "ret"
 * (0 is success) and "data".
 */
public class RequestJson {

    /**
     * Logs the account in; on success "data" holds the "client_id" for later calls. Returns null
     * when there is no reply.
     */
    public static JSONObject login(String username, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("password", password);
        } catch (JSONException e) {
            // If building the body fails, nothing is sent and the caller gets null, as with no
            // reply.
            e.printStackTrace();
            return null;
        }
        // The reply is returned as is; the caller checks ret and reads client_id from it.
        return HttpUtilsBluetooth.connectPost(Urls.BluetoothUrl, json);
    }

    /**
     * Fetches the devices the client may open, read from the "data" array. Returns null when the
     * request fails or ret is not 0.
     */
    public static List<DeviceBean> reqDeviceList(String client_id) {
        // client_id is URL-encoded as UTF-8, so characters like & or = cannot break the query.
        JSONObject result = HttpUtilsBluetooth.connectGet(Urls.BluetoothUrlRid, "client_id=" + StringUtils.Encode(client_id, "UTF-8"));
        // A reply without ret counts as -1, that is, as failure.
        if (result == null || result.optInt("ret", -1) != 0) {
            return null;
        }
        JSONArray data = JsonUtil.getJSONArray(result, "data");
        // A missing data array counts as failure, not as an empty list.
        if (data == null) {
            return null;
        }
        // Gson maps each array element to a DeviceBean by field name.
        return JsonUtil.convertJsonToList(data.toString(), new TypeToken<List<DeviceBean>>() {
        }.getType());
    }
}
