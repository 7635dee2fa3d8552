/*
 * Loads the report reasons from the server, lets the user pick one and returns it as the activity
 * result. initData binds an adapter before any reasons arrive. Resule then fills the adapter,
 * shows or hides the free-text box for the current choice, and only then shows the "提交" button.
 * index starts at 0, so the first reason counts as chosen until a row is tapped.
 */
package com.lanronor.circle.Comment_details;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lanronor.admin.common.BaseTitleActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.circle.Data.BbsGetAlertReasonData;
import com.lanronor.circle.adapter.BbsGetAlertReasonAdapter;

import java.util.List;

/**
 * 举报: picks the reason a post or reply is reported for. "提交" hands the reason back as "data",
 * with the text typed for "其它" as "otherreson"; leaving without it reports nothing.
 */
public class BbsGetAlertReason extends BaseTitleActivity implements HttpResult {
    private ListView mListView;
    private EditText et_other;
    private BbsGetAlertReasonAdapter adapter;
    private List<BbsGetAlertReasonData> reasons;
    /**
     * Position in reasons of the chosen reason; showOther and action_Right1 both read it.
     */
    private int index = 0;

    @Override
    public int getMainLayout() {
        return R.layout.circle_bbsreason;
    }

    @Override
    public void initView() {
        setTitle("举报");
        setTvRight1("提交");
        // Kept hidden until Resule has a non-empty list to choose from.
        setShowRight1(false);
        updateSuccessView();
        mListView = getViewById(R.id.mListView);
        et_other = getViewById(R.id.et_other);
    }

    @Override
    public void initData() {
        // reasons is still null at this point; the list reaches the adapter later through
        // setContentList.
        adapter = new BbsGetAlertReasonAdapter(this, reasons);
        mListView.setAdapter(adapter);
        new HttpRequest(this, this).bbsGetAlertReason(0);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                // The adapter gets the same position so it can mark the chosen row.
                adapter.setIndex(position);
                showOther();
            }
        });
    }

    /** The box for another reason shows while "其它" is picked. */
    private void showOther() {
        et_other.setVisibility("其它".equals(reasons.get(index).getTxt()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void action_Right1(View v) {
        Intent intent = new Intent();
        intent.putExtra("data", reasons.get(index));
        // Whatever the box holds is sent, even when the box is hidden.
        intent.putExtra("otherreson", StringUtils.getEditText(et_other));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void Resule(String result, int type) {
        reasons = JsonUtil.convertJsonToList(JsonUtil.getString(result, "result"),
                new TypeToken<List<BbsGetAlertReasonData>>() {
                }.getType());
        // An empty or missing list leaves the button hidden and the adapter unchanged.
        if (!StringUtils.isEmpty(reasons)) {
            adapter.setContentList(reasons);
            // Updates the box for the reason at the current index now that reasons is filled.
            showOther();
            setShowRight1(true);
        }
    }

    @Override
    public void dataComplete(int type) {
    }

    @Override
    public void dataSuccess(int type) {
    }

    @Override
    public void dataError(int type) {
    }
}
