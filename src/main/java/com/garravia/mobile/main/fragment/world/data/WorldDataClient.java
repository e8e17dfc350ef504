/*
 * Builds and sends the HTTP requests for a content feature: saving tag choices, listing content by
 * tag, posting, uploading images, viewing a post and its comments, and liking or favoriting. Every
 * request method fills a map of form fields, mostly passed through Utils.sign, and hands it with
 * the shared method and a fixed endpoint URL to Http.conf, returning the resulting Http.Helper to
 * the caller. getInstance keeps one shared client and refreshes the static accid and token from
 * Preferences on each call. worldAdd and worldTabsList read those statics, so getInstance must run
 * before them.
 */
package com.garravia.mobile.main.fragment.world.data;

import android.text.TextUtils;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class WorldDataClient {
    /**
     * Hold the signed account and token and are rewritten on every getInstance call; only worldAdd
     * and worldTabsList read them, while the other methods sign the credentials passed in.
     */
    public static String accid;
    public static String token;

    private static WorldDataClient worldDataClient;
    /**
     * Every request from this client uses this one method value.
     */
    private String method = "post";                                                              //方式

    /**
     * Each endpoint URL is built from AppServers.apiServer() once, when the single instance is
     * constructed, so a later change to that server value does not reach these fields.
     */
    private String wd_add = AppServers.apiServer() + "Content/save_tags";  //保存标签
    private String wd_tabs_list = AppServers.apiServer() + "Content/condition_list";                      //根据标签显示内容

    private String sendPost = AppServers.apiServer() + "Content/topic_send";   //发布新帖子

    private String uploadImgs = AppServers.apiServer() + "User/uploadImgs";   //发布帖子上传图片
    private String postDetail = AppServers.apiServer() + "Detail/posts_back";   //公共帖子详情
    private String postCommte = AppServers.apiServer() + "Detail/comment_posts_v4";   //帖子评论
    private String likes = AppServers.apiServer() + "Content/likes";   //点赞
    private String dislikes = AppServers.apiServer() + "Content/dislikes";   //取消点赞
    private String favorite = AppServers.apiServer() + "Content/favorite_topic";   //收藏

    /**
     * The class lock ensures only one instance is made, but the credential refresh runs outside it
     * on every call, so the statics reflect the preferences as of the latest call.
     */
    public static WorldDataClient getInstance() {
        synchronized (WorldDataClient.class) {
            if (worldDataClient == null) {
                worldDataClient = new WorldDataClient();
            }
        }
        accid = Utils.sign(Preferences.getUserAccount(), false);
        token = Utils.sign(Preferences.getUserToken(), false);
        return worldDataClient;
    }

    //    收藏/取消收藏
    public Http.Helper favorite(String accid, String token, String rid, String status, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("rid", Utils.sign(rid, false));//话题id
        map.put("status", Utils.sign(status, false));//1收藏，else:取消 收藏
        return Http.conf(method, favorite, map, callback);
    }

    //    取消赞
    public Http.Helper dislikes(String accid, String token, String cid, String status, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("cid", Utils.sign(cid, false));//话题id
        map.put("status", Utils.sign(status, false));//1赞，else:取消 赞
        return Http.conf(method, dislikes, map, callback);
    }

    //    点赞
    public Http.Helper likes(String accid, String token, String cid, String status, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("cid", Utils.sign(cid, false));//话题id
        map.put("status", Utils.sign(status, false));//1赞，else:取消 赞
        return Http.conf(method, likes, map, callback);
    }

    //    保存所选标签
    public Http.Helper worldAdd(List<Map<String, String>> selectList, Callback.CommonCallback callback) {
        String city = "", major = "";
        if (selectList != null) {
            for (Map<String, String> m : selectList) {
                if (m.get("type").equals("ct")) {
                    if (city.equals(""))
                        city += m.get("name");
                    else
                        city += "," + m.get("name");
                } else {
                    if (major.equals(""))
                        major += m.get("id");
                    else
                        major += "," + m.get("id");
                }
            }
        }
        Map<String, Object> map = new HashMap();
        // The static credentials are already signed by getInstance, so they are not signed again
        // here.
        map.put("accid", accid);
        map.put("token", token);
        map.put("major_tag", major);
        map.put("city_tag", city);
        return Http.conf(method, wd_add, map, callback);
    }

    //    世界标签示信息
    public Http.Helper worldTabsList(Map<String, String> selectMap, int num, int nowpage, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", accid);
        map.put("token", token);
        map.put("num", num);
        map.put("nowpage", nowpage);
        // The fixed value "1" is signed like the other string fields.
        map.put("t", Utils.sign("1", false));
        if (selectMap.get("type").equals("ct"))
            map.put("city_name", Utils.sign(selectMap.get("name"), false));
        else if (selectMap.get("type").equals("mj"))
            map.put("mid", Utils.sign(selectMap.get("id"), false));

        return Http.conf(method, wd_tabs_list, map, callback);
    }

    //    评论列表
    public Http.Helper postCommte(String accid, String token, String cid, int nowpage, int num, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("cid", Utils.sign(cid, false));
        map.put("nowpage", nowpage);
        map.put("num", num);


        return Http.conf(method, postCommte, map, callback);
    }

    //    帖子详情
    public Http.Helper postDetail(String accid, String token, String cid, String isread, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("cid", Utils.sign(cid, false));
        // isread is added only when non-empty, and unlike the other fields it is not passed
        // through Utils.sign.
        if (!TextUtils.isEmpty(isread))
            map.put("isread", isread);

        return Http.conf(method, postDetail, map, callback);
    }


    //    发布帖子上传图片
    public Http.Helper uploadImgs(String accid, String token, List<String> imgs, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));

        // File parts are numbered from 1 in list order, so two paths become filename1 and
        // filename2. imgs must not be null, and an empty list sends only the credentials.
        int i = 1;
        for (String s : imgs) {
            map.put("filename" + i, new File(s));
            i++;
        }

        return Http.conf(method, uploadImgs, map, callback);
    }
    //    新帖子
    public Http.Helper sendPost(String accid,
                                String token,
                                String title,
                                String content,
                                String majors,
                                String citys,
                                String imgs,
                                String isNym,
                                Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("title", Utils.sign(title, false));
        map.put("content", Utils.sign(content, false));
        map.put("majors", Utils.sign(majors, false));
        map.put("citys", Utils.sign(citys, false));
        // imgs and is_nym are left out when null or empty, while every other field is always sent.
        if (!TextUtils.isEmpty(imgs))
            map.put("imgs", Utils.sign(imgs, false));//图片地址 多个以逗号分割
        if (!TextUtils.isEmpty(isNym))
            map.put("is_nym", Utils.sign(isNym, false));//1 匿名: 0 非匿名

        return Http.conf(method, sendPost, map, callback);
    }
}
