/*
 * Callback contract for dialogs: one confirm variant receives year, month, day, hour and minute as
 * strings, and the others receive an untyped bundle.
 */
package com.lanronor.admin.dialog;

import android.app.Dialog;

/**
 * 带按钮的Dialog的接口
 *
 */
public interface DialogDateListener {
    void onDialogOk(Dialog dialog, String year, String month, String day, String hour, String minute);

    void onDialogOk(Dialog dialog, Object bundle);

    void onDialogCancel(Dialog dialog, Object bundle);

    void onDialogCreate(Dialog dialog, Object bundle);

    void onDialogControl(Dialog dialog, Object bundle);
}
