/*
 * Builds POST requests for the message-box endpoints, each carrying the current user's account and
 * token passed through Utils.sign. getInstance lazily creates one shared instance. On every call
 * it also recomputes the static accid and token from Preferences, so requests use the values
 * stored at the last getInstance call. Each request method puts those values and any paging
 * numbers into a fresh map and passes it with a URL to Http.conf, returning the helper that call
 * gives back.
 */
package com.garravia.mobile.main.msgbox.data;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class MsgClient {

    private static MsgClient msgClient = null;
    /**
     * This field is static and shared by all callers, and every getInstance call overwrites it.
     */
    private static String accid;
    private static String token;
    /**
     * Every request in this class uses this one method string.
     */
    private String method = "post";
    //回复我的
    private String replyToMeUrl = AppServers.apiServer() + "PushMsg/replyTome";
    //谁帮助过我的
    private String helpToMeUrl = AppServers.apiServer() + "PushMsg/helpTome";
    //评论过我的
    private String commToMeUrl = AppServers.apiServer() + "PushMsg/commTome";
    //响应我的
    private String responseToMeUrl = AppServers.apiServer() + "PushMsg/responseTome";
    //系统通知
    private String sys_msg = AppServers.apiServer() + "PushMsg/sys_msg";
    //清除通知
    private String del_sys_msg = AppServers.apiServer() + "PushMsg/del_msg ";


    public static MsgClient getInstance() {

        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (msgClient == null) {

            synchronized (MsgClient.class) {
                if (msgClient == null) {
                    msgClient = new MsgClient();
                }
            }
        }

        accid = Utils.sign(Preferences.getUserAccount(), false);
        token = Utils.sign(Preferences.getUserToken(), false);

        return msgClient;
    }

    /**
     * @param type         1回复我的 2谁帮助过我的 3评论过我的 4响应我的
     */
    public Http.Helper getData(int type, int size, int offset, Callback.CommonCallback commonCallBack) {
        // Paging numbers go out as strings, with offset sent as nowpage; for example, size 10 and
        // offset 2 give num "10" and nowpage "2".
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("nowpage", offset + "");
        params.put("num", size + "");

        if (type == 1) {
            return Http.conf(method, replyToMeUrl, params, commonCallBack);
        } else if (type == 2) {
            return Http.conf(method, helpToMeUrl, params, commonCallBack);
        } else if (type == 3) {
            return Http.conf(method, commToMeUrl, params, commonCallBack);
        } else if (type == 4) {
            return Http.conf(method, responseToMeUrl, params, commonCallBack);
        }

        // A type outside 1 to 4 builds no request and returns null, so callers must check the
        // result.
        return null;
    }


    /**
     * This uses the same parameters as getData against the system notice URL; the activity passes
     * size 10 and its page counter.
     */
    public Http.Helper getSysMsg(int size, int page, Callback.CommonCallback commonCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("nowpage", page + "");
        params.put("num", size + "");
        return Http.conf(method, sys_msg, params, commonCallBack);
    }

    /**
     * Only the two credentials are sent, with no paging values.
     */
    public Http.Helper clearSysMsg(Callback.CommonCallback commonCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        return Http.conf(method, del_sys_msg, params, commonCallBack);
    }

}
