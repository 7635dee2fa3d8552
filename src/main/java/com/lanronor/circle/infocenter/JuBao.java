/*
 * Activity that lists reports page by page from the server and opens the reported post or comment
 * when an item is tapped. Requests go through HttpRequest, and Resule tells the replies apart by
 * funId: FUNID carries a list page, and FUNID1 acknowledges that an unhandled report was marked as
 * handled. pageindex is the next page to fetch. A refresh resets it to 1 and replaces the list,
 * while a load appends to the list and advances pageindex until totalPage is reached. The static
 * isRefresh flag, set by this and other screens, makes onResume reload the first page.
 */
package com.lanronor.circle.infocenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.widget.PullToRefreshListView;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.Data.JuBaoData;
import com.lanronor.circle.adapter.JuBaoAdapter;
import com.lanronor.circle.main.CircleMainActivity;
import com.lanronor.circle.main.FragmentInfoCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心-邻圈互动-举报列表
 * 
 */
public class JuBao extends BaseTitleActivity implements HttpResult {
	private HttpRequest httpRequest;
	private PullToRefreshListView mlistView;
	private List<JuBaoData> juBaoDatas;
	private JuBaoAdapter juBaoAdapter;
	private LinearLayout layout_no;
	private TextView tv_hint, tv_create;
	private ImageView iv_top_photo;
	/**
	 * Set by other activities, and by this one after marking a report, so that the next onResume
	 * reloads page 1.
	 */
	public static boolean isRefresh = false;

	private static final int FUNID = 0; // 获取数据
	private static final int FUNID1 = 1;// 点击跳转
	/**
	 * Next page to request; starts at 1 and is incremented only after a page arrives and more
	 * pages remain.
	 */
	private int pageindex = 1;
	private int totalPage = 1;
	/**
	 * groupId, IdType and Status are never changed here, so every list request sends them as empty
	 * strings.
	 */
	private String groupId = "";
	private String IdType = "";
	private String Status = "";
	private String projectId;
	/**
	 * Fields of the tapped report, kept for Resule because for an unhandled report the jump
	 * happens only when the FUNID1 reply arrives.
	 */
	private String alertId, topicId, relyId;
	private String idType;

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void initView() {

		setTitle("举报列表");
		updateSuccessView();

		mlistView = getViewById(R.id.mListView);
		layout_no = getViewById(R.id.layout_no);
		tv_hint = getViewById(R.id.tv_hint);
		tv_hint.setText("您还没有收到任何举报");
		tv_create = getViewById(R.id.tv_create);
		tv_create.setVisibility(View.GONE);

		iv_top_photo = getViewById(R.id.iv_top_photo);
		iv_top_photo.setImageResource(R.mipmap.infoempty2x);

	}

	@Override
	public void initData() {
		projectId = MyShared.GetString(JuBao.this, "projectId", "");
		httpRequest = new HttpRequest(this, this);
		bbsTopicAlertList();

		juBaoDatas = new ArrayList<JuBaoData>();
		juBaoAdapter = new JuBaoAdapter(JuBao.this, juBaoDatas);
		mlistView.setAdapter(juBaoAdapter);
		mlistView.startFirst();

	}

	@Override
	public void setListener() {
		mListView_onitemListener();
		mListView_onPuListener();
	}

