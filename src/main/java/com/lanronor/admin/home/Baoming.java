/*
 * Collects an activity sign-up made of a head count, a contact phone and a note. It submits them
 * for the activity whose id arrives in the launching intent, within the project id stored in
 * shared preferences. The phone field is prefilled from the stored phone value. Any server reply
 * closes the screen and raises the static isRefresh flags on activity_list and WebViewActivity2.
 */
package com.lanronor.admin.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.admin.webview.WebViewActivity2;
import com.lanronor.circle.utils.ToastUtil;

public class Baoming extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    private EditText et_RoomNo, et_RegMemo, btn_select;
    private Button btn_submit;
    private static final int FOUND = 0;
    private HttpRequest httpRequest;

    @Override
    public int getMainLayout() {
        return R.layout.baoming;
    }

    @Override
    public void initView() {
        setTitle("活动报名");
        updateSuccessView();
        btn_select = (EditText) getViewById(R.id.btn_select);
        et_RoomNo = (EditText) getViewById(R.id.et_RoomNo);
        et_RegMemo = (EditText) getViewById(R.id.et_RegMemo);
        btn_submit = (Button) getViewById(R.id.btn_submit);
        // Prefills the contact with the stored phone, or leaves the field empty when none is
        // saved.
        et_RoomNo.setText(MyShared.GetString(this, "phone", ""));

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
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_submit:

                // btn_select holds the head count, et_RoomNo the phone and et_RegMemo the note.
                String memberNum = StringUtils.getEditText(btn_select);
                String about = StringUtils.getEditText(et_RegMemo);
                String contact = StringUtils.getEditText(et_RoomNo);

                // The head count is checked before the phone, so only the first missing value is
                // reported. The note is optional.
                if (TextUtils.isEmpty(memberNum))
                    ToastUtil.showToast(this, "报名人数不能为空");
                else if (TextUtils.isEmpty(contact))
                    ToastUtil.showToast(this, "手机号不能为空");
                else
                    httpRequest.bbsActivitySign(MyShared.GetString(this, "projectId", ""), getIntent()
                            .getStringExtra("activityId"), memberNum, about, 0, contact);

                break;

        }

    }


    /**
     * Runs for any reply without reading its body or type. The screen finishes and both static
     * refresh flags are raised.
     */
    @Override
    public void Resule(String result, int type) {
        finish();
        activity_list.isRefresh = true;
        WebViewActivity2.isRefresh = true;


    }


    /**
     * No extra handling on error, completion or success.
     */
    @Override
    public void dataError(int type) {

    }

    @Override
    public void dataComplete(int type) {

    }


    @Override
    public void dataSuccess(int type) {

    }
}
