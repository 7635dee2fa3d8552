/*
 * Sends text fields, image files and bitmaps to one URL as a single multipart/form-data POST on a
 * background thread, then reports the outcome to an HttpResult on the UI thread. onPreExecute may
 * show a progress dialog. doInBackground writes the text fields, then each file, then each bitmap,
 * then the closing boundary, and returns the body of a 200 response or null. onPostExecute or
 * onCancelled dismisses the dialog. Each constructor also stores the new instance in a static
 * field, so cancelTask affects only the most recently constructed task.
 */
package com.lanronor.admin.http;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lanronor.admin.dialog.MyProgressDialog;
import com.lanronor.admin.utils.ImageUtil2;
import com.lanronor.admin.utils.JsonUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BaseUpLoadeAsyncTask2 extends AsyncTask<Void, Integer, String> {
	private  String actionUrl;
	private  Map<String, String> mapString;
	private  Map<String, File> files;
	private  Map<String, Bitmap> mapBitmap;
	/**
	 * Part names, used in order for every file part and then every bitmap part; when non-null it
	 * needs at least one entry per part, because get(index) is called without a bounds check.
	 */
	List<String> filename;
	private HttpResult httpResult;
	private UporLoadListener listener;
	/**
	 * Cursor into filename shared by both upload loops, so bitmap parts continue from where the
	 * file parts stopped.
	 */
	private  int index = 0;
	private Context context;
	private boolean showprogress;
	private Dialog dialog;
	private int httptype;
	/**
	 * Most recently constructed task, whichever constructor built it; cancelTask reads only this
	 * reference.
	 */
	private static BaseUpLoadeAsyncTask2 baseAsyncTask;

	/**
	 * Variant without bitmaps: mapBitmap stays null, so doInBackground skips the bitmap loop.
	 */
	public BaseUpLoadeAsyncTask2(Context context,String actionUrl, HttpResult httpResult,
								 Map<String, String> mapString, Map<String, File> files,
								 List<String> filename,UporLoadListener listener,boolean showprogress,int httptype) {
		this.context=context;
		this.httptype=httptype;
		this.actionUrl=actionUrl;
		this.httpResult = httpResult;
		this.mapString = mapString;
		this.files = files;
		this.filename=filename;
		this.listener=listener;
		this.showprogress=showprogress;
		baseAsyncTask=this;
	}
	public BaseUpLoadeAsyncTask2(Context context,String actionUrl, HttpResult httpResult,
								 Map<String, String> mapString, Map<String, File> files,
								 Map<String, Bitmap> mapBitmap,
								 List<String> filename,UporLoadListener listener,boolean showprogress,int httptype) {
		this.context=context;
		this.httptype=httptype;
		this.actionUrl=actionUrl;
		this.httpResult = httpResult;
		this.mapString = mapString;
		this.files = files;
		this.mapBitmap=mapBitmap;
		this.filename=filename;
		this.listener=listener;
		this.showprogress=showprogress;
		baseAsyncTask=this;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(showprogress){
		if (dialog == null) {
			dialog = new MyProgressDialog(context);
		}
		dialog.show();
		}
	}
	/**
	 * Cancels only the task held in the static field; a cancelled task runs onCancelled instead of
	 * onPostExecute, so the HttpResult callbacks are not called.
	 */
	public static void cancelTask(){
		if(baseAsyncTask!=null&&!baseAsyncTask.isCancelled()){
			baseAsyncTask.cancel(true);
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Forwards only the first progress value to the listener, if one is set.
		if(listener!=null){
			listener.Progress(values[0]);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		System.out.println("actionUrl=" + actionUrl);
		// A random UUID is used as the boundary so it is unlikely to occur inside a field value or
		// image bytes.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; //内容类型
		HttpURLConnection httpURLConnection = null;
		DataOutputStream dataOutputStream = null;
		InputStream is = null;
		BufferedReader br = null;
		try {
			URL url = new URL(actionUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setReadTimeout(30000);
			httpURLConnection.setConnectTimeout(30000);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST"); //请求方式
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			StringBuilder sb = new StringBuilder();
			// Each field becomes one part: "--" + boundary, the headers, a blank line, the value
			// and CRLF. For example, key "id" with value "7" is written as
			// "--B\r\nContent-Disposition:form-data;name=\"id\"\r\n…\r\n\r\n7\r\n".
			if (mapString != null) {
				for (Map.Entry<String, String> entry : mapString.entrySet()) {
					System.out.println("key=" + entry.getKey() + ",value=" + entry.getValue());
					sb.append(PREFIX);
					sb.append(BOUNDARY);
					sb.append(LINE_END);
					sb.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\"" + LINE_END);
					sb.append("Content-Type:text/plain;charset=" + "UTF-8" + LINE_END);
					sb.append("Content-Transfer-Encoding:8bit;" + LINE_END);
					sb.append(LINE_END);
					sb.append(entry.getValue());
					sb.append(LINE_END);

				}
			}

			dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
			// All text parts go out in a single write, before any file part, using the platform
			// default charset (UTF-8 on Android).
			dataOutputStream.write(sb.toString().getBytes());
			if (files != null && files.size() != 0) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					System.out.println("key=" + entry.getKey() + ",value=" + entry.getValue().getAbsolutePath());
					StringBuilder sb2 = new StringBuilder();
					sb2.append(PREFIX);
					sb2.append(BOUNDARY);
					sb2.append(LINE_END);
					// A supplied name takes priority over the file's own name, and each use
					// advances index.
					if (filename != null) {
						sb2.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";filename=\"" + filename.get(index) + "\"" + LINE_END);
						Log.e("filename",filename.get(index));
						index += 1;
					} else {
						sb2.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";filename=\"" + entry.getValue().getName() + "\"" + LINE_END);
					}
					sb2.append("Content-Type:application/octet-stream;charset=" + "UTF-8" + LINE_END);
					sb2.append(LINE_END);
					ByteArrayOutputStream bos = ImageUtil2.getSmallPicture2(entry.getValue().getAbsolutePath());
					// When ImageUtil2 returns null, the whole part, headers included, is left out,
					// but index has already advanced. The next part therefore takes the following
					// name: with names [a, b, c] and a null second file, the third part is sent as
					// "c".
					if (bos != null) {
						dataOutputStream.write(sb2.toString().getBytes());
						byte[] b = bos.toByteArray();
						dataOutputStream.write(b);
						dataOutputStream.write(LINE_END.getBytes());
					}
				}
			}

			if (mapBitmap != null && mapBitmap.size() != 0) {
				for (Map.Entry<String,Bitmap> entry : mapBitmap.entrySet()) {
					System.out.println("key=" + entry.getKey() + ",value=bitmap");

					StringBuilder sb2 = new StringBuilder();
					sb2.append(PREFIX);
					sb2.append(BOUNDARY);
					sb2.append(LINE_END);

					if (filename != null) {
						sb2.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";filename=\"" + filename.get(index) + "\"" + LINE_END);
						Log.e("filename",filename.get(index));
						index += 1;
					} else {
						// With no name list, every bitmap part gets the fixed filename "bitmap".
						sb2.append("Content-Disposition:form-data;name=\"" + entry.getKey() + "\";filename=\"bitmap\"" + LINE_END);
					}
					sb2.append("Content-Type:application/octet-stream;charset=" + "UTF-8" + LINE_END);
					sb2.append(LINE_END);
					ByteArrayOutputStream bos = ImageUtil2.getSmallPicture2(entry.getValue());

					if (bos != null) {


						dataOutputStream.write(sb2.toString().getBytes());
						dataOutputStream.write(bos.toByteArray());
						dataOutputStream.write(LINE_END.getBytes());
					}
				}
			}

			// The closing delimiter is "--" + boundary + "--" + CRLF.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			dataOutputStream.write(end_data);
			dataOutputStream.flush();
			// The body is closed before getResponseCode, which sends the request and waits for the
			// reply.
			dataOutputStream.close();

			int responseCode = httpURLConnection.getResponseCode();
			StringBuffer response = new StringBuffer();
			// Only status 200 is read. Lines are joined without separators, and any other code
			// returns null, which onPostExecute reports as a network error.
			if (responseCode == 200) {
				System.out.println("HttpUtils ,responseCode=" + responseCode);
				is = httpURLConnection.getInputStream();
				br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = null;
				while ((line = br.readLine()) != null) {
					response.append(line);
				}
				is.close();
			} else {
				System.out.println("HttpUtils request error ,responseCode=" + responseCode);
				return null;
			}
			System.out.println("HttpUtils, result=" + response.toString());
			return response.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(showprogress && dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(showprogress && dialog!=null){
			dialog.dismiss();
		}
		

		// dataComplete is called for every finished request, before either the error or the
		// success callback.
		httpResult.dataComplete(httptype);
		if(result==null){
			Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
			httpResult.dataError(httptype);
		}else{
			Log.e("up",result);
		// A server "error" of "0" passes the raw JSON to Resule. Any other value only shows the
		// server's "msg" in a toast and does not call dataError.
		String error=JsonUtil.getString(result,"error");
			if (error.equals("0")) {
				httpResult.Resule(result,httptype);
			}else{
				String msg=JsonUtil.getString(result,"msg");
				Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
			}
		}
	}
}
