/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android, a payment service that is not
 * served here): with no Alipay on the host every order ends unpaid, as cancelled by the user
 * (resultStatus 6001). Only a test may make it answer paid (9000), through answerPaidForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payments. */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Both arguments are ignored, so no order ever reaches Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paidForTest ? "" : "用户中途取消");
        return result;
    }
}