	// 上啦、下拉
	private void mListView_onPuListener() {
		mlistView.setOnPullListener(new PullToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				// Restart from page 1 and re-enable pull-to-load, which is switched off once the
				// last page has arrived.
				pageindex = 1;
				bbsTopicAlertList();
				mlistView.setPullLoadEnabled(true);
			};

			@Override
			public void onLoad() {
				// pageindex was already advanced by the previous reply, so this fetches the
				// following page.
				bbsTopicAlertList();

			}
		});
	}

	// 点击Item事件
	private void mListView_onitemListener() {
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String status = juBaoDatas.get(position).getStatus();
				alertId = juBaoDatas.get(position).getId();
				topicId = juBaoDatas.get(position).getTopicId();
				relyId = juBaoDatas.get(position).getRelyId();
				idType = juBaoDatas.get(position).getIdType();

				// 未处理的举报先标记为已处理，跳转在请求返回后进行
				if(status.equals("0")){
					httpRequest.bbsTopicAlertUpdate(alertId, projectId, FUNID1, "");
				}else if (idType.equals("帖子")) {
					Intent intent = new Intent(JuBao.this, Comment.class);
					intent.putExtra("id", juBaoDatas.get(position).getTopicId());
					startActivity(intent);
				} else if (idType.equals("评论")) {
					Intent intent = new Intent(JuBao.this,
							JuBao_xiangqing.class);
					intent.putExtra("relyId", relyId);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			pageindex = 1;
			bbsTopicAlertList();
			mlistView.setPullLoadEnabled(true);
		}
	}

	/**
	 * 数据为空时，显示提示界面
	 */
	private void updataSuccess() {
		layout_no.setVisibility(View.GONE);
	}

	private void updataNo() {
		layout_no.setVisibility(View.VISIBLE);
	}

	// 获取举报列表
	private void bbsTopicAlertList() {
		httpRequest.bbsTopicAlertList(pageindex, groupId, IdType, Status,
				projectId, FUNID);
	}

	@Override
	public void dataSuccess(int funId) {

	}

	@Override
	public void Resule(String result, int funId) {
		if (funId == FUNID) {
			JSONObject jsonObject = JsonUtil.getJSONObject(result);
			if (jsonObject != null) {
				String result_json = JsonUtil.getString(jsonObject, "result");
				Type type = new TypeToken<List<JuBaoData>>() {
				}.getType();
				List<JuBaoData> list = JsonUtil.convertJsonToList(result_json, type);

				// Page 1 replaces the whole list and decides whether the empty hint shows; later
				// pages are appended.
				if (pageindex == 1) {
					juBaoDatas = list;
					if (StringUtils.isEmpty(juBaoDatas)) {
						updataNo();
					} else {
						updataSuccess();
					}
				} else {
					juBaoDatas.addAll(list);
				}
				juBaoAdapter.setContentList(juBaoDatas);
				// Example: with totalPage 3, the replies for pages 1 and 2 raise pageindex to 2
				// and then 3; the reply for page 3 meets pageindex >= totalPage, so pageindex
				// stays at 3 and pull-to-load is turned off.
				totalPage = StringUtils.stringToInt(JsonUtil.getString(
						jsonObject, "totalPage"), 1);
				if (pageindex >= totalPage) {
					mlistView.setHasMoreData(false);
					mlistView.setPullLoadEnabled(false);
				} else {
					pageindex++;
				}
			}

		} else if (funId == FUNID1) {
			// Same navigation as for handled reports in the item listener, using the fields saved
			// when the item was tapped.
			if (idType.equals("帖子")) {
				Intent intent = new Intent(JuBao.this, Comment.class);
				intent.putExtra("id", topicId);
				startActivity(intent);
			} else if (idType.equals("评论")) {
				Intent intent = new Intent(JuBao.this, JuBao_xiangqing.class);
				intent.putExtra("relyId", relyId);
				startActivity(intent);
			}
			// The report's status has changed, so the info center, the circle main screen and this
			// list are all flagged to reload.
			FragmentInfoCenter.isRefresh = true;
			CircleMainActivity.isRefresh = true;
			isRefresh = true;
		}
	}

	@Override
	public void dataError(int funId) {

	}

	@Override
	public void dataComplete(int funId) {
		// Ends the pull-to-refresh and load-more indicators whenever HttpRequest reports that a
		// request has completed.
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		mlistView.setRefreshing(false);
		mlistView.onRefreshComplete();
		mlistView.onLoadComplete();
	}

}
