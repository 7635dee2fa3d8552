/*
 * Sends a private message. The screen reads the target bbsUserId from the Intent extra and
 * projectId from MyShared. A button click sends the typed text through bbsUserMsgSend with request
 * type FOUND. When a response reaches Resule, the activity finishes.
 */
package com.lanronor.circle.MyCircle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;

public class Etter extends BaseTitleActivity implements HttpResult,View.OnClickListener {
	private String projectId;
	private String toBBsuserId;
	private HttpRequest httpRequest;
	private static final int FOUND = 0;
	private EditText Con;
	private Button button;

	@Override
	public int getMainLayout() {
		return R.layout.etter;
	}

	@Override
	public void initView() {
		setTitle("发私信");
		updateSuccessView();
		Con = (EditText) getViewById(R.id.Con);
		button = (Button) getViewById(R.id.button);
	}

	@Override
	public void initData() {
		toBBsuserId = getIntent().getStringExtra("bbsUserId");
		projectId = MyShared.GetString(this, "projectId", "");
		httpRequest= new HttpRequest(this, this);
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
	}

	@Override
	public void Resule(String json, int requestType) {
		// Finishes on any response without reading json or requestType.
		finish();
		
	}

	@Override
	public void dataError(int requestType) {
		
	}

	@Override
	public void dataComplete(int requestType) {
		
	}

	@Override
	public void dataSuccess(int requestType) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			// The text is sent exactly as typed, and each click issues another request.
			httpRequest.bbsUserMsgSend(projectId, toBBsuserId, Con.getText().toString(), FOUND);
			break;

		default:
			break;
		}
		
	}

}
