// Stand-in for the WeChat Open SDK's IWXAPIEventHandler: implemented by the app's WeChat entry
// activities (wxapi.WXPayEntryActivity) to receive WeChat's requests and answers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
