package com.lanronor.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that tells its listener once when it is scrolled to its end, until loading is over. */
public class PullScrollView extends ScrollView {

    public interface onPullScrollViewLoadListener {
        void PullScrollViewLoadListener();
    }

    private onPullScrollViewLoadListener listener;
    private boolean loadding = false;
    private boolean canLoad = true;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only on a downward scroll that reaches the end, where the visible bottom edge (t
        // plus height) meets the child's height. For example, t 1400 plus height 600 is at least
        // child 2000.
        if (t > oldt && canLoad && !loadding && listener != null && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getHeight()) {
            // This is set before the call so that further scroll events don't fire again. The
            // listener must call setLoadding(false) once its page has loaded.
            loadding = true;
            listener.PullScrollViewLoadListener();
        }
    }

    public void setonPullScrollViewLoadListener(onPullScrollViewLoadListener listener) {
        this.listener = listener;
    }

    /** Whether more can be loaded; false once everything is shown. */
    public void canLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public boolean isLoadding() {
        return loadding;
    }

    public void setLoadding(boolean loadding) {
        this.loadding = loadding;
    }
}
