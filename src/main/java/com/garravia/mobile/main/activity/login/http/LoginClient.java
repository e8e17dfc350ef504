/*
 * Builds the login-related HTTP requests: phone sign-in checks, code requests, SMS verification
 * and law-firm creation. A single lazily created instance holds the endpoint URLs, which are built
 * from AppServers.apiServer() when that instance is constructed. Every request method passes each
 * argument through Utils.sign with false and puts it into a map. It then hands the map, an HTTP
 * method and a URL to Http.conf and returns the resulting Http.Helper, which callers can cancel.
 */
package com.garravia.mobile.main.activity.login.http;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class LoginClient {

    //region ============================================== 公有方法 ==================================================


    private static LoginClient loginClient;

    /**
     * Creation happens under a lock on the class, so concurrent first calls still produce one
     * instance, and the lock is taken on every call.
     */
    public static LoginClient getInstance() {
        synchronized (LoginClient.class) {
            if (loginClient == null) {
                loginClient = new LoginClient();
            }
        }

        return loginClient;
    }

    //endregion ============================================== 公有方法 ==================================================

    //region ============================================== 属性 ==================================================
    //设置成员变量
    private String method = "post";
    private String method1 = "get";
    /**
     * The URLs are fixed when the singleton is built, so a later change in the value returned by
     * AppServers.apiServer() is not picked up.
     */
    private String url = AppServers.apiServer() + "login/loginV4";
    private String resetPwd = AppServers.apiServer() + "login/resetPwd";
    private String checkSMS = AppServers.apiServer() + "login/checkSMS";
    //短信验证码接口
    private String sendSmsUrl = AppServers.apiServer() + "login/sendCode";
    private String creatrLawFirm = AppServers.apiServer() + "User/create_law";

    //endregion ============================================== 属性 ==================================================


    //region ============================================== 网络方法 ==================================================

    //登录网络请求方法
    public Http.Helper login(String tel, String code, Callback.CommonCallback call) {
        //声明map集合
        Map<String, Object> map = new HashMap<>();
        //设置参数
        map.put("tel", Utils.sign(tel, false));
        map.put("code", Utils.sign(code, false));
        // Sends tel and code as a GET to the checkSMS endpoint, whereas the checkSMS method below
        // posts the same parameters.
        return Http.conf(method1, checkSMS, map, call);
    }

    public <T> Http.Helper getCode(String tel, Callback.CommonCallback<T> cb) {
        //声明map集合
        Map<String, Object> map = new HashMap<>();
        //设置参数
        map.put("tel", Utils.sign(tel, false));
        // Requests the loginV4 URL by GET with only the signed phone number.
        return Http.conf(method1, url, map, cb);
    }


    public Http.Helper checkSMS(String tel, String code, Callback.CommonCallback call) {
        //声明map集合
        Map<String, Object> map = new HashMap<>();
        //设置参数
        map.put("tel", Utils.sign(tel, false));
        map.put("code", Utils.sign(code, false));
        return Http.conf(method, checkSMS, map, call);
    }

    public Http.Helper createLawFirm(String accid, String token, String lawName, String lawPhone, String lawAddress, Callback.CommonCallback call) {
        //声明map集合
        Map<String, Object> map = new HashMap<>();
        //设置参数
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("law_name", Utils.sign(lawName, false));
        map.put("law_phone", Utils.sign(lawPhone, false));
        map.put("law_address", Utils.sign(lawAddress, false));
        // Posts the five signed parameters to the create_law endpoint under the keys shown.
        return Http.conf(method, creatrLawFirm, map, call);
    }

    //短信验证码
    public <T> Http.Helper sendSMS(String tel, Callback.CommonCallback<T> cb) {
        //声明map集合
        Map<String, Object> map = new HashMap<>();
        //设置参数
        map.put("tel", Utils.sign(tel, false));
        // Posts tel to the loginV4 URL, the same URL that getCode requests by GET.
        return Http.conf(method, url, map, cb);
    }

    //endregion ============================================== 网络方法 ==================================================
}
