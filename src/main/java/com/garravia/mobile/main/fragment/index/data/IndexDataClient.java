/*
 * Builds POST requests for the home screen's list and banner endpoints. One lazily created
 * instance is handed out by getInstance, and both URLs are fixed from AppServers.apiServer() when
 * that instance is built. Each request carries the stored user account and token, each passed
 * through Utils.sign. The request goes to Http.conf with the caller's callback, and the helper it
 * returns goes back to the caller.
 */
package com.garravia.mobile.main.fragment.index.data;

import android.util.Log;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class IndexDataClient {

    private static IndexDataClient indexDataClient;

    /**
     * Creation is guarded by a lock on the class, so two threads calling at once still get a
     * single instance.
     */
    public static IndexDataClient getInstance() {
        synchronized (IndexDataClient.class) {
            if (indexDataClient == null) {
                indexDataClient = new IndexDataClient();
            }
        }
        return indexDataClient;
    }

    /**
     * 拼接请求地址
     */
    private String indexHot = AppServers.apiServer()+"Index/helps_list";
    //获取banner数据
    private String indexBanner = AppServers.apiServer()+"Index/index_banner";
    private String method = "post";


/**
     * 热门
     */
public Http.Helper indexData(int num, int nowpage,int type, Callback.CommonCallback callback) {
        Log.i("IndexDataClietn"," Preferences.getUserAccount() : "+ Preferences.getUserAccount());
        String accid = Utils.sign(Preferences.getUserAccount(), false);
        String token = Utils.sign(Preferences.getUserToken(),false);
        // Every value, including the numbers, goes through Utils.sign after being turned into a
        // string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid", accid);
        params.put("token", token);
       	params.put("num",Utils.sign(num+"",false));			//每页显示多少项
        params.put("nowpage",Utils.sign(nowpage+"",false));	//当前页码
        params.put("t",Utils.sign(type+"",false));
        // Type 2 adds is_help and any other type adds is_index, next to t. For example, num 12,
        // nowpage 3 and type 1 send accid, token, num, nowpage, t and is_index.
        if(type==2) {
            params.put("is_help",Utils.sign("1",false));
        }else{
            params.put("is_index",Utils.sign("1",false));
        }


        return Http.conf(method, indexHot, params, callback);
    }
    //获取banner
    public Http.Helper bannerData(Callback.CommonCallback callback) {
        // Only the signed account and token are sent, with no paging fields.
        String accid = Utils.sign(Preferences.getUserAccount(), false);
        String token = Utils.sign(Preferences.getUserToken(),false);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid", accid);
        params.put("token", token);
        return Http.conf(method, indexBanner, params, callback);
    }

}
