/*
 * Builds the parameter maps for the help and post feature's server calls and hands each one to
 * Http.conf with the POST method and a URL taken from AppServers.apiServer(). getInstance returns
 * one shared client and, on every call, reloads the account, token and user id from Preferences
 * into static fields after running each through Utils.sign. Most request methods read those static
 * fields, so they must be reached through getInstance after login data is stored. The others take
 * credentials as parameters and sign them themselves. Text values are passed through Utils.sign
 * one by one, and optional values are left out of the map when they are null or empty.
 */
package com.garravia.mobile.main.fragment.help.data;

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

/**
 * Each method only builds a map and returns the Http.Helper from Http.conf. How the request is
 * sent and how the callback is run are left to Http.
 */
public class HelpDataClient {
    /**
     * Created lazily inside getInstance and kept for the life of the process.
     */
    private static HelpDataClient helpDataClient;

    /**
     * indexHot and helpList resolve to the same path. helpData tells the two uses apart by the
     * parameters it sends.
     */
    private String indexHot = AppServers.apiServer() + "Index/helps_list";//问呗首页热门 综合热门
    private String helpList = AppServers.apiServer() + "Index/helps_list";//帮帮列表

    private String postDetail = AppServers.apiServer() + "Detail/posts_back";//获取内容详情
    private String postCommte = AppServers.apiServer() + "Detail/comment_posts_v4";//获取评论列表

    private String postComment = AppServers.apiServer() + "Content/comment_posts";//提交回复
    private String getVideoUrl = AppServers.apiServer() + "Content/video_posts";//获取视频地址
    private String adoptReply = AppServers.apiServer() + "Content/adopt_reply";//采纳回复
    private String likes = AppServers.apiServer() + "Content/likes";//点赞
    private String dislikes = AppServers.apiServer() + "Content/dislikes";//点踩

    private String sendHelp = AppServers.apiServer() + "Content/help_send_v4";

    private String uploadImgs = AppServers.apiServer() + "User/uploadImgs";
    private String uploadVideo = AppServers.apiServer() + "Content/uploadInit";

    private String favorite = AppServers.apiServer() + "Content/favorite_topic";

    private String report = AppServers.apiServer() + "Content/report";

    private String conditonList = AppServers.apiServer() + "Search/condition_list";

    private String newsLike = AppServers.apiServer() + "Content/news_likes";//新闻点赞
    private String answerReward = AppServers.apiServer() + "Content/answerReward";//回答打赏

    private String queryPayOrder = AppServers.apiServer() + "Order/getOrderType";//获取支付结果


    /**
     * Passed to every Http.conf call, so all requests here use POST.
     */
    private String method = "post";


    /**
     * Shared by every caller. They hold already-signed values and are overwritten on each
     * getInstance call, so each request uses whatever the latest call loaded.
     */
    public static String accid;
    public static String token;
    public static String uid;

    /**
     * Only the creation of the instance is inside the class lock. The three credential fields are
     * then refreshed outside it on every call, so a user change shows up in the next getInstance
     * call.
     */
    public static HelpDataClient getInstance() {
        synchronized (HelpDataClient.class) {
            if (helpDataClient == null) {
                helpDataClient = new HelpDataClient();
            }
        }
        accid = Utils.sign(Preferences.getUserAccount(), false);
        token = Utils.sign(Preferences.getUserToken(), false);
        uid = Utils.sign(Preferences.getUserId(), false);
        return helpDataClient;
    }

    /**
     * Uses the static credentials. rid and status are each signed and sent only when non-empty, so
     * with both empty only accid and token are posted.
     */
    public Http.Helper newsLikes(String rid, String status, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        rid:新闻id
//        status:点赞状态
        if (!TextUtils.isEmpty(rid)) {
            map.put("rid", Utils.sign(rid, false));
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", Utils.sign(status, false));
        }
        return Http.conf(method, newsLike, map, callback);
    }

