/*
 * Repair rating form. A submit click reads the star count, requires at least one star, and posts
 * it with the comment for the order id taken from the intent. The reply shows a toast, flags the
 * repair screens to reload, and closes the form.
 */
package com.lanronor.admin.repair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.home.HouseInfoListAdd;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.jpush.CreateRepairDetailMsg;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

/**
 * 评价维修单: stars and a few words for the finished repair whose "id" the caller passes.
 */
public class pingjia extends BaseTitleActivity implements View.OnClickListener, HttpResult {
	private RatingBar rb_mark;
	private EditText et_content;
	private Button btn_submit;
	private HttpRequest httpRequest;

	@Override
	public int getMainLayout() {
		return R.layout.repair_pingjia;
	}

	@Override
	public void initView() {
		setTitle("评价");
		updateSuccessView();
		rb_mark = getViewById(R.id.rb_mark);
		et_content = getViewById(R.id.et_content);
		btn_submit = getViewById(R.id.btn_submit);
	}

	@Override
	public void initData() {
		httpRequest = new HttpRequest(this, this);
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cast drops half stars: 3.5 becomes 3, and 0.5 becomes 0, which counts as no rating.
		int mark = (int) rb_mark.getRating();
		if (mark == 0) {
			Toast.makeText(this, "请选择评分", Toast.LENGTH_SHORT).show();
			return;
		}
		// The mark is sent as text, e.g. 4 as "4", and an empty comment is sent as it is.
		httpRequest.repairOrderComment(getIntent().getStringExtra("id"), mark + "", StringUtils.getEditText(et_content), 0);
	}

	@Override
	public void Resule(String result, int what) {
		// The reply string is not read; any reply counts as success here.
		Toast.makeText(this, "评价成功！", Toast.LENGTH_SHORT).show();
		// The detail screen closes on its return and the list reloads, as after a cancel; the
		// detail opened from a push reloads the order.
		if (CreateRepairDetail.intances != null) {
			// Each detail screen is flagged only while its static instance is set.
			CreateRepairDetail.isRefresh = true;
		}
		if (CreateRepairDetailMsg.intances != null) {
			CreateRepairDetailMsg.isRefresh = true;
		}
		// The house info list is flagged on every reply, whether or not it is open.
		HouseInfoListAdd.isRefresh = true;
		finish();
	}

	@Override
	public void dataSuccess(int what) {
	}

	@Override
	public void dataError(int what) {
	}

	@Override
	public void dataComplete(int what) {
	}
}
