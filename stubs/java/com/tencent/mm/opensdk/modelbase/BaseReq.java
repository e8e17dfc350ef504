// Stand-in for the WeChat Open SDK's BaseReq: a request the app hands to WeChat (here only the
// payment request, PayReq).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    /** ConstantsAPI.COMMAND_*. */
    public abstract int getType();

    /** False when a field WeChat needs is missing; such a request is not sent. */
    public abstract boolean checkArgs();
}
