// Stand-in for the Alipay SDK's PayTask (not served by any registry here), for the app's utils.Alipaye:
// Alipay is not reached. pay answers as Alipay does when the user cancels, resultStatus 6001, so nothing is
// paid (a paid answer has resultStatus 9000). Only a test may change testResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** For tests only: the answer pay gives. */
    public static String testResult = "resultStatus={6001};memo={cancelled};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and isShowPayLoading are ignored here; Alipay's pay sends the order and may show a
     * loading view.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return testResult;
    }
}
