/*
 * Runs one form-encoded POST off the main thread and reports the outcome to an HttpResult, using
 * httptype to identify the request. onPreExecute may show a progress dialog, and doInBackground
 * sends the map entries as name-value pairs. onPostExecute dismisses the dialog and calls
 * dataComplete. It then calls dataError and shows a toast on failure, or, when the reply's "error"
 * field is "0", calls Resule followed by dataSuccess.
 */
package com.lanronor.admin.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class BaseAsyncTask extends AsyncTask<Void, Integer, String> {
    private HttpResult httpResult;
    /**
     * Static, so it holds only the most recently constructed task; cancelTask cannot reach any
     * earlier one.
     */
    private static BaseAsyncTask baseAsyncTask;
    private String url;
    private Context context;
    Map<String, String> map;
    private boolean showprogress;// 进度条提示
    private Dialog dialog;
    private int httptype;

    @SuppressWarnings("static-access")
    protected BaseAsyncTask(Context context, Map<String, String> map, boolean showprogress, String url, int httptype, HttpResult httpResult) {
        this.context = context;
        this.url = url;
        this.map = map;
        this.showprogress = showprogress;
        this.httptype = httptype;
        this.httpResult = httpResult;
        this.baseAsyncTask = this;
    }

    /**
     * Cancelling makes AsyncTask run onCancelled instead of onPostExecute, and onCancelled here
     * sends the listener no callback.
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
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params1.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            Log.e(entry.getKey(), StringUtils.getString(entry.getValue()));
            Log.e("TAG", "------------------------------");
        }
        String result = null;
        try {
            // Any exception leaves result null, which onPostExecute handles as a failure.
            result = HttpUtils.getString(url, params1, HttpUtils.RequestMethod.POST);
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

        // dataComplete runs before any error or success callback.
        if (null != httpResult) {
            httpResult.dataComplete(httptype);
        }
        // 操作失败
        if (result == null) {
            if (null != httpResult) {
                httpResult.dataError(httptype);
            }
            // HttpUtils.statusCode is shared static state. A value of 0 means no status was
            // recorded and shows a network error. Any other non-200 value is shown as a server
            // error and then reset to 0 so the next request starts clean.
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
            // Only an "error" value of exactly "0" counts as success; a reply with "error" set to
            // "0" reaches Resule. Any other non-empty value becomes the toast text, and the
            // listener gets neither Resule nor dataSuccess.
            String error = JsonUtil.getString(result, "error");
            if (error.equals("0")) {
                if (null != httpResult) {
                    httpResult.Resule(result, httptype);
                    httpResult.dataSuccess(httptype);
                }

            } else {
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
