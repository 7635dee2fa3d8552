/*
 * Sends the map as form pairs in a GET request through HttpUtils, off the main thread.
 * onPostExecute dismisses any progress dialog and calls dataComplete first. It then calls
 * dataError with a toast when the reply is null, or Resule and dataSuccess for any other reply,
 * without looking at its contents. The flow matches the POST tasks except for the request method.
 */
package com.lanronor.admin.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class BaseAsyncTaskGet extends AsyncTask<Void, Integer, String> {
    private HttpResult httpResult;
    /**
     * Static, so only the most recently constructed GET task can be cancelled through cancelTask.
     */
    private static BaseAsyncTaskGet baseAsyncTask;
    private String url;
    private Context context;
    Map<String, String> map;
    private boolean showprogress;// 进度条提示
    private Dialog dialog;
    private int httptype;

    @SuppressWarnings("static-access")
    protected BaseAsyncTaskGet(Context context, Map<String, String> map, boolean showprogress, String url, int httptype, HttpResult httpResult) {
        this.context = context;
        this.url = url;
        this.map = map;
        this.showprogress = showprogress;
        this.httptype = httptype;
        this.httpResult = httpResult;
        this.baseAsyncTask = this;
    }

    /**
     * Cancelling makes AsyncTask run onCancelled instead of onPostExecute, so the listener then
     * gets no callback.
     */
    public static void cancelTask() {
        if (null != baseAsyncTask && !baseAsyncTask.isCancelled()) {
            baseAsyncTask.cancel(true);
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (showprogress) {
            if (dialog == null) {
                dialog = new MyProgressDialog(context);
            }
            dialog.show();
        }
    }

    protected String doInBackground(Void... params) {
        ArrayList<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
        // Each entry becomes one name-value pair; its value is logged through
        // StringUtils.getString.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params1.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            Log.e(entry.getKey(), StringUtils.getString(entry.getValue()));
            Log.e("TAG", "----------------------------");
        }
        String result = null;
        try {
            // Any exception leaves result null, which onPostExecute handles as a failure.
            result = HttpUtils.getString(url, params1, HttpUtils.RequestMethod.GET);
            HttpUtils.closeClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    protected void onCancelled() {
        super.onCancelled();
        if (showprogress && dialog != null) {
            dialog.dismiss();
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (showprogress && dialog != null) {
            dialog.dismiss();
        }
        if (null != httpResult) {
            httpResult.dataComplete(httptype);
        }
        // 操作失败
        if (result == null) {
            if (null != httpResult) {
                httpResult.dataError(httptype);
            }
            // HttpUtils.statusCode is shared with the other HttpUtils tasks. A value of 0 shows a
            // network error. A non-200 value is shown as a server error and then reset to 0 for
            // the next request.
            if (HttpUtils.statusCode == 0) {
                Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
            } else {
                if (HttpUtils.statusCode != 200) {
                    Toast.makeText(context, "服务器" + HttpUtils.statusCode + "错误！", Toast.LENGTH_LONG).show();
                }
                HttpUtils.statusCode = 0;
            }
        } else {
            Log.e("result", result);
            if (null != httpResult) {
                httpResult.Resule(result, httptype);
                httpResult.dataSuccess(httptype);
            }
        }
    }
}
