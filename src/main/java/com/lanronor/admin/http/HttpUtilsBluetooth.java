/*
 * Sends JSON requests over HTTPS and parses each response body into a JSONObject. getHttpsClient
 * builds a new client on every call: HTTP/1.1, ISO-8859-1 as the default content charset, Expect:
 * 100-continue enabled, a 3-second connect timeout and a 6-second read timeout. Only the "https"
 * scheme is registered, with 9099 as its default port, so https URLs without a port go to 9099,
 * and http URLs have no scheme to use. connectPost and connectGet do not check the status code.
 * They return whatever body parses as JSON, and null when any exception is thrown.
 */
package com.lanronor.admin.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtilsBluetooth {


    public static HttpClient getHttpsClient(){
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
        HttpProtocolParams.setUseExpectContinue(params, true);

        HttpConnectionParams.setConnectionTimeout(params, 3000);
        HttpConnectionParams.setSoTimeout(params, 6000);

        SchemeRegistry schReg = new SchemeRegistry();
        // verify the server certificate and host name
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 9099));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        return new DefaultHttpClient(conMgr, params);
    }

    /**
     * Returns null straight away when either argument is null. Otherwise the JSON text is sent as
     * a UTF-8 string body.
     */
    public static JSONObject connectPost(String url, JSONObject json){
        if (url != null && json != null){
            HttpClient httpClient = getHttpsClient();
            HttpPost post = new HttpPost(url);
            JSONObject result = null;
            try {
                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                post.setEntity(se);
                HttpResponse response = httpClient.execute(post);
                String resStr = EntityUtils.toString(response.getEntity());
                result = new JSONObject(resStr);
            } catch (Exception e){
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * The query is appended as given, with no encoding. For example, prefix "p" and param "rid=5"
     * produce "p?rid=5", so the caller must encode param.
     */
    public static JSONObject connectGet(String prefix, String param){
        HttpClient httpClient = getHttpsClient();
        JSONObject result = null;
        String url = prefix + "?" + param;
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(get);
            String resStr = EntityUtils.toString(response.getEntity());
            result = new JSONObject(resStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
