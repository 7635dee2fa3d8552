/*
 * A plain ListView that declares NestedScrollingChild and keeps a single-context constructor only.
 */
package com.lanronor.circle.main;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.widget.ListView;

public class MyListview extends ListView implements NestedScrollingChild {

    public MyListview(Context context) {
        super(context);
    }
}
