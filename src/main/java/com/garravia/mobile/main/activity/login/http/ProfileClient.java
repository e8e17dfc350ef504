/*
 * Builds POST parameter maps for the profile, verification, personal-list and lookup endpoints of
 * the API server, and hands each map to Http.conf with the caller's callback, returning the Helper
 * it gives back. A single shared instance comes from getInstance. Every endpoint URL is a field
 * built from AppServers.apiServer() when that instance is constructed, so later calls reuse the
 * server prefix read at that moment. Some methods read the stored account and token from
 * Preferences and others take accid and token as arguments; either way both pass through
 * Utils.sign with false before being put. Optional values are left out of the map when empty or
 * equal to a -1 marker, so the server sees the key only when the caller supplied one.
 */
package com.garravia.mobile.main.activity.login.http;

import android.text.TextUtils;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.Identity;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class ProfileClient {
    /**
     * Every request uses this verb; each method passes it as the first argument to Http.conf.
     */
    private String method = "post";
    /**
     * Endpoint shared by myProfile and myProfile1, which differ only in which keys they fill.
     */
    private String myInfo = AppServers.apiServer() + "User/myProfile";
    //更新用户头像
    private String uploadHead = AppServers.apiServer() + "User/uploadPicture";
    //认证查阅检查
    private String authCheck = AppServers.apiServer() + "User/auth_check";
    //认证查阅检查状态
    private String authCheckStatus = AppServers.apiServer() + "User/checkRreview";
    //微法学列表
    private String webList = AppServers.apiServer() + "Content/web_list";
    //我的问题
    private String myQuestion = AppServers.apiServer() + "User/my_question";
    //我的发帖
    private String myPosts = AppServers.apiServer() + "User/my_posts";
    //我的回复
    private String myReply = AppServers.apiServer() + "User/my_reply";
    //我的评论
    private String myComment = AppServers.apiServer() + "User/my_comment";
    //我的收藏
    private String myFavorite = AppServers.apiServer() + "User/my_favorite";
    //我的活动
    private String myActivity = AppServers.apiServer() + "User/my_activity";
    //用户被评论
    private String myEvaluate = AppServers.apiServer() + "Detail/evaluate_view";
    //搜索品类
    private String selectMajor = AppServers.apiServer() + "Index/getMajor";
    //互助列表
    private String helpsList = AppServers.apiServer() + "Index/helps_list";
    //活动列表
    private String activityList = AppServers.apiServer() + "Detail/activity_list";
    //个人信息
    private String userInfo = AppServers.apiServer() + "User/user_info";
    //他人信息
    private String otherUserInfo = AppServers.apiServer() + "Detail/other_info";
    //上传背景图
    private String bgImg = AppServers.apiServer() + "User/upload_bgimg";
    //用户在线状态
    private String userStatus = AppServers.apiServer() + "User/editOnline";
    //变更手机号
    private String changeMobile = AppServers.apiServer() + "User/change_mobile";


    /**
     * Set on the first getInstance call and then reused for the life of the process.
     */
    private static ProfileClient profileClient;

    /**
     * Locking on the class object keeps two threads calling at once from each constructing an
     * instance, so both get the same stored object.
     */
    public static ProfileClient getInstance() {
        synchronized (ProfileClient.class) {
            if (profileClient == null) {
                profileClient = new ProfileClient();
            }
        }
        return profileClient;
    }

    /**
     * Uploads a background image for the logged-in user, taking credentials from Preferences
     * rather than from arguments. The file goes into the map as a File object under filename, so
     * filePath must name the image to send when this is called.
     */
    public Http.Helper setUserBgImg(String filePath, Callback.CommonCallback callback) {
        String accid = Utils.sign(Preferences.getUserAccount(), false);
        String token = Utils.sign(Preferences.getUserToken(), false);
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("filename", new File(filePath));
        return Http.conf(method, bgImg, params, callback);
    }

    /**
     * Fetches profile data using stored credentials. uid is added only when non-empty, and type
     * only when it equals 1; for example type 0 or 2 sends no type key at all.
     */
    public Http.Helper userInfo(String uid, int type, Callback.CommonCallback callback) {
        String accid = Utils.sign(Preferences.getUserAccount(), false);
        String token = Utils.sign(Preferences.getUserToken(), false);
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", Utils.sign("" + uid, false));
        }
        if (type == 1) {
            params.put("type", Utils.sign("" + type, false));
        }
        return Http.conf(method, userInfo, params, callback);
    }

    /**
     * Unlike userInfo, the map carries no accid or token: only uid, the type flag under the same
     * type == 1 rule, and fixed width and height values.
     */
    public Http.Helper otherUserInfo(String uid, int type, Callback.CommonCallback callback) {
        String accid = Utils.sign(Preferences.getUserAccount(), false);
        String token = Utils.sign(Preferences.getUserToken(), false);
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", Utils.sign(uid, false));
        }
        if (type == 1) {
            params.put("type", Utils.sign("" + type, false));
        }
        // Width and height are always the string 500, not caller-chosen values.
        params.put("width", "500");
        params.put("height", "500");
        return Http.conf(method, otherUserInfo, params, callback);
    }

    /**
     * Binds the account accid/token to the new phone number tel; code is the SMS code sent to tel.
     */
    public Http.Helper changeMobile(String accid, String token, String tel, String code, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("tel", Utils.sign(tel, false));
        params.put("code", Utils.sign(code, false));
        return Http.conf(method, changeMobile, params, callback);
    }

    /**
     * Reports the user's online status with stored credentials; status is signed the same way as
     * the credentials and sent as online_status.
     */
    public Http.Helper userStatus(String status, Callback.CommonCallback callback) {
        String accid = Utils.sign(Preferences.getUserAccount(), false);
        String token = Utils.sign(Preferences.getUserToken(), false);
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("online_status", Utils.sign(status, false));
        return Http.conf(method, userStatus, params, callback);
    }

    /**
     * Paged request: nowpage and num go in as raw Integers without signing, while accid and token
     * are signed.
     */
    public Http.Helper getWebList(String accid, String token, int nowpage, int num, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowpage);
        params.put("num", num);
        return Http.conf(method, webList, params, callback);
    }

    /**
     * An empty or null num_img leaves the key out, so only the signed credentials are sent.
     */
    public Http.Helper authCheck(String accid, String token, String num_img, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        if (!TextUtils.isEmpty(num_img)) {
            params.put("num_img", Utils.sign(num_img, false));
        }
        return Http.conf(method, authCheck, params, callback);
    }

    public Http.Helper authCheckStatus(String accid, String token, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        return Http.conf(method, authCheckStatus, params, callback);
    }

    //上传头像
    public Http.Helper upLoadHead(String accid, String token, String filePath, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        // Same file handling as setUserBgImg, but the credentials come from the arguments instead
        // of Preferences.
        params.put("filename", new File(filePath));
        return Http.conf(method, uploadHead, params, callback);
    }

    /**
     * Saves the full profile. accid, token and role are signed; every other field is put exactly
     * as Identity returns it, unsigned. gender, city and major are always put, even when null,
     * while the other shared fields are skipped when empty. The role number then decides which
     * extra keys follow.
     */
    public Http.Helper myProfile(Identity identity, String token, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(identity.getAccid(), false));
        params.put("token", Utils.sign(token, false));
        params.put("role", Utils.sign(identity.getRole() + "", false));
        params.put("gender", identity.getGender());
        params.put("city", identity.getCity());
        params.put("major", identity.getMajor());
        if (!TextUtils.isEmpty(identity.getuName())) {
            params.put("uname", identity.getuName());
        }
        if (!TextUtils.isEmpty(identity.getIcon())) {
            params.put("icon", identity.getIcon());
        }
        if (!TextUtils.isEmpty(identity.getBj_img())) {
            params.put("bj_img", identity.getBj_img());
        }
        if (!TextUtils.isEmpty(identity.getRemark())) {
            params.put("remark", identity.getRemark());
        }
        if (!TextUtils.isEmpty(identity.getAge())) {
            params.put("age", identity.getAge());
        }
        if (!TextUtils.isEmpty(identity.getDiploma())) {
            params.put("diploma", identity.getDiploma());
        }
        if (!TextUtils.isEmpty(identity.getEmail())) {
            params.put("email", identity.getEmail());
        }
        int role = identity.getRole();
        // Role 1 adds the practice fields, roles 2 and 5 add job and firm, role 3 adds job and
        // school, and any other role adds nothing more.
        switch (role) {
            case 1:
                // law is put for role 1 even when it is empty or null.
                params.put("law", identity.getLaw());

                // -1 marks an unset years value; 0 or any other number is still sent.
                if (identity.getYears() != -1) {
                    params.put("years", identity.getYears());
                }
                if (!TextUtils.isEmpty(identity.getId_number())) {
                    params.put("id_number", identity.getId_number());
                }
                if (!TextUtils.isEmpty(identity.getPrice())) {
                    params.put("price", identity.getPrice());
                }
                if (!TextUtils.isEmpty(identity.getEducation())) {
                    params.put("education", identity.getEducation());
                }
                if (!TextUtils.isEmpty(identity.getProfessional())) {
                    params.put("professional", identity.getProfessional());
                }
                if (!TextUtils.isEmpty(identity.getPrize())) {
                    params.put("prize", identity.getPrize());
                }
                // The string 0.0 is treated like empty, so an amount of 0.0 is not sent, while
                // 12.5 would go out as case_price.
                if (!TextUtils.isEmpty(identity.getAnjian()) && !identity.getAnjian().equals("0.0")) {
                    params.put("case_price", identity.getAnjian());
                }
                if (!TextUtils.isEmpty(identity.getZhilian()) && !identity.getZhilian().equals("0.0")) {
                    params.put("direct_price", identity.getZhilian());
                }
                // Both getPrice and getXiaoshi write the price key; when both qualify, the
                // getXiaoshi value replaces the earlier one because it is put later.
                if (!TextUtils.isEmpty(identity.getXiaoshi()) && !identity.getXiaoshi().equals("0.0")) {
                    params.put("price", identity.getXiaoshi());
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(identity.getJob())) {
                    params.put("job", identity.getJob());
                }
                if (!TextUtils.isEmpty(identity.getCompany())) {
                    params.put("firm", identity.getCompany());
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(identity.getJob())) {
                    params.put("job", identity.getJob());
                }
                if (!TextUtils.isEmpty(identity.getCompany())) {
                    // Role 3 reads the same getCompany value as roles 2 and 5 but sends it under
                    // school instead of firm.
                    params.put("school", identity.getCompany());
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(identity.getJob())) {
                    params.put("job", identity.getJob());
                }
                if (!TextUtils.isEmpty(identity.getCompany())) {
                    params.put("firm", identity.getCompany());
                }
                break;
        }

        return Http.conf(method, myInfo, params, callback);
    }

    /**
     * Shorter save to the same endpoint: signed accid, token and role, plus city and uname as
     * given (even if null) and email only when non-empty.
     */
    public Http.Helper myProfile1(Identity identity, String token, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(identity.getAccid(), false));
        params.put("token", Utils.sign(token, false));
        params.put("role", Utils.sign(identity.getRole() + "", false));
        params.put("city", identity.getCity());
        params.put("uname", identity.getuName());
        if (!TextUtils.isEmpty(identity.getEmail())) {
            params.put("email", identity.getEmail());
        }
        return Http.conf(method, myInfo, params, callback);
    }

    /**
     * Paged list of the user's questions. A tid of -1 means no filter and omits the key; any other
     * value is sent as a raw Integer.
     */
    public Http.Helper myProblem(String accid, String token, int nowPage, int num, int tid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        if (tid != -1) {
            params.put("tid", tid);
        }
        return Http.conf(method, myQuestion, params, callback);
    }

    /**
     * Same paging and tid rule as myProblem, sent to the posts endpoint.
     */
    public Http.Helper myPosts(String accid, String token, int nowPage, int num, int tid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        if (tid != -1) {
            params.put("tid", tid);
        }
        return Http.conf(method, myPosts, params, callback);
    }

    /**
     * Same paging shape as myProblem, except that a tid other than -1 is turned into a String and
     * signed; for example tid 3 is sent as Utils.sign("3", false).
     */
    public Http.Helper myReply(String accid, String token, int nowPage, int num, int tid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        if (tid != -1) {
            params.put("tid", Utils.sign(String.valueOf(tid), false));
        }
        return Http.conf(method, myReply, params, callback);
    }

    /**
     * Same paging and raw tid rule as myProblem, sent to the comments endpoint.
     */
    public Http.Helper myComment(String accid, String token, int nowPage, int num, int tid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        if (tid != -1) {
            params.put("tid", tid);
        }
        return Http.conf(method, myComment, params, callback);
    }

    /**
     * Same paging and raw tid rule as myProblem, sent to the favorites endpoint.
     */
    public Http.Helper myFavorite(String accid, String token, int nowPage, int num, int tid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        if (tid != -1) {
            params.put("tid", tid);
        }
        return Http.conf(method, myFavorite, params, callback);
    }

    /**
     * Same paging and raw tid rule as myProblem, sent to the activity endpoint.
     */
    public Http.Helper myActivity(String accid, String token, int nowPage, int num, int tid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        if (tid != -1) {
            params.put("tid", tid);
        }
        return Http.conf(method, myActivity, params, callback);
    }

    /**
     * Unlike the list methods above, every value here, nowpage and num included, is turned into a
     * String and signed, and no credentials are sent; type -1 leaves type out. For nowPage 2 the
     * map holds Utils.sign("2", false).
     */
    public Http.Helper myEvaluate(int uid, int type, int nowPage, int num, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Utils.sign(uid + "", false));
        if (type != -1) {
            params.put("type", Utils.sign(type + "", false));
        }
        params.put("nowpage", Utils.sign(nowPage + "", false));
        params.put("num", Utils.sign(num + "", false));
        return Http.conf(method, myEvaluate, params, callback);
    }

    /**
     * Paged list with no filter argument; nowpage and num are raw Integers.
     */
    public Http.Helper helpsList(String accid, String token, int nowPage, int num, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        return Http.conf(method, helpsList, params, callback);
    }

    /**
     * Same shape as helpsList, sent to the activity list endpoint.
     */
    public Http.Helper activityList(String accid, String token, int nowPage, int num, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        params.put("nowpage", nowPage);
        params.put("num", num);
        return Http.conf(method, activityList, params, callback);
    }

    /**
     * mid and is_my are put unsigned here and only when non-empty, while
     * RegisterClient.selectMajor signs them for the same endpoint.
     */
    public Http.Helper selectMajor(String mid, String is_my, String accid, String token, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", Utils.sign(accid, false));
        params.put("token", Utils.sign(token, false));
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        if (!TextUtils.isEmpty(is_my)) {
            params.put("is_my", is_my);
        }
        return Http.conf(method, selectMajor, params, callback);
    }
}
