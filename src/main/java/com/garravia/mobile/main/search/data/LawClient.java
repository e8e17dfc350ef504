/*
 * Builds POST requests for law-firm management: uploading and listing album images, deleting an
 * image, removing a lawyer, transferring the admin role and editing firm details. Callers take the
 * shared instance from getInstance, which also refreshes the static accid and token. Each method
 * fills a parameter map and passes it with an endpoint URL to Http.conf, returning its Http.Helper
 * and passing the callback through. outLawyer, changeAdmin and editLawInfo send those static
 * credentials, while the album and upload methods read Preferences afresh.
 */
package com.garravia.mobile.main.search.data;

import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class LawClient {
    /**
     * URLs are concatenated once, when the single instance is built, so they keep the apiServer
     * value of that moment.
     */
    private String out_lawyer = AppServers.apiServer() + "User/out_lawyer";
    private String change_admin = AppServers.apiServer() + "User/change_admin";
    private String edit_law = AppServers.apiServer() + "User/law_firms";
    private String laws_album = AppServers.apiServer() + "Detail/laws_album";
    private String laws_delete = AppServers.apiServer() + "User/laws_delete";
    private String uploadImgs = AppServers.apiServer() + "User/uploadImgs";
    private String laws_uploads = AppServers.apiServer() + "User/laws_uploads";
    private String method = "post";


    private static LawClient lawClient;
    /**
     * Shared by all callers and overwritten by each getInstance call; outLawyer, changeAdmin and
     * editLawInfo send whatever the latest call stored.
     */
    private static String accid;
    private static String token;

    /**
     * Creates the instance at most once under the class lock; the inner re-check makes a thread
     * that waited for the lock reuse the instance created in the meantime.
     */
    public static LawClient getInstance() {
        if (lawClient == null) {
            synchronized (LawClient.class) {
                if (lawClient == null) {
                    lawClient = new LawClient();
                }
            }
        }

        // Runs on every call, not only the first, so a changed account or token in Preferences is
        // picked up the next time a caller fetches the instance.
        accid = Utils.sign(Preferences.getUserAccount(),false);
        token = Utils.sign(Preferences.getUserToken(),false);

        return lawClient;
    }

    /**
     * 律所图片上传
     * @param laws_id
     * @param laws_album
     * @param callback
     * @return
     */
    public Http.Helper lawsUploads(String laws_id, String laws_album, Callback.CommonCallback callback) {
        // Local copies shadow the statics, so this method sends the current Preferences values
        // even if getInstance has not run since they changed.
        String accid = Utils.sign(Preferences.getUserAccount(),false);
        String token = Utils.sign(Preferences.getUserToken(),false);
        laws_id = Utils.sign(laws_id,false);
        laws_album = Utils.sign(laws_album,false);
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("laws_id", laws_id);
        params.put("laws_album", laws_album);
        return Http.conf(method, laws_uploads, params, callback);
    }

    /**
     * 多图片上传
     *
     * @param urls
     * @param callback
     * @return
     */
    public Http.Helper uploadImgs(List<String> urls, Callback.CommonCallback callback) {
        String accid = Utils.sign(Preferences.getUserAccount(),false);
        String token = Utils.sign(Preferences.getUserToken(),false);
        Map params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);

        // Files are keyed filename1, filename2 and so on, in list order. Two paths give filename1
        // and filename2, and an empty list sends only accid and token. The paths are not passed
        // through Utils.sign.
        int count=1;
        for (String url:urls){
            params.put("filename"+count, new File(url));
            count++;
        }

        return Http.conf(method, uploadImgs, params, callback);
    }

    /**
     * 删除律所图片
     * @param laws_id
     * @param img_id
     * @param callback
     * @return
     */
    public Http.Helper lawsDeleteImg(String laws_id,String img_id, Callback.CommonCallback callback) {
        String accid = Utils.sign(Preferences.getUserAccount(),false);
        String token = Utils.sign(Preferences.getUserToken(),false);
        laws_id = Utils.sign(laws_id,false);
        img_id = Utils.sign(img_id,false);
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("laws_id", laws_id);
        params.put("img_id", img_id);
        return Http.conf(method, laws_delete, params, callback);
    }


    /**
     * 律所相册
     * @param lid
     * @param callback
     * @return
     */
    public Http.Helper lawsAlbumList(String lid, Callback.CommonCallback callback) {
        String accid = Utils.sign(Preferences.getUserAccount(),false);
        String token = Utils.sign(Preferences.getUserToken(),false);
        // The caller's lid is sent under the key laws_id, as in lawsUploads and lawsDeleteImg.
        lid = Utils.sign(lid,false);
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("laws_id", lid);
        return Http.conf(method, laws_album, params, callback);
    }

    public Http.Helper outLawyer(String lid, String uid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("lid", Utils.sign(lid,false));
        params.put("uid", Utils.sign(uid,false));

        return Http.conf(method, out_lawyer, params, callback);
    }

    /**
     * 转移管理员
     * @param lid
     * @param uid
     * @param callback
     * @return
     */
    public Http.Helper changeAdmin(String lid, String uid, Callback.CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        params.put("token", token);
        params.put("lid", Utils.sign(lid,false));
        params.put("uid", Utils.sign(uid,false));

        return Http.conf(method, change_admin, params, callback);
    }

    /**
     * 编辑律所信息
     * @param params
     * @param callback
     * @return
     */
    public Http.Helper editLawInfo(Map<String,Object> params,String lid, Callback.CommonCallback callback) {
        // Writes into the caller's map, so that map must be mutable; any existing accid, token or
        // lid keys are overwritten, and the caller sees the added entries afterwards.
        params.put("accid", accid);
        params.put("token", token);
        params.put("lid", Utils.sign(lid,false));
        return Http.conf(method, edit_law, params, callback);
    }
}
