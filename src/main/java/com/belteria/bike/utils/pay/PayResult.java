/*
 * Pulls the resultStatus entry from the map an Alipay payment returns; a null map or a missing key
 * leaves it null, so callers compare it as a string with the literal first.
 */
package com.belteria.bike.utils.pay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 9000 成功，8000 处理中，其他为失败
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
