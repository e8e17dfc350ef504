/*
 * Builds request descriptions for the news, comment, order and evaluation endpoints of the API
 * server. Each method fills a parameter map and passes the HTTP verb, the endpoint URL, the map
 * and the callback to Http.conf, then returns the Http.Helper it gets back. One shared instance
 * comes from getInstance, which also reloads the static accid and token from Preferences on every
 * call. The methods that send accid and token read those static fields, so they carry whatever the
 * most recent getInstance call stored. Where a method tests an argument with TextUtils.isEmpty, a
 * null or empty value leaves that key out of the map. Many values go through Utils.sign with false
 * before they are put in the map.
 */
package com.garravia.mobile.main.fragment.information.http;

import android.text.TextUtils;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class InformationDataClient {
    /**
     * The single shared instance. getInstance creates it lazily while holding the class lock.
     */
    private static InformationDataClient informationDataClient;
    /**
     * Verb strings passed to Http.conf. newsRecommendList passes the literal "get" instead of
     * method_get.
     */
    private String method_get = "get";
    private String method_post = "post";
    /**
     * Every endpoint URL is concatenated from AppServers.apiServer() once, when the instance is
     * constructed, so each URL keeps the server value read at that moment.
     */
    private String newDetail = AppServers.apiServer() + "Detail/news_detail";
    private String sendNews = AppServers.apiServer() + "Content/news_send";
    private String newsList = AppServers.apiServer() + "Index/news_list";
    private String newRecommend = AppServers.apiServer() + "Index/recommend";
    private String favorite = AppServers.apiServer() + "Content/favorite_topic";
    private String commList = AppServers.apiServer() + "Detail/comment_posts_v4";
    private String commPost = AppServers.apiServer() + "Content/comment_posts";
    private String newsLike = AppServers.apiServer() + "Content/news_likes";
    private String newDislike = AppServers.apiServer() + "Content/news_dislikes";
    private String newSearch = AppServers.apiServer() + "Search/news_search";
    private String getTitleTab = AppServers.apiServer() + "Index/category";

    private String createOrder = AppServers.apiServer() + "order/createOrder";

    private String createCallOrder = AppServers.apiServer() + "order/createCallOrder";
    private String postCallEva= AppServers.apiServer() + "User/evaluate_add";

    /**
     * Static credentials shared by all callers. getInstance overwrites both on every call with
     * Utils.sign of the stored account and the stored token.
     */
    public static String accid;
    public static String token;


    /**
     * Only the creation is inside the synchronized block, so only one instance is made. The
     * credential refresh after the block runs on every call, so fetching the client here just
     * before a request makes that request carry the stored account and token of that moment.
     */
    public static InformationDataClient getInstance() {
        synchronized (InformationDataClient.class) {
            if (null == informationDataClient) {
                informationDataClient = new InformationDataClient();
            }
        }
        accid=Utils.sign(Preferences.getUserAccount(),false);
        token=Utils.sign(Preferences.getUserToken(),false);
        return informationDataClient;
    }

    /**
     * Posts an order for an object. Only object_id goes through Utils.sign; type and the user id
     * from Preferences are put as given, and no argument is checked for empty.
     */
    public Http.Helper ceateOrder(String type,String obj_id, Callback.CommonCallback commonCallback){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token", token);
        params.put("type",type);
        params.put("object_id",Utils.sign(obj_id,false));
        params.put("user_id",Preferences.getUserId());
        return Http.conf(method_post,createOrder,params,commonCallback);
    }

    /**
     * Every call-order field, including the current user id from Preferences, goes through
     * Utils.sign. The price argument is sent under the key amount.
     */
    public Http.Helper createCallOrder(String objId,String callDuration,String price,String guid, Callback.CommonCallback commonCallback){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token", token);
        params.put("user_id",Utils.sign(Preferences.getUserId(),false));
        params.put("object_id",Utils.sign(objId,false));
        params.put("call_duration",Utils.sign(callDuration,false));
        params.put("amount",Utils.sign(price,false));
        params.put("guid",Utils.sign(guid,false));
        return Http.conf(method_post, createCallOrder, params, commonCallback);
    }


    /**
     * Posts an evaluation with keys renamed from the arguments: the current user id becomes
     * customer, cstar becomes type and status becomes direct, and each value goes through
     * Utils.sign.
     */
    public Http.Helper postCallEva(String uid,String content,String cstar,String status,Callback.CommonCallback commonCallback){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token", token);
        params.put("customer",Utils.sign(Preferences.getUserId(),false));
        params.put("uid",Utils.sign(uid,false));
        params.put("content",Utils.sign(content,false));
        params.put("type",Utils.sign(cstar,false));
        params.put("direct",Utils.sign(status,false));
        return Http.conf(method_post, postCallEva, params, commonCallback);
    }
    /**
     *   首页标题TAG
     *
     */
    public Http.Helper getTitleTab(Callback.CommonCallback commonCallback) {
        // The category request sends an empty map, with no credentials.
        HashMap<String, Object> params = new HashMap<>();
        return Http.conf(method_get, getTitleTab, params, commonCallback);
    }

    /**
     * 资讯详情接口
     * @param cid --资讯ID
     * @param commonCallback
     * @return
     */
    public Http.Helper informationDetail(String cid, Callback.CommonCallback commonCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token",token);
        // An empty cid only omits the key, so the request still goes out carrying just the
        // credentials.
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", Utils.sign(cid,false));
        }
        return Http.conf(method_post, newDetail, params, commonCallback);
    }

    /**
     * 发布新闻接口
     *
     * @param title              --标题
     * @param content            --内容
     * @param commonCallback
     * @return
     */

    public Http.Helper sendNews(String title, String content,String majors,String sort,
                                Callback.CommonCallback commonCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token",token);
        // Each of the four fields is signed and added only when it is non-empty. For example,
        // sendNews("t", "", null, "2", cb) sends accid, token, title and sort.
        if (!TextUtils.isEmpty(title)) {
            params.put("title", Utils.sign(title,false));
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", Utils.sign(content,false));
        }
        if (!TextUtils.isEmpty(majors)) {
            params.put("majors", Utils.sign(majors,false));
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", Utils.sign(sort,false));
        }


        return Http.conf(method_post, sendNews, params, commonCallback);
    }

    /**
     * 新闻资讯列表接口
     * @param num
     * @param nowpage
     * @param commonCallback
     * @return
     */
    public Http.Helper newsList(String num, String nowpage,String sort,
                           Callback.CommonCallback commonCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token",token);
        // num, nowpage and sort are sent unsigned here, unlike newSearch, which signs its sort.
        if (!TextUtils.isEmpty(num)) {
            params.put("num", num);
        }
        if (!TextUtils.isEmpty(nowpage)) {
            params.put("nowpage", nowpage);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        return Http.conf(method_post, newsList, params, commonCallback);
    }

    /**
     * 新闻资讯大家都在看接口
     * @param user_id
     * @param num
     * @param nowpage
     * @param commonCallback
     * @return
     */
    public Http.Helper newsRecommendList(String user_id, String num, String nowpage,
                                         Callback.CommonCallback commonCallback) {
        // No accid or token is added. The user id, when present, is the only signed value.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(user_id)) {
            params.put("user_id", Utils.sign(user_id,false));
        }

        if (!TextUtils.isEmpty(num)) {
            params.put("num", num);
        }
        if (!TextUtils.isEmpty(nowpage)) {
            params.put("nowpage", nowpage);
        }
        // This literal is equal to method_get.
        return Http.conf("get", newRecommend, params, commonCallback);
    }

    /**
     * 收藏新闻资讯接口
     * @param rid
     * @param status
     * @param commonCallback
     * @return
     */
    public Http.Helper favoriteNew(String rid, String status, Callback.CommonCallback commonCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token",token);
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", Utils.sign(rid,false));
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", Utils.sign(status,false));
        }
        return Http.conf(method_post, favorite, params, commonCallback);
    }

    /**
     * 评论列表接口
     *
     * @param cid --新闻ID
     * @param nowpage            --页码
     * @param num                --条数
     * @param commonCallback
     * @return
     */
    public Http.Helper commList(String cid, String nowpage, String num,
                           Callback.CommonCallback commonCallback) {
        // The comment list sends no credentials. Only cid is signed; the paging values go as
        // given.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", Utils.sign(cid,false));
        }
        if (!TextUtils.isEmpty(nowpage)) {
            params.put("nowpage", nowpage);
        }
        if (!TextUtils.isEmpty(num)) {
            params.put("num", num);
        }
        return Http.conf(method_post, commList, params, commonCallback);
    }

    /**
     * 评论新闻资讯接口
     * @param rid:新闻ID
     * @param content:评论内容
     * @param is_nym:是否是匿名评论
     * @param commonCallback
     * @return
     */
    public Http.Helper commentPost(String rid, String content,String is_nym,
                                   Callback.CommonCallback commonCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token",token);
        // An empty rid, content or is_nym omits that key instead of stopping the request here.
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", Utils.sign(rid,false));
        }
        if (!TextUtils.isEmpty(content)) {
            params.put("content", Utils.sign(content,false));
        }
        if (!TextUtils.isEmpty(is_nym)) {
            params.put("is_nym", Utils.sign(is_nym,false));
        }
        return Http.conf(method_post, commPost, params, commonCallback);
    }

    /**
     * 新闻资讯点赞接口
     * @param rid
     * @param status
     * @param commonCallback
     * @return
     */
    public Http.Helper newsLikes(String rid, String status, Callback.CommonCallback commonCallback) {
        // Same shape as favoriteNew and newsDisLikes: credentials first, then a signed rid and
        // status when they are non-empty. Only the endpoint differs.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token",token);
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", Utils.sign(rid,false));
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", Utils.sign(status,false));
        }

        return Http.conf(method_post, newsLike, params, commonCallback);
    }

    /**
     * 新闻资讯点踩接口
     * @param rid
     * @param status
     * @param commonCallback
     * @return
     */
    public Http.Helper newsDisLikes(String rid, String status, Callback.CommonCallback commonCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accid",accid);
        params.put("token",token);

        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", Utils.sign(rid,false));
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", Utils.sign(status,false));
        }
        return Http.conf(method_post, newDislike, params, commonCallback);
    }

    /**
     * 搜索资讯接口
     *
     * @param sort
     * @param keywords
     * @param mid
     * @param nowpage
     * @param num
     * @param commonCallback
     * @return
     */
    public Http.Helper newSearch(String sort, String keywords, String mid, String nowpage,
                                 String num, Callback.CommonCallback commonCallback) {
        // Search sends no credentials. sort, keywords and mid are signed; nowpage and num are not.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", Utils.sign(sort,false));
        }
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", Utils.sign(keywords,false));
        }
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", Utils.sign(mid,false));
        }

        if (!TextUtils.isEmpty(nowpage)) {
            params.put("nowpage", nowpage);
        }
        if (!TextUtils.isEmpty(num)) {
            params.put("num", num);
        }
        return Http.conf(method_post, newSearch, params, commonCallback);
    }

}
