/*
 * Stand-in for the Alipay payment service (its SDK's PayTask), which pay.alipay.PayDemoActivity
 * hands its order to. No Alipay service is reachable here, so every order is answered unpaid
 * (resultStatus 4000) unless a test has set the switch below.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** Pays the order; returns "resultStatus={9000};..." when paid, another status when not. */
    public String pay(String orderInfo, boolean showLoading) {
        // Answers at once; Alipay's blocks until payment ends.
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={4000};memo={订单支付失败};result={}";
    }

    /** The test's switch: only tests call this, to have orders answered as paid (false restores). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
