package com.garravia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Alipay and WeChat payments. The screens that pay through it read the Alipay result from their
 * Handler; PayUtils (with PayListenerUtils) uses the same two flows.
 */
public class PayUtil {

    /**
     * what of the Message that carries the Alipay result map in obj.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Runs the Alipay payment of orderInfo (the signed order string from the server) off the main
     * thread and sends its result map (resultStatus, result, memo) to handler as msg.obj.
     */
    public static void ailPay(Activity activity, String orderInfo, final Handler handler) {
        aliPay(activity, orderInfo, new AliPayCallback() {
            @Override
            public void onResult(Map<String, String> result) {
                if (handler != null) {
                    Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Starts the WeChat payment with the server's parameters (appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign). WeChat answers the paying screen itself; when the
     * request cannot even be sent the user is told here.
     */
    public static void wxPay(Context context, Map<?, ?> data) {
        if (!sendWxPay(context, data)) {
            T.showShort(context, "无法发起微信支付，请确认已安装微信");
        }
    }

    public interface AliPayCallback {
        /**
         * On the main thread.
         */
        void onResult(Map<String, String> result);
    }

    /**
     * PayTask.payV2 blocks, so it runs on a worker thread; the result comes back on the main
     * thread.
     */
    public static void aliPay(final Activity activity, final String orderInfo, final AliPayCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }, "alipay").start();
    }

    /**
     * Builds the PayReq from the server map and sends it; false when it could not be sent (or the
     * map lacks the app id).
     */
    public static boolean sendWxPay(Context context, Map<?, ?> data) {
        if (context == null || data == null) {
            return false;
        }
        String appId = valueOf(data.get("appid"));
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = valueOf(data.get("partnerid"));
        req.prepayId = valueOf(data.get("prepayid"));
        req.packageValue = valueOf(data.get("package"));
        req.nonceStr = valueOf(data.get("noncestr"));
        req.timeStamp = valueOf(data.get("timestamp"));
        req.sign = valueOf(data.get("sign"));
        return api.sendReq(req);
    }

    /**
     * Gson reads JSON numbers as Double: 1500000000 would print as 1.5E9, so numbers are written
     * out in plain digits.
     */
    private static String valueOf(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }
}
