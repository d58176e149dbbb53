// Plain stand-in for the Alipay SDK (billing, can't be had): a payment answers unpaid (resultStatus
// 6001, cancelled by the user), unless a test's own call made it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the next payments answer paid (or unpaid again). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean valid = orderInfo != null && orderInfo.contains("out_trade_no=");
        result.put("resultStatus", !valid ? "4000" : answerPaid ? "9000" : "6001");
        result.put("memo", !valid ? "订单信息错误" : answerPaid ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
