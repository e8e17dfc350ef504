/*
 * Builds POST requests for filtered search, keyword search and law-firm detail. getInstance
 * returns the shared instance and on every call refreshes the public static accid and token from
 * Preferences through Utils.sign. Each method reads those statics, fills a parameter map and hands
 * it with an endpoint to Http.conf. A type value of 4 selects the law-firm endpoints and any other
 * value the account endpoints.
 */
package com.garravia.mobile.main.search.data;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class SearchClient {
    private String search_account = AppServers.apiServer() + "Search/accounts";
    private String search_laws = AppServers.apiServer() + "Search/laws";
    private String law_detail = AppServers.apiServer() + "Detail/laws";
    private String search_user_keyword = AppServers.apiServer() + "Search/accounts_key";
    private String search_laws_keyword = AppServers.apiServer() + "User/getLaw";
    private String method = "post";


    private static SearchClient searchClient;
    /**
     * Public and static, so any class can read or replace these; they hold the values captured at
     * the last getInstance call.
     */
    public static String accid;
    public static String token;

    public static SearchClient getInstance() {
        if (searchClient == null) {
            synchronized (SearchClient.class) {
                if (searchClient == null) {
                    searchClient = new SearchClient();
                }
            }
        }

        accid = Utils.sign(Preferences.getUserAccount(),false);
        token = Utils.sign(Preferences.getUserToken(),false);
        return searchClient;
    }

    /**
     * 搜索用户
     *
     * @param t
     * @param nowpage
     * @param num
     * @param city
     * @param majors
     * @param price
     * @param time
     * @param callback
     * @return
     */
    public Http.Helper searchAccount(String t,int nowpage,int num,String city,String majors,String price,String time, Callback.CommonCallback callback) {
        Map params = new HashMap<>();
        String type = Utils.sign(t, false);
        params.put("t", type);
        params.put("accid", accid);
        params.put("token", token);
        // Paging values go out as decimal strings; nowpage 2 and num 10 become "2" and "10".
        params.put("num", num+"");
        params.put("nowpage", nowpage+"");
        // Each filter is added only when Utils.isEmpty rejects it; city and majors are signed,
        // while price and time go out unchanged.
        if(!Utils.isEmpty(city)){
            params.put("city", Utils.sign(city,false));
        }
        if(!Utils.isEmpty(majors)){
            params.put("majors", Utils.sign(majors,false));
        }
        if(!Utils.isEmpty(price)){
            params.put("price", price);
        }
        if(!Utils.isEmpty(time)){
            params.put("time", time);
        }

        // The raw t must parse as an int, or parseInt throws NumberFormatException. "4" routes to
        // Search/laws and any other number, such as "1", routes to Search/accounts, with the same
        // parameters in both cases.
        if(Integer.parseInt(t) == 4){
            return Http.conf(method, search_laws, params, callback);
        }else{
            return Http.conf(method, search_account, params, callback);
        }
    }


    /**
     * 根据关键词搜索
     * @param keyword
     * @param num
     * @param nowPage
     * @param type
     * @param callback
     * @return
     */
    public Http.Helper searchForKeyword(String keyword, int num, int nowPage, int type,Callback.CommonCallback callback) {
        Map params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("nowpage", nowPage + "");
        params.put("num", num + "");
        // Type 4 goes to User/getLaw with the keyword unsigned under "keyword" and no t. Other
        // types go to Search/accounts_key with "key_word" and t both signed; type 2, for example,
        // sends Utils.sign("2", false).
        if(type == 4){
            params.put("keyword", keyword);
            return Http.conf(method, search_laws_keyword, params, callback);
        }else{
            params.put("key_word", Utils.sign(keyword, false));
            params.put("t", Utils.sign(type+"", false));

            return Http.conf(method, search_user_keyword, params, callback);
        }
    }

 /**
     * 律所详情
     * @param lid
     * @param callback
     * @return
     */
    public Http.Helper lawDetail(String lid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        lid = Utils.sign(lid, false);
        params.put("lid", lid);
        return Http.conf(method, law_detail, params, callback);
    }
}
