/*
 * Lets the user rate and comment on the order named by the "Id" intent extra, then submits both
 * through waterOrderComment. Any response flags the order list for reload, hides the submit button
 * on the open detail screen and closes this screen.
 */
package com.lanronor.admin.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.StringUtils;

public class WaterEvalute extends BaseTitleActivity implements View.OnClickListener,
		HttpResult {
	private static final int FOUND = 0;
	private RatingBar mRatingBar;
	private EditText et_content;
	private Button btn_submit;
	private HttpRequest httpRequest;
	private String Id;

	@Override
	public void initView() {
		setTitle("评价");
		updateSuccessView();
		mRatingBar = getViewById(R.id.mRatingBar);
		et_content = getViewById(R.id.et_content);
		btn_submit = getViewById(R.id.btn_submit);
		// Starts at a full rating of five.
		mRatingBar.setRating(5);
	}

	@Override
	public void initData() {
		httpRequest = new HttpRequest(this, this);
		// Id is read once here and sent with the comment; it is null if the extra was not
		// supplied.
		Id = getIntent().getStringExtra("Id");
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The rating may hold a fraction, so Math.round sends a whole number. For example, 3.5
			// becomes 4 and is passed on as the string "4".
			int round = Math.round(mRatingBar.getRating());
			String content = StringUtils.getEditText(et_content);
			waterOrderComment(""+round,content);
			break;

		default:
			break;
		}

	}

	@Override
	public void Resule(String result, int flag) {
		// Each of the other screens is touched only if its static instance field is non-null.
		if (WaterOrderList.intance != null) {
			WaterOrderList.isRefresh = true;
		}
		if (WaterOrderListDetail.instance != null) {
			WaterOrderListDetail.instance.setShowSubmitButton(false);
		}
		this.finish();
		
		
	}

	@Override
	public void dataSuccess(int flag) {
	}

	@Override
	public void dataError(int flag) {
	}

	@Override
	public void dataComplete(int flag) {
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_waterevalute;
	}

	private void waterOrderComment(String star,String content) {
		httpRequest.waterOrderComment(Id, star,content, FOUND);
	}
}
