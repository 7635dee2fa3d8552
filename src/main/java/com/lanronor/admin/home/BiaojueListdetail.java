/*
 * Shows one vote's details: its body as a web page, plus the title, dates, tallies, percentage
 * rings and either a stamp or agree/disagree buttons, all filled from the serialized item passed
 * in the intent. initView finds the views and hides the linearlayout. initData, which needs those
 * views, then fills them and sends the detail request through clientVote. Clicking a button sends
 * shenhe with code "1" or "2". Resule then sets the static isRefresh flags on BiaojueList and
 * FragmentHome and, after a vote, closes the page.
 */
package com.lanronor.admin.home;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.BiaojueListData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.FragmentHome;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.RoundProgressBar;

/**
 * 表决详情页
 */
public class BiaojueListdetail extends BaseTitleActivity implements HttpResult, View.OnClickListener {
	//界面元素
	private TextView textview, textview1, textview2,noMemberCount,yesMemberCount;
	private ImageView imageView;
	private Button button, button1;
	private HttpRequest httpRequest;
	private BiaojueListData biaojueListData;
	/**
	 * Roomid comes from the shared-preference key "roomId", or is empty if unset. Id is the "id"
	 * intent extra. Both are sent with every request.
	 */
	private String Roomid, Id;
	private RoundProgressBar pd,pd1;
	//代表不同请求的常量
	private static final int REQUEST_VOTE_DETAIL = 0;
	private static final int REQUEST_AGREE = 1;
	private static final int REQUEST_DISAGREE = 2;
	private WebView mWebView;
	private LinearLayout linearlayout;


	@Override
	public int getMainLayout() {
		return R.layout.biaojue_xiangqing;
	}

	@Override
	public void initView() {
		setTitle("表决详情");
		updateSuccessView();
		textview = (TextView) getViewById(R.id.textview);
		textview1 = (TextView) getViewById(R.id.textview1);
		textview2 = (TextView) getViewById(R.id.textview2);
		imageView = (ImageView) getViewById(R.id.imageView);
		button = (Button) getViewById(R.id.button);
		button1 = (Button) getViewById(R.id.button1);
		yesMemberCount = (TextView) getViewById(R.id.yesMemberCount);
		noMemberCount = (TextView) getViewById(R.id.noMemberCount);
		mWebView= (WebView) findViewById(R.id.mWebView);
		pd= (RoundProgressBar) getViewById(R.id.pd);

		pd1= (RoundProgressBar) getViewById(R.id.pd1);
		linearlayout= (LinearLayout) getViewById(R.id.linearlayout);

			// Stays hidden unless initData finds the vote past its end date.
			linearlayout.setVisibility(View.GONE);

	}

