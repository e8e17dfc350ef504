/*
 * Builds POST parameter maps for registration, SMS code sending, firm search, category lookup and
 * password reset, passing each to Http.conf and returning the Helper it gives back. It uses the
 * same single-instance pattern as ProfileClient, with endpoint URLs built from
 * AppServers.apiServer() when the instance is constructed. Passwords pass through Utils.sign with
 * true, and every other signed value with false.
 */
package com.garravia.mobile.main.activity.login.http;

import android.text.TextUtils;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class RegisterClient {
    private String method = "post";
    private String regUrl = AppServers.apiServer() + "login/register";
    private String sendSmsUrl = AppServers.apiServer() + "login/sendCode";
    private String searchLawFirm = AppServers.apiServer() + "User/getLaw";
    private String selectMajor = AppServers.apiServer() + "Index/getMajor";
    //忘记密码
    private String forgetPwd = AppServers.apiServer() + "login/resetPwd";
    
    private static RegisterClient registerClient;
    
    /**
     * The class-level lock keeps concurrent first calls from creating two instances.
     */
    public static RegisterClient getInstance() {
        synchronized (RegisterClient.class) {
            if (registerClient == null) {
                registerClient = new RegisterClient();
            }
        }
        return registerClient;
    }
    
    /**
     * The password is the only value here signed with true; tel and code use false.
     */
    public Http.Helper register(String tel, String code, String pwd, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", Utils.sign(tel, false));
        params.put("code", Utils.sign(code, false));
        params.put("password", Utils.sign(pwd, true));
        return Http.conf(method, regUrl, params, callback);
    }
    
    /**
     * The type parameter T only carries through to the callback; the map holds just the signed
     * phone number.
     */
    public <T> Http.Helper sendSMS(String tel, Callback.CommonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", Utils.sign(tel, false));
        return Http.conf(method, sendSmsUrl, params, callback);
    }
    
    /**
     * Works without credentials: accid and token are added only when non-empty, and keyword
     * likewise, so empty inputs send only the raw paging values.
     */
    public Http.Helper searchLawFirm(String keyword, int nowPage, int num, String accid, String token, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("nowpage", nowPage);
        params.put("num", num);
        if (!TextUtils.isEmpty(accid)) {
            params.put("accid", Utils.sign(accid, false));
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", Utils.sign(token, false));
        }
        return Http.conf(method, searchLawFirm, params, callback);
    }

    public Http.Helper selectMajor(String mid,String is_my,String accid,String token, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", Utils.sign(mid, false));
        }
        if (!TextUtils.isEmpty(is_my)) {
            params.put("is_my", Utils.sign(is_my, false));
        }
        return Http.conf(method, selectMajor, params, callback);
    }

    /**
     * Parameters are ordered tel, password, code, unlike register's tel, code, pwd; all three are
     * Strings, so a swapped call still compiles.
     */
    public Http.Helper forgetPassword(String tel,String password,String code, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", Utils.sign(tel, false));
        String password1 = Utils.sign(password, true);
        params.put("password",password1);
        params.put("code", Utils.sign(code, false));
        return Http.conf(method, forgetPwd, params, callback);
    }
}
