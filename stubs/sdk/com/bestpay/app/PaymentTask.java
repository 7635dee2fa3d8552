/*
 * Stand-in for the BestPay payment service, which bestpay.BestPayActivity hands its order to. No
 * BestPay service is reachable here, so every order is answered unpaid ("FAIL") unless a test has
 * set the switch below.
 */
package com.bestpay.app;

import android.app.Activity;

public class PaymentTask {
    private static boolean paid = false;

    public PaymentTask(Activity activity) {
    }

    /** Pays the order; returns "SUCCESS" when paid, "FAIL" when not. */
    public String pay(String orderInfo) {
        return paid ? "SUCCESS" : "FAIL";
    }

    /** The test's switch: only tests call this, to have orders answered as paid (false restores). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
