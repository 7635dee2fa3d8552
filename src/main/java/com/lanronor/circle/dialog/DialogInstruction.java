/*
 * Dialog that shows a fixed remote page in an embedded WebView, with a progress bar while the page
 * loads and a button that closes the dialog. The constructor inflates the layout and configures
 * the WebView and its client in InitView, then wires the button and a show listener in
 * SetListener. The page is requested only when the dialog is shown, and again on each show. Link
 * navigation stays inside the WebView, and only URLs accepted by StringUtils.CheckUrl are loaded
 * or bring up the progress bar.
 */
package com.lanronor.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

/**
 * 显示说明页面的对话框
 *
 */
public class DialogInstruction extends Dialog implements View.OnClickListener {

	private WebView mWebView;
	private ProgressBar pbLoading;
	private Button btn_ok;
	/**
	 * The page that the show listener loads each time the dialog appears.
	 */
	private String url = "http://service-host.example:8001/AppSvr/SingelPage.aspx?id=5";

	/**
	 * 初始化
	 */
	public DialogInstruction(Context context) {
		super(context, R.style.MyDialogStyle);
		View view = getLayoutInflater().inflate(R.layout.dialog_dialoginstruction, null);
		setContentView(view);
		// Outside touches are ignored, so the dialog closes through the button or the back key.
		setCanceledOnTouchOutside(false);
		InitView(view);
		SetListener();

	}

	// 初始化控件
	private void InitView(View view) {
		mWebView = (WebView) view.findViewById(R.id.mWebView);
		pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
		btn_ok = (Button) view.findViewById(R.id.btn_ok);
		mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
  
        //设置是否支持js代码.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Enables DOM storage for pages that need it.
        mWebView.getSettings().setDomStorageEnabled(true);

        //是否支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //是否支持缩放图标，此必须要把SupportZoom打开才可以用。
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置默认编码
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDisplayZoomControls(false);

        //支持自适应分辨率
        //设置适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport together with overview mode scales the page down to fit the dialog width
        // when it first loads.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        setWebViewClientListener();
	}
	

	private void setWebViewClientListener() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (StringUtils.CheckUrl(url)) {
					view.loadUrl(url);
				}
				// Returning true tells the WebView the navigation was handled here, so a URL
				// rejected by CheckUrl is dropped rather than opened.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress bar appears only for URLs that pass CheckUrl, but it is hidden when
				// any page finishes.
				if (StringUtils.CheckUrl(url)) {
					pbLoading.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pbLoading.setVisibility(View.GONE);
			}
		});
	}

	// 事件监听
	private void SetListener() {
		btn_ok.setOnClickListener(this);
		setOnShowListener();
	}

	/**
	 * 监听dialog显示
	 */
	private void setOnShowListener() {
		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Loading here instead of in the constructor defers the request until the dialog
				// is on screen; with LOAD_NO_CACHE set, each show fetches the page again.
				mWebView.loadUrl(url);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: // 确定
			dismiss();
			break;
		default:
			break;
		} 
	}
}
