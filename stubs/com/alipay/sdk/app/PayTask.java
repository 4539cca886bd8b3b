/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which no registry here
 * serves. Billing is not rebuilt: every payment ends as one the user closed (resultStatus
 * "6001"), never as paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers the order as not paid: resultStatus "6001", an empty result and memo "用户取消".
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
