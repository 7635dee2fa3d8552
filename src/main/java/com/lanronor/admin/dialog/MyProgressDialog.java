package com.lanronor.admin.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanronor.admin.propertyowner.R;

/**
 * Loading dialog shown while a request runs; touching outside does not close it, back does.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.dialog_alert);
        setContentView(R.layout.dialog_progress);
        // Back still cancels the dialog, since only touches outside it are turned off here.
        setCanceledOnTouchOutside(false);
    }
}
