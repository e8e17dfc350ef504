// Stand-in for the WeChat Open SDK's WXAPIFactory: the API it creates has no WeChat to talk to,
// so no payment happens. Like the real client it answers a payment request by opening the app's
// <package>.wxapi.WXPayEntryActivity with the response, which is always "cancelled by the user"
// (errCode -2).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    /** Extra of the answer intent: ConstantsAPI.COMMAND_* of the answer. */
    private static final String KEY_COMMAND_TYPE = "wx_command_type";

    private static final String PAY_ENTRY = ".wxapi.WXPayEntryActivity";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (context == null || !(req instanceof PayReq) || !req.checkArgs()) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.errStr = "";
                resp.transaction = req.transaction;
                resp.openId = req.openId;
                resp.prepayId = ((PayReq) req).prepayId;

                Bundle extras = new Bundle();
                resp.toBundle(extras);
                extras.putInt(KEY_COMMAND_TYPE, resp.getType());
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + PAY_ENTRY);
                intent.putExtras(extras);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // the app has no pay entry activity: the answer cannot be delivered
                    return false;
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                Bundle extras = intent.getExtras();
                if (extras == null || extras.getInt(KEY_COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
