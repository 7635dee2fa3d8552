/*
 * Shows a modal confirm dialog with a title, a message and OK and Cancel buttons, and reports the
 * pressed button to a DialogOKListener before closing itself. Both constructors inflate the same
 * layout and must bind the views in InitView before any text setter runs, because setTitle,
 * setContent and setButtonName write straight into those views.
 */
package com.lanronor.admin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;

public class DialogOK extends Dialog implements View.OnClickListener {

    private TextView tv_title, tv_content;
    private Button btn_cancel, btn_ok;

    private DialogOKListener listener;

    public DialogOK(Context context, final DialogOKListener listener) {
        super(context, R.style.dialog_alert);
        this.listener = listener;
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        setContentView(view);
        InitView(view);
        SetListener();
    }

    /**
     * Same as the plain constructor, but fills in the title and message once the views exist.
     */
    public DialogOK(Context context, String title, String content, final DialogOKListener listener) {
        super(context, R.style.dialog_alert);

        this.listener = listener;
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        setContentView(view);
        InitView(view);
        setTitle(title);
        setContent(content);
        SetListener();
    }

    private void SetListener() {
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    private void InitView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        // dialog点击屏幕不消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * The listener is called first and the dialog is dismissed after it. The listener is required,
     * because both buttons call it unconditionally.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                listener.onCancel();
                DialogOK.this.dismiss();
                break;
            case R.id.btn_ok:
                listener.onOK();
                DialogOK.this.dismiss();
                break;
        }

    }

    /**
     * 修改dialog的标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 修改dialog的文案
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * 除默认文字外设置按钮名称
     *
     * @param btn_okname
     * @param btn_noname
     */
    public void setButtonName(String btn_okname, String btn_noname) {
        btn_ok.setText(btn_okname);
        btn_cancel.setText(btn_noname);

    }

    /**
     * Keeps the default key handling, so the back key cancels the dialog without calling either
     * listener callback.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
