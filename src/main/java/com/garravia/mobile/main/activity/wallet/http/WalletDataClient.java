/*
 * Builds the wallet and payment requests for the app's API server. Each public method puts its
 * arguments into a parameter map and passes most values through Utils.sign(..., false). It then
 * hands the HTTP method, endpoint URL, map and callback to Http.conf and returns the resulting
 * Http.Helper. getInstance keeps one shared instance and, on every call, refreshes the static
 * accid, token and uid from Preferences. Most request methods read those statics, while
 * takeAccount, walletBalance and redpacketsLog read Preferences directly.
 */
package com.garravia.mobile.main.activity.wallet.http;

import android.text.TextUtils;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.red.http.RedDataClient;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class WalletDataClient {
    /**
     * These statics are shared by every request method that does not read Preferences itself; they
     * are null until the first getInstance call and then hold the values from the most recent
     * call.
     */
    public static String accid;
    public static String token;
    public static String uid;


    private static WalletDataClient walletDataClient;
    /**
     * The instance is created once, under a lock on RedDataClient's class object; the three
     * credential statics are re-read outside that lock on every call, so they follow the stored
     * preferences as of the latest call rather than the first.
     */
    public static WalletDataClient getInstance() {
        synchronized (RedDataClient.class) {
            if (walletDataClient == null) {
                walletDataClient = new WalletDataClient();
            }
        }
        accid = Utils.sign(Preferences.getUserAccount(),false);
        token = Utils.sign(Preferences.getUserToken(),false);
        uid = Utils.sign(Preferences.getUserId(),false);
        return walletDataClient;
    }

    /**
     * Every endpoint uses this method except sendSMS, which passes "get" itself.
     */
    private String method = "post";
    /**
     * The URL fields are built once, when the single instance is constructed, so a later change in
     * AppServers.apiServer() does not reach them.
     */
    private String walletBalance = AppServers.apiServer() + "Money/wallet";
    private String billingRecord = AppServers.apiServer() + "Money/BillingRecordV4";
    private String takeAccount = AppServers.apiServer() + "Money/take_account";
    private String sendSmsUrl = AppServers.apiServer() + "login/loginV4";
    private String updatePayPwd =  AppServers.apiServer() + "Money/updatePayPassword";
    private String walletPayment = AppServers.apiServer() + "RedPackage/walletPayment";
    private String rewardPay = AppServers.apiServer() + "Money/balancePay";
    private String wxPay = AppServers.apiServer() + "Money/wxpay";
    private String aliPay = AppServers.apiServer() + "Money/alipay";
    private String redStatue = AppServers.apiServer() + "RedPackage/getBonusStatus";
    private String topUp = AppServers.apiServer() + "Money/recharge";
    private String balancePayment = AppServers.apiServer()+"money/balancePayment";

    //余额支付

    public <T>Http.Helper yuePay(String password, String n, Callback.CommonCallback<T> callback){
        // Pays order n from the wallet balance, with credentials taken from the statics and the
        // password and order number passed through Utils.sign.
        Map<String,Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("uid",uid);
        params.put("pay_password", Utils.sign(password,false));
        params.put("order_sn", Utils.sign(n,false));

        return Http.conf(method,balancePayment,params,callback);
    }
    //手机验证码
    public <T> Http.Helper sendSMS(String phone, Callback.CommonCallback<T> commonCallback){
        // Sends only the phone number, as a GET to the login endpoint, with no account
        // credentials.
        Map<String , Object> params = new HashMap<>();
        params.put("tel", Utils.sign(phone,false));

        return Http.conf("get",sendSmsUrl,params,commonCallback);
    }

    /**
     *提现
     */
    public Http.Helper takeAccount(String get_account, String a, String c, String t, Callback.CommonCallback callback){
        // Reads the account and token straight from Preferences instead of the statics, so the
        // current stored values are used whenever getInstance was last called; every argument,
        // including amount a, code c and tel t, also goes through Utils.sign.
        String userAccount = Preferences.getUserAccount();
        String accid1 = Utils.sign(userAccount,false);
        String token1 = Utils.sign(Preferences.getUserToken(),false);
        String get_account1 = Utils.sign(get_account,false);
        String amount = Utils.sign(a,false);
        String code = Utils.sign(c,false);
        String tel = Utils.sign(t,false);
        Map<String ,Object> params = new HashMap<>();
        params.put("accid",accid1);
        params.put("token",token1);
        params.put("get_account",get_account1);
        params.put("amount",amount);
        params.put("code",code);
        params.put("tel",tel);
        return Http.conf(method,takeAccount,params,callback);
    }

    //查询钱包余额
    public Http.Helper walletBalance(Callback.CommonCallback callback){
        // Same direct Preferences read as takeAccount, and only the account and token are sent.
        String userAccount = Preferences.getUserAccount();
        String accid1 = Utils.sign(userAccount,false);
        String token1 = Utils.sign(Preferences.getUserToken(),false);

        Map<String ,Object> params = new HashMap<>();
        params.put("accid",accid1);
        params.put("token",token1);
        return Http.conf(method,walletBalance,params,callback);
    }
    //交易记录
    public Http.Helper redpacketsLog(String now_page, String num, Callback.CommonCallback callback){
        // now_page and num go into the map unchanged, and user_id is sent as read from Preferences
        // without Utils.sign, unlike the uid static used elsewhere.
        String userAccount = Preferences.getUserAccount();
        String accid1 = Utils.sign(userAccount,false);
        String token1 = Utils.sign(Preferences.getUserToken(),false);

        Map<String ,Object> params = new HashMap<>();
        params.put("accid",accid1);
        params.put("token",token1);
        params.put("user_id", Preferences.getUserId());
        params.put("now_page",now_page);
        params.put("num",num);
        return Http.conf(method,billingRecord,params,callback);
    }

    //修改支付密码
    public Http.Helper updatePayPwd(String t, String c, String p, Callback.CommonCallback callback){
        // Phone t, code c and new password p go through Utils.sign, while credentials come from
        // the statics.
        Map<String , Object> params = new HashMap<>();
        params.put("tel", Utils.sign(t,false));
        params.put("code", Utils.sign(c,false));
        params.put("pay_password", Utils.sign(p,false));
        params.put("accid",accid);
        params.put("token",token);

        return Http.conf(method,updatePayPwd,params,callback);
    }
    //红包支付
    public Http.Helper redPay(String red_type,String red_id,String pwd, Callback.CommonCallback callback){
        // bonus_type is sent unchanged, while bonus_id and the password go through Utils.sign.
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("uid",uid);
        params.put("bonus_type",red_type);
        params.put("bonus_id", Utils.sign(red_id,false));
        params.put("pay_password", Utils.sign(pwd,false));

        return Http.conf(method,walletPayment,params,callback);
    }

    //查询红包是否被领取，过期
    public Http.Helper checkRedStatus(String red_type,String red_id, Callback.CommonCallback callback){
        // Unlike redPay, both bonus_type and bonus_id are sent unchanged and no password is sent.
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("uid",uid);
        params.put("bonus_type",red_type);
        params.put("bonus_id",red_id);

        return Http.conf(method,redStatue,params,callback);
    }

    //打赏支付
    public Http.Helper rewardPay(String to_uid, String res_type,String red_id,String m,String pwd, Callback.CommonCallback callback){
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("uid",uid);
        // TextUtils.isEmpty is true for both null and "", so in either case to_uid is left out of
        // the request rather than sent empty.
        if (!TextUtils.isEmpty(to_uid))
        params.put("to_uid",Utils.sign(to_uid,false));
        params.put("resource_type",Utils.sign(res_type,false));
        params.put("resource_id",Utils.sign(red_id,false));
        params.put("money",Utils.sign(m,false));
        params.put("pay_password", Utils.sign(pwd,false));

        return Http.conf(method,rewardPay,params,callback);
    }
    //请求wxpay
    public Http.Helper makeWxPay(String orderId,String body,String totalFee, Callback.CommonCallback callback){
        // This form sends no order_sn, and the overload below adds one.
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("body", Utils.sign(body,false));
        params.put("order_id", Utils.sign(orderId,false));
        params.put("total_fee", Utils.sign(totalFee,false));

        return Http.conf(method,wxPay,params,callback);
    }
    //请求alipay
    public Http.Helper makeAliPay(String orderId,String body,String subject,String totalAmount, Callback.CommonCallback callback){
        // Follows the same pattern as makeWxPay but sends subject and total_amount instead of
        // total_fee.
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("order_id", Utils.sign(orderId,false));
        params.put("body", Utils.sign(body,false));
        params.put("subject", Utils.sign(subject,false));
        params.put("total_amount", Utils.sign(totalAmount,false));

        return Http.conf(method,aliPay,params,callback);
    }
    //请求wxpay（带订单号）
    public Http.Helper makeWxPay(String ordersn,String orderId,String body,String totalFee, Callback.CommonCallback callback){
        // Sends the same request as the four-argument makeWxPay, plus order_sn.
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("body", Utils.sign(body,false));
        params.put("order_id", Utils.sign(orderId,false));
        params.put("order_sn", Utils.sign(ordersn,false));
        params.put("total_fee", Utils.sign(totalFee,false));

        return Http.conf(method,wxPay,params,callback);
    }
    //请求alipay
    public Http.Helper makeAliPay(String ordersn,String orderId,String body,String subject,String totalAmount, Callback.CommonCallback callback){
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("order_id", Utils.sign(orderId,false));
        params.put("order_sn", Utils.sign(ordersn,false));
        params.put("body", Utils.sign(body,false));
        params.put("subject", Utils.sign(subject,false));
        params.put("total_amount", Utils.sign(totalAmount,false));

        return Http.conf(method,aliPay,params,callback);
    }

    //充值
    public Http.Helper topUp(String money, Callback.CommonCallback callback){
        // Recharges by money, which goes through Utils.sign, and sends the static credentials.
        Map<String , Object> params = new HashMap<>();
        params.put("accid",accid);
        params.put("token",token);
        params.put("uid",uid);
        params.put("money", Utils.sign(money,false));

        return Http.conf(method,topUp,params,callback);
    }


}
