// Stand-in for the WeChat Open SDK's ConstantsAPI: the request/response type of a payment.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
