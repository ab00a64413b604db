// Stands in, in tests only, for the served Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android),
// which the app itself keeps using. Under Robolectric the real one runs and answers unpaid here
// (4000, or 5000 "duplicate" on the fresh clock), but it cannot be shadowed (Robolectric fails to
// instrument it), so no test could make it pay. This one answers as the real SDK does without a usable
// Alipay: 4000, not paid. Only test code, with payNext(), makes the next payment succeed.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;
    /** The order string the app handed over last. */
    public static String lastOrder;

    /** Test code only: the next payment is made. */
    public static void payNext() {
        paid = true;
    }

    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        boolean ok = paid;
        paid = false;
        return ok ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={4000};memo={系统繁忙，请稍后再试};result={}";
    }
}
