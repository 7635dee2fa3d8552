/*
 * Builds one equal-width, centred tab per title and draws a bar along the bottom edge at a
 * fractional tab position. The host passes pager progress to scroll(), which stores that position
 * and redraws, and the selected page to setstatus(), which recolours the titles. A tab tap only
 * reports its index to the listener, so the host must move the pager itself and call these two
 * back.
 */
package com.lanronor.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.Utils;

/** A row of tab titles over a ViewPager, with a line under the current tab that follows the paging. */
public class SimpleViewPagerIndicator extends LinearLayout {

    public interface onSimpleViewPagerIndicatorTabListener {
        void SimpleViewPagerIndicatorTabListener(int currentPage);
    }

    private onSimpleViewPagerIndicatorTabListener listener;
    private final Paint paint = new Paint();
    private int textColor, selectedColor, current;
    private float textSize = 15, offset;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textColor = getResources().getColor(R.color.gray);
        selectedColor = getResources().getColor(R.color.colorPrimary);
        // The bar starts in the selected-title colour; setIndicatorColor changes it on its own.
        paint.setColor(selectedColor);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Each tab captures its own index, so tapping the third tab reports 2.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.SimpleViewPagerIndicatorTabListener(page);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the new tabs and keeps the page that was selected before the titles changed.
        setstatus(current);
    }

    /** Colours the title of the current page. */
    public void setstatus(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? selectedColor : textColor);
        }
    }

    /** Moves the line as the pager scrolls from a page towards the next. */
    public void scroll(int position, float positionOffset) {
        // Page 1 scrolled 40% towards page 2 gives 1.4 here.
        offset = position + positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            // With 3 tabs on a 300 px row each tab is 100 px wide, so offset 1.4 draws the bar
            // from 140 to 240 px, 2 dp tall at the bottom edge.
            float width = getWidth() / (float) getChildCount();
            int line = Utils.Dp2Px(getContext(), 2);
            canvas.drawRect(offset * width, getHeight() - line, (offset + 1) * width, getHeight(), paint);
        }
    }

    /**
     * Only tabs made by a later setTitles call use the new size.
     */
    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTabTextColor(int color, int selected) {
        textColor = color;
        selectedColor = selected;
        setstatus(current);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setonSimpleViewPagerIndicatorTabListener(onSimpleViewPagerIndicatorTabListener listener) {
        this.listener = listener;
    }
}