    /**
     * Signs the caller's own credentials instead of the static ones. num and nowPage go out
     * unsigned. type is signed and sent under the key "t", and mid, city_name and keywords are
     * added only when non-empty.
     */
    public Http.Helper conditonList(String accid, String token, String num, String nowPage, String type, String mid, String city_name, String keywords, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("num", num);
        map.put("nowpage", nowPage);
        map.put("t", Utils.sign(type, false));
        if (!TextUtils.isEmpty(mid)) {
            map.put("mid", Utils.sign(mid, false));
        }
        if (!TextUtils.isEmpty(city_name)) {
            map.put("city_name", Utils.sign(city_name, false));
        }
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", Utils.sign(keywords, false));
        }

        return Http.conf(method, conditonList, map, callback);
    }

    // 收藏
    public Http.Helper favorite(String accid, String token, String rid, String status, Callback.CommonCallback callback) {
        // All four values come from the caller and are signed. None of them is optional.
        Map<String, Object> map = new HashMap<>();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));
        map.put("rid", Utils.sign(rid, false));
        map.put("status", Utils.sign(status, false));

        return Http.conf(method, favorite, map, callback);
    }

    /**
     * Uses the static credentials. tag, reason and obj_id are always signed and sent.
     */
    public Http.Helper report(String tag, String reason, String obj_id, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        reason:原因
//        obj_id:对应id
        map.put("tag", Utils.sign(tag, false));
        map.put("reason", Utils.sign(reason, false));
        map.put("obj_id", Utils.sign(obj_id, false));

        return Http.conf(method, report, map, callback);
    }

    /**
     * Puts a File for each path under keys numbered from 1. For example, two paths become
     * filename1 and filename2. An empty list sends only the signed credentials.
     */
    public Http.Helper uploadImgs(String accid, String token, List<String> paths, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", Utils.sign(accid, false));
        map.put("token", Utils.sign(token, false));

        int i = 1;
        for (String path : paths) {
            map.put("filename" + i, new File(path));
            i++;
        }
        return Http.conf(method, uploadImgs, map, callback);
    }

    /**
     * Posts to the same comment endpoint as postComment, with the same fields plus the video_image
     * File. pid is left out when empty.
     */
    public Http.Helper uploadVideo(String rid, String pid, String content, String is_nym, String type, File video_image, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        rid:主贴id
//        pid:评论id
        map.put("rid", Utils.sign(rid, false));
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", Utils.sign(pid, false));
        }
        map.put("content", Utils.sign(content, false));
        map.put("is_nym", Utils.sign(is_nym, false));//是否匿名
        map.put("type", Utils.sign(type, false));//标签类型
        map.put("video_image", video_image);
        return Http.conf(method, postComment, map, callback);
    }

    /**
     * content is signed and file_size is sent as given.
     */
    public Http.Helper getVideoUrl(String content, String file_size, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
        map.put("content", Utils.sign(content, false));
        map.put("file_size", file_size);
        return Http.conf(method, getVideoUrl, map, callback);
    }

    /**
     * Posts only the video_file entry, with no credentials, to whatever URL the caller supplies.
     */
    public Http.Helper uploadVideoLetv(String url, File file, Callback.CommonCallback loadCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("video_file", file);
        return Http.conf(method, url, map, loadCallback);
    }


    /**
     * Always sends signed title and content. Each of the seven optional fields is signed and
     * included only when non-empty.
     */
    public Http.Helper sendHelp(String title, String content, String majors, String citys, String imgs, String tels, String is_nym, String is_reward, String reward_money, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();

        map.put("accid", accid);
        map.put("token", token);

        map.put("title", Utils.sign(title, false));
        map.put("content", Utils.sign(content, false));

        if (!TextUtils.isEmpty(majors)) {
            map.put("majors", Utils.sign(majors, false));
        }
        if (!TextUtils.isEmpty(citys)) {
            map.put("citys", Utils.sign(citys, false));
        }
        if (!TextUtils.isEmpty(imgs)) {
            map.put("imgs", Utils.sign(imgs, false));
        }
        if (!TextUtils.isEmpty(tels)) {
            map.put("tels", Utils.sign(tels, false));
        }
        if (!TextUtils.isEmpty(is_nym)) {
            map.put("is_nym", Utils.sign(is_nym, false));
        }
        if (!TextUtils.isEmpty(is_reward)) {
            map.put("is_reward", Utils.sign(is_reward, false));
        }
        if (!TextUtils.isEmpty(reward_money)) {
            map.put("reward_money", Utils.sign(reward_money, false));
        }

        return Http.conf(method, sendHelp, map, callback);
    }

    /**
     * Same shape as likes, but posts to the dislikes endpoint. cid and status are always signed
     * and sent.
     */
    public Http.Helper dislikes(String cid, String status, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        cid:评论或者贴子的id
//        status:点踩状态
        map.put("cid", Utils.sign(cid, false));
        map.put("status", Utils.sign(status, false));
        return Http.conf(method, dislikes, map, callback);
    }

    /**
     * Same shape as dislikes, but posts to the likes endpoint.
     */
    public Http.Helper likes(String cid, String status, Callback.CommonCallback callback) {

        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        cid:评论或者贴子的id
//        status:点赞状态
        map.put("cid", Utils.sign(cid, false));
        map.put("status", Utils.sign(status, false));
        return Http.conf(method, likes, map, callback);
    }

    /**
     * Both ids are required and signed.
     */
    public Http.Helper adoptReply(String hid, String rid, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();

        map.put("accid", accid);
        map.put("token", token);
        map.put("hid", Utils.sign(hid, false));
        map.put("rid", Utils.sign(rid, false));
        return Http.conf(method, adoptReply, map, callback);
    }

    /**
     * Leaves out pid when it is empty. rid, content, is_nym and type are always signed and sent.
     */
    public Http.Helper postComment(String rid, String pid, String content, String is_nym, String type, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        rid:主贴id
//        pid:评论id
        map.put("rid", Utils.sign(rid, false));
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", Utils.sign(pid, false));
        }
        map.put("content", Utils.sign(content, false));
        map.put("is_nym", Utils.sign(is_nym, false));//是否匿名
        map.put("type", Utils.sign(type, false));
        return Http.conf(method, postComment, map, callback);
    }

    /**
     * from_uid reuses the static uid, which getInstance has already signed, so it is not signed
     * again here.
     */
    public Http.Helper answerReward(String rid, String cid, String to_id, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        rid:主贴id
//        cid:评论id
//        from_uid: 发送uid
//        to_id: 目标uid
        map.put("rid", Utils.sign(rid, false));
        map.put("cid", Utils.sign(cid, false));
        map.put("from_uid", uid);
        map.put("to_id", Utils.sign(to_id, false));
        return Http.conf(method, answerReward, map, callback);
    }

    /**
     * nowpage and num go out as ints without signing. The fixed width, height and image_size
     * strings are added to every request, and pid is sent only when non-empty.
     */
    public Http.Helper commList(String cid, String pid, int nowpage, int num, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        cid:评论或者贴子的id
//        pid:楼层id
        map.put("cid", Utils.sign(cid, false));
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", Utils.sign(pid, false));
        }

        map.put("nowpage", nowpage);
        map.put("num", num);
        map.put("width", "489");
        map.put("height", "996");
        map.put("image_size", "160_120");

        return Http.conf(method, postCommte, map, callback);
    }

    /**
     * cid is signed. is_read is sent unsigned and only when non-empty.
     */
    public Http.Helper postDetail(String cid, String is_read, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
//        cid:评论或者贴子的id
        map.put("cid", Utils.sign(cid, false));
        if (!TextUtils.isEmpty(is_read)) {
            map.put("is_read", is_read);
        }
        return Http.conf(method, postDetail, map, callback);
    }

    /**
     * With t == 1 the request goes to helpList with raw int paging. Any other t goes to indexHot
     * with a signed "2" under key "t" and paging signed as strings. For example, num 10 and
     * nowpage 1 become signed "10" and "1".
     */
    public Http.Helper helpData(int num, int nowpage, int t, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
        String url;
        if (t == 1) {
            url = helpList;
            map.put("num", num);
            map.put("nowpage", nowpage);
        } else {
            url = indexHot;
            map.put("t", Utils.sign("2", false));
            map.put("num", Utils.sign(num + "", false));
            map.put("nowpage", Utils.sign(nowpage + "", false));
        }


        return Http.conf(method, url, map, callback);
    }

    /**
     * Posts only the signed order number and the static credentials.
     */
    public Http.Helper queryPayResult(String order_sn, Callback.CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("token", token);
        map.put("order_sn", Utils.sign(order_sn, false));

        return Http.conf(method, queryPayOrder, map, callback);

    }

}
