/*
 * Lets the user apply to join a residential project by picking the project and entering a room and
 * an optional note. The project list is fetched lazily on the first tap of the select button. Its
 * response builds a name array for DialogSelect and opens the dialog, and later taps reuse the
 * loaded list. Picking a row stores the chosen project id, and submitting sends the room
 * application, whose response closes the screen. Request codes FOUND and FOUND1 route the two
 * responses through Resule.
 */
package com.lanronor.admin.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.data.RegisterData;
import com.lanronor.admin.dialog.DialogSelect;
import com.lanronor.admin.dialog.DialogSelectListener;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.circle.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddProject extends BaseTitleActivity implements View.OnClickListener, DialogSelectListener, HttpResult {

    private EditText et_RoomNo, et_RegMemo;
    private Button btn_select, btn_submit;
    private DialogSelect dialogselect;
    private static final int FOUND = 0;
    private static final int FOUND1 = 1;
    /**
     * Set only after a non-empty project list arrives, so an empty or unparsable response makes
     * the next tap fetch again.
     */
    private boolean isload = false;
    private String[] projectNames;
    private HttpRequest httpRequest;
    private List<RegisterData> registerDatas;
    private String projectid;

    @Override
    public int getMainLayout() {
        return R.layout.home_addproject;
    }

    @Override
    public void initView() {
        setTitle("增加小区");
        updateSuccessView();
        et_RoomNo = (EditText) getViewById(R.id.et_RoomNo);
        et_RegMemo = (EditText) getViewById(R.id.et_RegMemo);
        btn_select = (Button) getViewById(R.id.btn_select);
        btn_submit = (Button) getViewById(R.id.btn_submit);

    }

    @Override
    public void initData() {
        dialogselect = new DialogSelect(this, this);
        registerDatas = new ArrayList<RegisterData>();
        httpRequest = new HttpRequest(this, this);

    }

    @Override
    public void setListener() {
        btn_select.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                if (isload)
                    dialogselect.show();
                else
                    projectListForUser();
                break;
            case R.id.btn_submit:
                // The chosen project is detected through the button's text, which onItem
                // overwrites with the project name.
                String projectName = StringUtils.getButtonText(btn_select);
                String regRoom = StringUtils.getEditText(et_RoomNo);
                String regMemo = StringUtils.getEditText(et_RegMemo);

                // Validation stops at the first missing field and shows one toast. The note may be
                // empty.
                if (TextUtils.isEmpty(projectName))
                    ToastUtil.showToast(this, "请选择小区");
                else if (TextUtils.isEmpty(regRoom))
                    ToastUtil.showToast(this, "请选择楼号-单元-房间号");
                else
                    httpRequest.userRoomApply(projectid, regRoom, regMemo, FOUND1);


                break;

        }

    }

    @Override
    public void onItem(String string, int position) {
        // position matches registerDatas because projectNames was built from it in the same order.
        RegisterData rd = registerDatas.get(position);
        btn_select.setText(StringUtils.getString(rd.getProjectName()));
        projectid = StringUtils.getString(rd.getId());
    }

    /**
     * Parses the body once for both request codes. For FOUND, a null parse result leaves the list
     * and the dialog untouched.
     */
    @Override
    public void Resule(String result, int type) {
        JSONObject jsonobject = JsonUtil.getJSONObject(result);
        if (type == FOUND) {
            if (jsonobject != null) {
                String result1 = JsonUtil.getString(jsonobject, "result");
                registerDatas = JsonUtil.convertJsonToList(result1, new TypeToken<List<RegisterData>>() {
                }.getType());
                if (!StringUtils.isEmpty(registerDatas)) {
                    projectNames = new String[registerDatas.size()];
                    for (int i = 0; i < registerDatas.size(); i++) {
                        projectNames[i] = StringUtils.getString(registerDatas.get(i).getProjectName());
                    }
                    // Once the list has loaded, the names are pushed into the dialog and shown
                    // straight away, so the first tap still opens the picker after the network
                    // round trip.
                    isload = true;
                    dialogselect.setContentArray(projectNames);
                    dialogselect.show();

                }

            }
        } else if (type == FOUND1) {
            // Any reply to the application closes the screen, and its body is not inspected.
            finish();
        }

    }


    /**
     * Errors, completion and success have no handling here; only Resule drives the screen.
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

    private void projectListForUser() {
        httpRequest.projectListForUser(FOUND);
    }
}
