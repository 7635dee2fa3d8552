/*
 * Performs GET or POST requests with name/value parameters through the Apache HttpClient and
 * returns the response entity only when the status is 200. Each getEntity call builds a new client
 * with 10-second connect and read timeouts. The client is stored in the static mClient and the
 * status in the static statusCode, so both reflect only the most recent call from any thread.
 * getInputStream and getString wrap getEntity. Because getEntity returns null for a non-200
 * status, they pass that null on to getContent or EntityUtils.toString.
 */
package com.lanronor.admin.http;

import android.util.Log;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    static HttpClient mClient;
    public static int statusCode;

    public static enum RequestMethod {
        GET, POST
    };

    public static final HttpEntity getEntity(String url,
                                              ArrayList<BasicNameValuePair> params, RequestMethod method)
            throws Exception {
        int timeoutConnection = 10 * 1000;
        int timeoutSocket = 10 * 1000;
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams
                .setConnectionTimeout(httpParams, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
        mClient = new DefaultHttpClient(httpParams);
        // Parameters are appended as name=value&, with only the values URL-encoded. For example,
        // "u" with a=1 and b="x y" becomes "u?a=1&b=x+y" once the trailing "&" is deleted. An
        // empty list leaves "u?", and the deletion trims it back to "u".
        if (method == RequestMethod.GET && params != null) {
            StringBuilder builder = new StringBuilder(url);
            builder.append("?");
            for (BasicNameValuePair param : params) {
                builder.append(param.getName());
                builder.append("=");
                builder.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                builder.append("&");
            }
            // 去掉末尾的字符
            builder.deleteCharAt(builder.length() - 1);

            url = builder.toString();
            Log.e("url", url);
        }
        HttpRequestBase request = null;
        switch (method) {
            case GET:
                request = new HttpGet(url);
                break;
            case POST:
                request = new HttpPost(url);
                // POST sends the parameters as a UTF-8 form-encoded body; with null params it
                // sends no body.
                if (params != null) {
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                            params, "UTF-8");
                    ((HttpPost) request).setEntity(entity);
                }

                break;

            default:
                break;
        }
        HttpResponse response = mClient.execute(request);
        // Kept in a static so callers can read the code after getEntity has returned null.
        statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == 200) {
            return response.getEntity();
        }
        return null;

    }

    public static InputStream getInputStream(String url,
                                             ArrayList<BasicNameValuePair> params, RequestMethod method)
            throws Exception {
        return getEntity(url, params, method).getContent();
    }

    public static String getString(String url,
                                   ArrayList<BasicNameValuePair> params, RequestMethod method)
            throws Exception {
        return EntityUtils.toString(getEntity(url, params, method), "UTF-8");
    }

    /**
     * Requires at least one earlier getEntity call, since mClient is only assigned there, and it
     * shuts down only the most recent client.
     */
    public static void closeClient() {
        mClient.getConnectionManager().shutdown();
    }
}
