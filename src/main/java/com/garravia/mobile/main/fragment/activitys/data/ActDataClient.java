/*
 * Builds requests for the activity and video endpoints. Each method puts its parameters into a map
 * and hands it, with an HTTP verb and a URL, to Http.conf along with the caller's xUtils callback,
 * then returns the resulting Http.Helper. All URLs are fixed at construction from
 * AppServers.apiServer(). getInstance returns one shared instance and also re-reads the account
 * and token from Preferences, storing them, passed through Utils.sign, in static fields. Every
 * request except videoDetail sends those fields, so the instance should be fetched through
 * getInstance just before building a request.
 */
package com.garravia.mobile.main.fragment.activitys.data;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 活动数据
 */
public class ActDataClient {
    /**
     * Static and overwritten on every getInstance call, so all requests use the values from the
     * most recent call.
     */
    private static String accid;
    private static String token;
    private String actList;
    /**
     * Created lazily by getInstance and shared from then on.
     */
    private static ActDataClient actDataClient;
    private String method;

    private String videoBanner;
    private String videoTags;
    private String videoList;
    private String videoDetail;
    private String videoFavorite;
    private String actDetail;
    private String actFavorite;
    private String actJoin;
    private String actDel;

    private String actAdd;

    private String uploadImage;

    /**
     * Direct construction also works, but accid and token stay null until some getInstance call
     * has run.
     */
    public ActDataClient () {
        // This verb is used by every request except videoList, which sends get.
        method = "post";
        actList = AppServers.apiServer() + "Detail/activity_list";
        videoBanner = AppServers.apiServer() + "Detail/video_banner";
        videoTags = AppServers.apiServer() + "Detail/head_tags";
        videoList = AppServers.apiServer() + "Detail/video_list_v4";
        videoDetail = AppServers.apiServer() + "Detail/video";
        videoFavorite = AppServers.apiServer() + "Content/favorite_video";//收藏视频
        actDetail = AppServers.apiServer() + "Detail/activity";//活动详情
        actFavorite = AppServers.apiServer() + "Content/favorite_activity";//收藏活动
        actJoin = AppServers.apiServer() + "Content/activity_join";//报名活动
        actDel = AppServers.apiServer() + "Content/activity_del";//删除活动
        actAdd = AppServers.apiServer() + "Content/activity_send";//添加活动
        uploadImage = AppServers.apiServer() + "User/uploadImgs";//上传图片
    }



    public static ActDataClient getInstance () {
            // The lock makes the null check and the creation atomic, so concurrent first calls
            // build only one instance. The credential refresh below runs outside the lock on every
            // call.
            synchronized (ActDataClient.class) {
                if (actDataClient == null) {
                    actDataClient = new ActDataClient();
                }
            }
        accid = Utils.sign(Preferences.getUserAccount(), false);
        token = Utils.sign((Preferences.getUserToken()), false);
        return actDataClient;
    }

    /**
     * num and nowpage go into the map as Integers here, while the other paged requests convert
     * them to strings.
     */
    public Http.Helper actData (int num, int nowpage, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("num", num);
        data.put("nowpage", nowpage);

        return Http.conf(method, actList, data, callback);
    }

    public Http.Helper videoBanner (Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        return Http.conf(method, videoBanner, data, callback);
    }

    public Http.Helper videoTags (Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        return Http.conf(method, videoTags, data, callback);
    }


    /**
     * Unlike the other methods, this one sends a get request and adds the signed user id. The
     * paging values are sent as strings.
     */
    public Http.Helper videoList (int num, int nowpage, String cate_id, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("nowpage", nowpage + "");
        data.put("num", num + "");
        data.put("cate_id", cate_id);
        data.put("user_id", Utils.sign(Preferences.getUserId(), false));
        return Http.conf("get", videoList, data, callback);
    }

    /**
     * This request sends no accid or token. The user id goes unsigned while vid is signed, and
     * width and height are always "500".
     */
    public Http.Helper videoDetail (int nowpage, int num, int vid, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", Preferences.getUserId());
        data.put("nowpage", nowpage + "");
        data.put("num", num + "");
        data.put("vid", Utils.sign(vid + "", false));
        data.put("width", 500 + "");
        data.put("height", 500 + "");

        return Http.conf(method, videoDetail, data, callback);
    }

    /**
     * status is turned into its decimal string before signing; for example, 1 becomes "1".
     */
    public Http.Helper videoFavorite (String vid, int status, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("vid", Utils.sign(vid, false));
        data.put("status", Utils.sign(status + "", false));

        return Http.conf(method, videoFavorite, data, callback);
    }

    //收藏活动
    public Http.Helper actFavorite (String aid, int status, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("aid", Utils.sign(aid, false));
        data.put("status", Utils.sign(status + "", false));
        return Http.conf(method, actFavorite, data, callback);
    }

    /**
     * aid + "" turns a null aid into the text "null" instead of passing null to Utils.sign.
     */
    public Http.Helper actDetail (String aid, int nowpage, int num, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("aid", Utils.sign(aid + "", false));
        data.put("nowpage", nowpage + "");
        data.put("num", num + "");

        return Http.conf(method, actDetail, data, callback);
    }

    //加入活动
    public Http.Helper joinActivity(String aid, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("aid", Utils.sign(aid + "", false));
        return Http.conf(method, actJoin, data, callback);
    }

    //删除活动
    public Http.Helper deleteActivity(String aid, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("aid", Utils.sign(aid + "", false));
        return Http.conf(method, actDel, data, callback);
    }

    //添加活动
    public Http.Helper addActivity(String title, String content, String address,
                                   String peoples, String title_img, String price,
                                   String star_time, String end_time, String deadline,
                                   String sponsor, String type, String group, Callback.CommonCallback callback) {
        // title, peoples, star_time, end_time and type are always sent. content is left out only
        // when it is null, while address, deadline, title_img, price, sponsor and group are left
        // out whenever Utils.isEmpty reports them empty.
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        data.put("title", Utils.sign(title, false));
        if (content != null)
            data.put("content", Utils.sign(content, false));
        if (!Utils.isEmpty(address))
            data.put("address", Utils.sign(address, false));
        if (!Utils.isEmpty(deadline))
            data.put("deadline", Utils.sign(deadline, false));
        data.put("peoples", Utils.sign(peoples, false));
        if(!Utils.isEmpty(title_img))
            data.put("title_img", Utils.sign(title_img, false));
        if(!Utils.isEmpty(price))
            data.put("price", Utils.sign(price, false));
        data.put("star_time", Utils.sign(star_time, false));
        data.put("end_time", Utils.sign(end_time, false));
        if (!Utils.isEmpty(sponsor))
            data.put("sponsor", Utils.sign(sponsor, false));
        data.put("type", Utils.sign(type, false));
        if (!Utils.isEmpty(group))
            data.put("group", Utils.sign(group, false));
        return Http.conf(method, actAdd, data, callback);
    }

    /**
     * 上传图片
     */
    public Http.Helper uploadImage(String filename, Callback.CommonCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("accid", accid);
        data.put("token", token);
        // The image goes into the map as a File object built from the path, unsigned, unlike the
        // text parameters.
        data.put("filename", new File(filename));
        return Http.conf(method, uploadImage, data, callback);
    }
}
