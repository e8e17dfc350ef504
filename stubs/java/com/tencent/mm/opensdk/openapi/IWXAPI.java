// Stand-in for the WeChat Open SDK's IWXAPI: only the payment request the app sends and the
// reading of WeChat's answer. The stand-in implementation (WXAPIFactory) never reaches WeChat, so
// no payment happens: every payment is answered as cancelled by the user.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    /**
     * Hands the request to WeChat; false when it could not be sent. WeChat's answer comes later to
     * the app's <package>.wxapi.WXPayEntryActivity.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads the answer an intent from WeChat carries and hands it to handler.onResp; false when the
     * intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
