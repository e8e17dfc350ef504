/*
 * Builds signed POST requests for red-packet operations and an SMS code against the API server.
 * Each request is handed to Http.conf with the caller's callback, and the resulting Http.Helper is
 * returned. One shared instance holds the endpoint URLs. Static fields hold the signed account,
 * token and user id, which getInstance reloads from Preferences on every call. Callers should
 * fetch the client through getInstance right before each request so it carries the current stored
 * login.
 */
package com.garravia.mobile.red.http;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class RedDataClient {

    private static RedDataClient redDataClient;
    /**
     * Every request goes out with this verb, so changing it switches all six endpoints at once.
     */
    private String method = "post";
    /**
     * Endpoint URLs are resolved from AppServers.apiServer() once, when the single instance is
     * constructed, so a later change of server is not seen by these fields.
     */
    private String sendSmsUrl = AppServers.apiServer()+"login/sendCode";
    private String sendPersionRed = AppServers.apiServer()+"RedPackage/sendPersonBonus";
    private String sendTeamRed = AppServers.apiServer()+"RedPackage/sendGroupBonus";
    private String getPersionRed = AppServers.apiServer() + "RedPackage/getPersonBonus";
    private String getTeamRed = AppServers.apiServer()+"RedPackage/getGroupBonus";
    private String redResult = AppServers.apiServer()+"RedPackage/bonusResult";


    /**
     * These are static, so every caller shares the credentials written by the most recent
     * getInstance call.
     */
    private static String accid;
    private static String token;
    private static String uid;

    public static RedDataClient getInstance() {
        synchronized (RedDataClient.class) {
            if (redDataClient == null) {
                redDataClient = new RedDataClient();
            }
        }
        // Runs outside the lock on every call, refreshing the credentials even when the instance
        // already exists. Until the first call these fields are null.
        accid = Utils.sign(Preferences.getUserAccount(), false);
        token = Utils.sign(Preferences.getUserToken(), false);
        uid = Utils.sign(Preferences.getUserId(), false);

        return redDataClient;
    }

    /**
     * 发送短信验证码
     * @param phone 手机号
     * @param callback 回调
     */
    public <T> Http.Helper sendSMS(String phone, Callback.CommonCallback<T> callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the other requests, no accid or token is attached; only the signed phone number
        // is sent.
        params.put("tel", Utils.sign(phone, false));
        return Http.conf(method, sendSmsUrl, params, callback);
    }

    /**
     * 发送个人红包
     * @param uid 接收人的uid
     * @param money 红包金额
     * @param remark 留言
     * @param callback 回调
     */
    public Http.Helper sendPersionRed(String uid, String money, String remark, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        // The uid parameter hides the static field, so the receiver's id goes out as to_uid, and
        // the sender is identified only by accid and token.
        params.put("to_uid", Utils.sign(uid, false));
        params.put("money", Utils.sign(money,false));
        // The message text is sent as given, without Utils.sign.
        params.put("remark",remark);
        return Http.conf(method, sendPersionRed, params, callback);
    }

    /**
     * 发送群组红包
     * @param groupId 群组的id
     * @param peopleNum 可以抢群组红包的人数
     * @param bonusCount 发几个红包
     * @param money 总红包金额
     * @param redpackType 红包种类
     * @param remark 签名
     * @param callback 回调
     */
    public Http.Helper sendTeamRed(String groupId,String peopleNum,String bonusCount,
                                   String money,String redpackType,String remark, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("group_id", Utils.sign(groupId, false));
        params.put("people_num",Utils.sign(peopleNum,false));
        params.put("bonus_count",Utils.sign(bonusCount,false));
        params.put("money",Utils.sign(money,false));
        // bonus_type and remark are passed unsigned, unlike the id and numeric fields above.
        params.put("bonus_type",redpackType);
        params.put("remark",remark);
        return Http.conf(method, sendTeamRed, params, callback);
    }

    /**
     * 获取个人红包
     * @param bonusId 红包的id
     * @param callback 回调
     */
    public Http.Helper getP2pRed(String bonusId, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        // Also sends the signed uid of the current user alongside the bonus id.
        params.put("uid", uid);
        params.put("bonus_id", Utils.sign(bonusId,false));
        return Http.conf(method, getPersionRed, params, callback);
    }

    /**
     * 获取群组红包
     * @param callback callback
     */
    public Http.Helper getTeamRed(String bonusId,String groupId,String redpack_type, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("uid", uid);
        params.put("bonus_id", Utils.sign(bonusId,false));
        params.put("group_id", Utils.sign(groupId,false));
        // Here the packet type is signed, while sendTeamRed sends its type unsigned under the key
        // bonus_type.
        params.put("redpack_type", Utils.sign(redpack_type,false));
        return Http.conf(method, getTeamRed, params, callback);
    }

    /**
     * 获取红包领取详情
     */
    public Http.Helper redResult(String bonusId,String bonus_type,int page, int num,Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("uid", uid);
        params.put("bonus_id", Utils.sign(bonusId,false));
        params.put("bonus_type", bonus_type);
        // bonus_type must be non-null. Paging applies only to group packets, and -1 leaves a
        // parameter out. For example, page 2 with num -1 sends nowpage=2 and no num. Any other
        // type ignores both values.
        if(bonus_type.equals("group")){
            if(page!=-1){
                // page and num go in as Integer values and are not signed.
                params.put("nowpage", page);
            }
            if(num != -1){
                params.put("num", num);
            }
        }

        return Http.conf(method, redResult, params, callback);
    }




}