	@Override
	public void initData() {
		//获取表决详情id
		Id = getIntent().getStringExtra("id");

		//WebView加载web资源
		mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
		mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
		WebSettings setting = mWebView.getSettings();
		//设置允许加载js
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		//设置可以支持缩放
		setting.setSupportZoom(true);
		//设置出现缩放工具
		setting .setBuiltInZoomControls(true);
		setting.setDefaultTextEncodingName("UTF-8");
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不设置任何缓存
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		mWebView.loadUrl("http://portal.example:8001/AppSvr/VoteDetail.aspx?id=" + Id);

		//获得房间Id
		Roomid = MyShared.GetString(this, "roomId", "");

		//创建网络请求
		httpRequest = new HttpRequest(this, this);
		
		//从外部传过来序列化data,直接取出使用
		biaojueListData = (BiaojueListData) getIntent().getExtras().getSerializable("data");
		// Without the serialized item, no text, ring, stamp or button is set, and only the detail
		// request at the end runs.
		if (biaojueListData != null) {
			//表决描述
			textview.setText(StringUtils.getString(biaojueListData.getTitle()));
			//开始时间
			textview1.setText(StringUtils.getString(biaojueListData.getStartDate()));
			//结束时间
			textview2.setText(StringUtils.getString(biaojueListData.getEndDate()));

			//赞成人数
			yesMemberCount.setText(StringUtils.getString(biaojueListData.getYesMemberCount()));
			//不赞成人数
			noMemberCount.setText(StringUtils.getString(biaojueListData.getNoMemberCount()));
			//赞成人数
			float yesCount = StringUtils.stringToFloat(StringUtils.getString(biaojueListData.getYesMemberCount()), 0);
			//不赞成人数
			float noCount = StringUtils.stringToFloat(StringUtils.getString(biaojueListData.getNoMemberCount()), 0);


			// Equal non-zero tallies show 50% on both rings directly. Two zero tallies fall
			// through to the else branch and show 0% on each ring.
			if(yesCount!=0&&noCount!=0&&yesCount==noCount){
				pd.setContent("50%");
				pd.setProgress(50);
				pd1.setContent("50%");
				pd1.setProgress(50);

			}else {
				// total is divided only when the matching count is positive, so it is never zero
				// there. Example: 3 yes and 1 no give total 4, so 75.5 becomes 75% and 25.5
				// becomes 25%.
				float total = yesCount+noCount;
				if(yesCount > 0) {
					// Adding 0.5 before the int cast rounds these positive values to the nearest
					// whole number: 2 yes of 3 gives 66.67 + 0.5, which becomes 67.
					int yesPercent = (int) (((yesCount / total) * 100) + 0.5);
					pd.setContent(yesPercent+"%");
					pd.setProgress(yesPercent);
				}else {
					pd.setContent("0%");
					pd.setProgress(0);
				}
				if(noCount >0) {
					float noPercent = (((noCount / total) * 100));
					pd1.setContent((int) (noPercent + 0.5) + "%");
					pd1.setProgress((int) (noPercent + 0.5));
				}else {
					pd1.setContent("0%");
					pd1.setProgress(0);
				}
			}
			//转化结束日期
			long endTime = StringUtils.geTimeMillis(StringUtils.getString(biaojueListData.getEndDate()),
					"yyyy-MM-dd HH:mm:ss");
			//获取当前投票状态
			String state = StringUtils.getString(biaojueListData.getVoteStatus());
			//获取精确到秒的当前时间
			long currentTime = StringUtils.geTimeMillis(StringUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
					"yyyy-MM-dd HH:mm:ss");
			//当前时间减去结束时间
			long tempTime = currentTime - endTime;
			//如果超过有效日期,表决按钮去除
			if (tempTime > 0) {
				// The current time is later than the end date, compared to the second. The vote
				// buttons go, the linearlayout is shown and the detail request is sent.
				button.setVisibility(View.GONE);
				button1.setVisibility(View.GONE);
				linearlayout.setVisibility(View.VISIBLE);
				clientVote();

									//如果未超过有效期按照反馈状态,添加相应印章图片
			} else {
				// "1" and "2" pick the agree and disagree stamps, and "0" or "-1" show both
				// buttons. Any other state changes nothing here.
				if (state.equals("1")) {
					imageView.setBackgroundResource(R.mipmap.stamp_tongyi);
					
				} else if (state.equals("2")) {
					imageView.setBackgroundResource(R.mipmap.stamp_butongyi);
				
				//尚未表决,显示表决按钮
				}else if(state.equals("0") || state.equals("-1")){
					button.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					
					
					
				}
					
			}
			
			
		} 
		
		// Sent whether or not the serialized item was present.
		clientVote();
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
		button1.setOnClickListener(this);
	}

	@Override
	public void dataSuccess(int requestCode) {

	}

	@Override
	public void dataError(int requestCode) {

	}

	@Override
	public void Resule(String result, int requestCode) {
		// The reply body is not read. The detail reply only marks the vote list and the home
		// fragment for refresh.
		if (requestCode == REQUEST_VOTE_DETAIL) {
			BiaojueList.isRefresh = true;
			FragmentHome.isRefresh=true;
			
		} else if (requestCode == REQUEST_AGREE) {
			// A vote reply marks the list for refresh and closes this page. The response text is
			// not checked.
			BiaojueList.isRefresh = true;
			finish();
		
		} else if (requestCode == REQUEST_DISAGREE) {
			BiaojueList.isRefresh = true;
			finish();
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			// The codes "1" (agree) and "2" (disagree) are the same strings the state check above
			// turns into stamps.
			httpRequest.shenhe(Roomid, Id, REQUEST_AGREE, "1");
			break;

		case R.id.button1:
			httpRequest.shenhe(Roomid, Id, REQUEST_DISAGREE, "2");
			break;
		default:
			break;
		}
	}

	/**
	 * 表决详情页请求
	 */
	public void clientVote() {
		// The reply comes back in Resule under REQUEST_VOTE_DETAIL.
		httpRequest.Read1(Roomid, Id, REQUEST_VOTE_DETAIL);
	}

	@Override
	public void dataComplete(int requestCode) {

	}

}
