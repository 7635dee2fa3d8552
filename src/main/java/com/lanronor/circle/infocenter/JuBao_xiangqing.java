/*
 * Activity that shows one reported comment, fetched by the relyId passed in the Intent, with a
 * button that deletes it and a title-bar action that opens the post it belongs to. initData sends
 * the detail request. Resule fills the views and stores replyId and topicId from the FUNID reply,
 * and finishes the screen after the FUNID1 delete reply. Both later actions use those stored ids,
 * so they rely on the detail reply arriving first. JuBao.isRefresh is set on open, after a delete
 * and in every onStop, so the report list reloads once this screen is left.
 */
package com.lanronor.circle.infocenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.widget.RoundImageView;
import com.lanronor.circle.Comment_details.Comment;

import org.json.JSONObject;

/**
 * 举报-具体信息
 * 
 * 
 */
public class JuBao_xiangqing extends BaseTitleActivity implements
		View.OnClickListener, HttpResult {
	private static final int FUNID = 0; // 获取数据
	private static final int FUNID1 = 1;// 删除评论

	private HttpRequest httpRequest;
	private RoundImageView iv_photo;
	private TextView name, alertDate, xinagqing;
	private ImageView imageview;
	private Button button;

	private String projectId;
	private String relyId;
	private String replyId, topicId;
	

	@Override
	public int getMainLayout() {
		return R.layout.jubao_xiangqing;
	}

	@Override
	public void initView() {
		JuBao.isRefresh = true;
		setTitle("评论详情");
		updateSuccessView();
		iv_photo = getViewById(R.id.iv_photo);
		name = getViewById(R.id.name);
		alertDate = getViewById(R.id.alertDate);
		xinagqing = getViewById(R.id.xinagqing);
		imageview = getViewById(R.id.imageview);
		button = getViewById(R.id.button);
	}

	@Override
	public void initData() {
		projectId = MyShared.GetString(JuBao_xiangqing.this, "projectId", "");
		httpRequest = new HttpRequest(this, this);
		// Reply id chosen in JuBao; it keys only the detail request, while the delete uses replyId
		// taken from the reply.
		relyId = getIntent().getStringExtra("relyId");

		bbsTopicReplyView();
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:

			bbsTopicReplyDelete();
			break;

		}
	}
	
	
	@Override
	public void action_Right1(View view) {
		super.action_Right1(view);
		Intent intent = new Intent(JuBao_xiangqing.this, Comment.class);
		// topicId comes from the detail reply; before that reply it is null. The right button is
		// only shown once the reply arrives.
		intent.putExtra("id", topicId);
		startActivity(intent);
	}

	// 获取评论详情
	private void bbsTopicReplyView() {
		httpRequest.bbsTopicReplyView(relyId, FUNID);
	}

	// 删除评论
	private void bbsTopicReplyDelete() {
		// replyId comes from the detail reply; the delete button stays hidden until that reply
		// fills it.
		httpRequest.bbsTopicReplyDelete(replyId, projectId, FUNID1);
	}

	@Override
	public void dataSuccess(int funId) {

	}

	@Override
	public void Resule(String result, int funId) {
		if (funId == FUNID) {

			// The post action is enabled by any detail reply, even one without a result object.
			setShowRight1(true);
			setTvRight1("查看原帖");

			JSONObject jsonObject = JsonUtil.getJSONObject(result);
			if (jsonObject != null) {
				JSONObject jsonObject_result = JsonUtil.getJSONObject(
						jsonObject, "result");
				if (jsonObject_result != null) {
					iv_photo.setVisibility(View.VISIBLE);
					button.setVisibility(View.VISIBLE);

					// replyId and topicId stored here are what bbsTopicReplyDelete and
					// action_Right1 send.
					replyId = JsonUtil.getString(jsonObject_result, "id");
					xinagqing.setText(JsonUtil.getString(jsonObject_result,
							"cont"));
					name.setText(JsonUtil.getString(jsonObject_result, "nickName"));
					topicId = JsonUtil.getString(jsonObject_result, "topicId");

					// headUrl is a relative path appended to the fixed server base.
					ImageLoader.getInstance().displayImage(
							"http://service-host.example:8001/"
									+ JsonUtil.getString(jsonObject_result,
											"headUrl"), iv_photo,
							ImageLoaderConfig.initDisplayOptions(true));

					String sex = JsonUtil.getString(jsonObject_result, "toSex");
					// Any toSex other than 男 or 女 leaves the icon's background as it was.
					if (sex.equals("男")) {
						imageview.setBackgroundResource(R.mipmap.icon_sex_man);
					} else if (sex.equals("女")) {
						imageview.setBackgroundResource(R.mipmap.icon_sex_woman);
					}

				}
			}

		} else if (funId == FUNID1) {
			// The flag set after finish() still takes effect, because it is a static field that
			// JuBao reads in onResume.
			finish();
			JuBao.isRefresh = true;
		}

	}

	@Override
	public void dataError(int funId) {

	}

	@Override
	public void dataComplete(int funId) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs when this screen only goes to the background, for example when the post
		// is opened, so the list reloads on each return.
		JuBao.isRefresh = true;
	}

}
