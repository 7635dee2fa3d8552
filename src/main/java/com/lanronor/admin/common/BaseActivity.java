/*
 * Base for single-layout screens: on creation it keeps the soft keyboard hidden, requests hardware
 * acceleration on API 11 and later, and sets the layout id the subclass returns from
 * getMainLayout. The back key ends in onBtnCancel, which finishes the activity unless a subclass
 * overrides it.
 */
package com.lanronor.admin.common;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setContentView(getMainLayout());
    }

    public abstract int getMainLayout();

    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public void onBtnCancel() {
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero makes a held back key act once, not on every auto-repeat.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBtnCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
