/*
 * Starts a WeChat or Alipay payment from the screen last given to getInstance and reports the
 * outcome it can see to PayListenerUtils. The instance and its context are static and shared, so
 * getInstance must run before pay. Alipay answers through a callback; for WeChat, pay reports only
 * a failure to start.
 */
package com.garravia.mobile.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.PayUtil;
import com.garravia.mobile.utils.T;

import java.util.Map;

/**
 * Payment for screens that listen through PayListenerUtils: getInstance(context) with the paying
 * screen, then pay(type, data). The outcome goes to every registered PayResultListener.
 */
public class PayUtils {

    /**
     * pay type: WeChat, data = the whole server response whose "data" holds the pay parameters.
     */
    public static final int TYPE_WX = 1;
    /**
     * pay type: Alipay, data = the signed order string.
     */
    public static final int TYPE_ALI = 2;

    private static PayUtils instance;

    private Context context;

    private PayUtils() {
    }

    /**
     * Remembers the paying screen (the latest call wins).
     */
    public static synchronized PayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayUtils();
        }
        // Set on every call, so a later screen replaces the earlier one.
        instance.context = context;
        return instance;
    }

    public static void pay(int type, String data) {
        final Context context = instance == null ? null : instance.context;
        // With no instance the context is null too; PayListenerUtils ignores its argument, so the
        // error still reaches the listeners.
        if (context == null || TextUtils.isEmpty(data)) {
            PayListenerUtils.getInstance(context).addError();
            return;
        }
        if (type == TYPE_ALI) {
            // Alipay needs an Activity, so any other kind of context counts as an error.
            if (!(context instanceof Activity)) {
                PayListenerUtils.getInstance(context).addError();
                return;
            }
            PayUtil.aliPay((Activity) context, data, new PayUtil.AliPayCallback() {
                @Override
                public void onResult(Map<String, String> result) {
                    String status = result == null ? null : result.get("resultStatus");
                    PayListenerUtils listeners = PayListenerUtils.getInstance(context);
                    // "9000" maps to success and "6001" to cancel; a null result, a missing status
                    // or any other code is an error.
                    if ("9000".equals(status)) {
                        listeners.addSuccess();
                    } else if ("6001".equals(status)) {
                        listeners.addCancel();
                    } else {
                        listeners.addError();
                    }
                }
            });
        } else if (type == TYPE_WX) {
            Map<?, ?> payParams = null;
            try {
                Map<?, ?> response = GsonUtils.fromJson(data, Map.class);
                Object params = response == null ? null : response.get("data");
                // Only a nested JSON object under "data" is used; anything else leaves payParams
                // null.
                if (params instanceof Map) {
                    payParams = (Map<?, ?>) params;
                }
            } catch (RuntimeException e) {
                payParams = null;
            }
            // A true return tells no listener here; false shows a toast and reports an error.
            if (!PayUtil.sendWxPay(context, payParams)) {
                T.showShort(context, "无法发起微信支付，请确认已安装微信");
                PayListenerUtils.getInstance(context).addError();
            }
        } else {
            PayListenerUtils.getInstance(context).addError();
        }
    }
}
