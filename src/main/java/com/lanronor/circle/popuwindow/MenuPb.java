/*
 * A popup menu whose entries are the children of the inflated root LinearLayout. Each child's
 * index is the action code passed to the listener. setViewStatus shows or hides the first four
 * children in that order. A tap dismisses the popup first and then calls the listener, if one is
 * set.
 */
package com.lanronor.circle.popuwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanronor.admin.propertyowner.R;

/** The topic's menu under the title bar: delete (0), recommend (1), stop recommending (2), report (3). */
public class MenuPb extends PopupWindow implements View.OnClickListener {

    public interface onMenuPbListener {
        void MenuPbListener(int i);
    }

    private onMenuPbListener listener;
    private final LinearLayout items;

    public MenuPb(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.circle_menu_pb, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A PopupWindow needs a background drawable for outside touches to dismiss it, so a
        // transparent one is set here.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        items = (LinearLayout) getContentView();
        // Every child gets this as its click listener, so onClick must work out which entry was
        // tapped.
        for (int i = 0; i < items.getChildCount(); i++) {
            items.getChildAt(i).setOnClickListener(this);
        }
    }

    /** Which of the four entries are offered. */
    public void setViewStatus(boolean delete, boolean recommend, boolean unrecommend, boolean report) {
        boolean[] shown = {delete, recommend, unrecommend, report};
        for (int i = 0; i < shown.length; i++) {
            // Child i follows parameter i, so the layout needs at least four children in this
            // order.
            items.getChildAt(i).setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // indexOfChild counts hidden children too, so each entry keeps its code whichever
            // entries are shown.
            listener.MenuPbListener(items.indexOfChild(v));
        }
    }

    public void setonMenuPbListener(onMenuPbListener listener) {
        this.listener = listener;
    }
}
