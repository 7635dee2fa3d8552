package com.lanronor.admin.utils;

import android.content.Context;

/**
 * Small view helpers shared by the screens.
 */
public class Utils {

    /**
     * Converts dp to whole pixels for the context's screen density, rounding to nearest.
     */
    public static int Dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 is 4.5, which gives
        // 5.
        return (int) (dp * scale + 0.5f);
    }
}
