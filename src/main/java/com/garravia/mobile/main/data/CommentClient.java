/*
 * Builds HTTP request helpers for the app's comment, feedback, phone-visibility, version-check,
 * invite and pop-up ad endpoints. A single shared instance holds the endpoint URLs. getInstance
 * refreshes the static accid and token from Preferences on every call, so each request method
 * reads the credentials captured by the most recent getInstance call. Each method fills a
 * parameter map and passes it, with a method name and URL, to Http.conf, whose Http.Helper is
 * returned to the caller.
 */
package com.garravia.mobile.main.data;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.CommentActivity;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class CommentClient {
    /**
     * Created lazily, and only inside the class lock in getInstance.
     */
    private static CommentClient commentClient;
    private String video_comment = AppServers.apiServer() + "Content/comment_video";
    private String act_comment = AppServers.apiServer() + "Content/comment_activity";
    private String phone_set = AppServers.apiServer() + "User/hide_mobile";
    private String idea_comment = AppServers.apiServer() + "User/feed_back";
    private String version_update = AppServers.apiServer() + "System/versionRefresh";
    private String Activity_invite = AppServers.apiServer() + "Activity/invite";
    private String pop_ad = AppServers.apiServer() + "Activity/pop_ad";


    /**
     * Static, so all callers share these credentials and each getInstance call overwrites them.
     */
    private static String accid;
    private static String token;
    /**
     * Default HTTP method for every request except activityInvite, which passes "get" itself.
     */
    private String method = "post";

    public static CommentClient getInstance() {
        synchronized (CommentClient.class) {
            if (commentClient == null) {
                commentClient = new CommentClient();
            }
        }
        // Runs on every call, not just the first, and outside the synchronized block, so the
        // credentials follow whatever account is stored each time the instance is fetched.
        accid = Utils.sign(Preferences.getUserAccount(), false);
        token = Utils.sign(Preferences.getUserToken(), false);

        return commentClient;
    }
    public Http.Helper isShowPOP(Callback.CommonCallback callback) {
        Map<String, Object> arg = new HashMap<>();
        // accid and token were already passed through Utils.sign in getInstance, and here they go
        // through it a second time, unlike in the other request methods.
        arg.put("accid", Utils.sign(accid, false));
        arg.put("token", Utils.sign(token, false));
        return Http.conf(method, pop_ad, arg, callback);
    }

    public Http.Helper versionUpdate(String type, Callback.CommonCallback callback) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("accid", accid);
        arg.put("token", token);
        arg.put("type", type);

        return Http.conf(method, version_update, arg, callback);
    }
    public Http.Helper activityInvite(String refer_id, Callback.CommonCallback callback) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("refer_id", refer_id);
        // Sends only refer_id, with no accid or token.
        return Http.conf("get", Activity_invite, arg, callback);
    }


    public Http.Helper comment(int id, String content, int userId, int comment_type, Callback.CommonCallback callback) {
        // If comment_type matches neither VIDEO nor ACTIVITY, url stays empty and no id parameter
        // is added, but the request is still built.
        String url = "";
        Map arg = new HashMap();
        arg.put("accid", accid);
        arg.put("token", token);
        if (comment_type == CommentActivity.VIDEO) {
            url = video_comment;
            // The numeric id becomes a string by concatenation with "" before signing, so 42
            // becomes "42".
            arg.put("vid", Utils.sign("" + id, false));
        } else if (comment_type == CommentActivity.ACTIVITY) {
            url = act_comment;
            arg.put("aid", Utils.sign("" + id, false));
        }
        // Only this method signs the content; ideaPost sends its content as given.
        arg.put("content", Utils.sign(content, false));
        return Http.conf(method, url, arg, callback);
    }

    public Http.Helper ideaPost(String content, Callback.CommonCallback callback) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("accid", accid);
        arg.put("token", token);
        arg.put("content", content);
        return Http.conf(method, idea_comment, arg, callback);
    }

    public Http.Helper setPhone(String is_hide, Callback.CommonCallback callback) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("accid", accid);
        arg.put("token", token);
        arg.put("is_hide", is_hide);
        return Http.conf(method, phone_set, arg, callback);
    }
}
