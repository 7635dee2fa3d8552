/*
 * POSTs a string as an application/json body with 5-second connect and read timeouts, and returns
 * the response entity only for status 200. For any other status, the response body is logged and
 * null is returned. As in HttpUtils, each call replaces the static client and statusCode, so
 * closeClient and statusCode refer only to the latest call. A null string sends a POST with no
 * body.
 */
package com.lanronor.admin.http;

import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtilsContentType {

	static HttpClient mClient;
	public static int statusCode;



	public static final HttpEntity getEntity(String url, String str)
			throws Exception {
		int timeoutConnection = 5*1000;
		int timeoutSocket = 5*1000;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams
				.setConnectionTimeout(httpParams, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		mClient = new DefaultHttpClient(httpParams);
		HttpPost request = new HttpPost(url);
		if (str != null) {
			StringEntity entity = new StringEntity(str, "utf-8");
			// The content type is set explicitly because StringEntity would otherwise label the
			// body as plain text.
			entity.setContentType("application/json");
			request.setEntity(entity);

		}
		HttpResponse response = mClient.execute(request);
		statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			return response.getEntity();
		}else{
			Log.e("getString", EntityUtils.toString(response.getEntity(),
					"UTF-8"));
		}
		return null;

	}

	public static InputStream getInputStream(String url, String str)
			throws Exception {
		return getEntity(url, str).getContent();
	}

	public static String getString(String url, String str) throws Exception {
		return EntityUtils.toString(getEntity(url, str),
				"UTF-8");
	}

	/**
	 * Requires an earlier getEntity call, because mClient is null until then.
	 */
	public static void closeClient() {
		mClient.getConnectionManager().shutdown();
	}
}
