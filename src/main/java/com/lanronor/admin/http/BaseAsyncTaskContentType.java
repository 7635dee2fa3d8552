/*
 * Posts a raw JSON string through HttpUtilsContentType off the main thread and reports to an
 * HttpResult, using httptype to identify the request. Unlike the form-based tasks, it passes any
 * non-null reply to Resule without checking an "error" field. It also reports dataComplete last on
 * every path, including cancellation.
 */
package com.lanronor.admin.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.utils.ConnectionUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.circle.utils.ToastUtil;

public class BaseAsyncTaskContentType extends AsyncTask<Void, Integer, String> {
    private HttpResult httpResult;
    /**
     * Static, so it holds only the most recently constructed task, and cancelTask affects only
     * that one.
     */
    private static BaseAsyncTaskContentType baseAsyncTask;
    private String jsonStr;
    private String url;
    private Context context;
    private boolean showprogress;// 进度条提示
    private Dialog dialog;
    private int httptype;

    @SuppressWarnings("static-access")
    protected BaseAsyncTaskContentType(Context context, String jsonStr, boolean showprogress, String url, int httptype, HttpResult httpResult) {
        this.context = context;
        this.url = url;
        this.jsonStr = jsonStr;
        this.showprogress = showprogress;
        this.httptype = httptype;
        this.httpResult = httpResult;
        this.baseAsyncTask = this;
    }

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
        String result = null;
        try {
            Log.e("jsonStr", StringUtils.getString(jsonStr));
            // Any exception leaves result null, which onPostExecute handles as a failure.
            result = HttpUtilsContentType.getString(url, jsonStr);
            HttpUtilsContentType.closeClient();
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
        // Cancellation still reports dataError then dataComplete, so the listener learns that the
        // request ended.
        if (null != httpResult) {
            httpResult.dataError(httptype);
            httpResult.dataComplete(httptype);
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (showprogress && dialog != null) {
            dialog.dismiss();
        }
        // 操作失败
        if (result == null) {
            // Checks device connectivity first, so a missing network gets its own message and the
            // status code is read only when a connection exists. On that branch the shared
            // statusCode is not reset.
            if(!ConnectionUtil.hasInternet(context)){
                ToastUtil.showToast(context,"无网络连接，请检查网络设置！");

            }else if (HttpUtilsContentType.statusCode == 0) {
                ToastUtil.showToast(context,"网络连接失败或服务器异常！");
            } else {
                if (HttpUtilsContentType.statusCode != 200) {
                    ToastUtil.showToast(context,"服务器" + HttpUtilsContentType.statusCode + "错误！");
                }
                // Reset so a later request does not show this stale code.
                HttpUtilsContentType.statusCode = 0;
            }
            // dataError comes after the toast, and dataComplete below follows it on both branches.
            if (null != httpResult) {
                httpResult.dataError(httptype);
            }
        } else {
            Log.e("result", result);
            if (null != httpResult) {
                httpResult.Resule(result, httptype);
                httpResult.dataSuccess(httptype);
            }
        }
        if (null != httpResult) {
            httpResult.dataComplete(httptype);
        }
    }
}
