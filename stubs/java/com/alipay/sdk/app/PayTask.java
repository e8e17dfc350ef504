// Stand-in for the Alipay SDK's PayTask: there is no Alipay payment here, so every payment ends
// as cancelled and unpaid (resultStatus "6001"); nothing is ever paid through it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers unpaid: resultStatus "6001" (the user cancelled), an empty result and a memo saying
     * why. Blocking like the real call, so callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝支付不可用，支付已取消");
        return result;
    }
}
