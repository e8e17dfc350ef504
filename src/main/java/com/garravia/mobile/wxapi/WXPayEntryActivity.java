package com.garravia.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.main.activity.wallet.RechargeActivity;
import com.garravia.mobile.main.fragment.help.activity.CommentListActivity;
import com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity;
import com.garravia.mobile.red.activity.SendRedActivity;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.pay.PayListenerUtils;
import com.garravia.mobile.utils.tagview.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns the result of a payment here (the class name and package are fixed by WeChat).
 * The screen that paid is chosen by Constants.PAY_POSITION (1 ReleaseHelp, 2 CommentList,
 * 3 SendRed, 4 Recharge): it is brought back to the top and gets the extra "payresult" ("ok" or
 * "cancel") in onNewIntent. Payments made through PayUtils (no PAY_POSITION) get the result
 * through PayListenerUtils instead. Shows nothing itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String EXTRA_PAY_RESULT = "payresult";
    public static final String PAY_RESULT_OK = "ok";
    public static final String PAY_RESULT_CANCEL = "cancel";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppServers.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            deliver(resp.errCode);
        }
        finish();
    }

    private void deliver(int errCode) {
        Class<? extends Activity> payer = payerOf(Constants.PAY_POSITION);
        // Each payment sets the position again; an old one must not catch a later result.
        Constants.PAY_POSITION = 0;
        if (payer != null) {
            if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                T.showShort(this, "支付已取消");
            } else if (errCode != BaseResp.ErrCode.ERR_OK) {
                T.showShort(this, "支付失败");
            }
            Intent intent = new Intent(this, payer);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_PAY_RESULT, errCode == BaseResp.ErrCode.ERR_OK ? PAY_RESULT_OK : PAY_RESULT_CANCEL);
            startActivity(intent);
        } else {
            PayListenerUtils listeners = PayListenerUtils.getInstance(this);
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                listeners.addSuccess();
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listeners.addCancel();
            } else {
                listeners.addError();
            }
        }
    }

    private static Class<? extends Activity> payerOf(int position) {
        switch (position) {
            case 1:
                return ReleaseHelpActivity.class;
            case 2:
                return CommentListActivity.class;
            case 3:
                return SendRedActivity.class;
            case 4:
                return RechargeActivity.class;
            default:
                return null;
        }
    }
}
