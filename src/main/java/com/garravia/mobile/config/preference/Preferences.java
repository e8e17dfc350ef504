/*
 * Stores the signed-in user's account, token and uid as strings in the private SharedPreferences
 * file "Demo", reached through AppCache.getContext(), and reads role and part-info data from Hawk.
 * Each save writes one key and commits synchronously. getUserId() prefers the stored uid and
 * otherwise parses an id out of Hawk's "partInfo" JSON. clear() removes the account and token but
 * leaves the uid in place.
 */
package com.garravia.mobile.config.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.orhanobut.hawk.Hawk;

import java.util.Map;

public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_UID = "uid";


    /*************帐号相关************/
    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveUserUID(String uid) {
        saveString(KEY_USER_UID, uid);
    }

    public static String getUserId() {
        String tmp = getString(KEY_USER_UID);
        if (!TextUtils.isEmpty(tmp)) return tmp;
        String user = Hawk.get("partInfo");
        // With no stored uid and no part info, this returns whatever getString gave: null, or ""
        // if an empty uid was saved.
        if (TextUtils.isEmpty(user)) return tmp;
        // Gson parses into a Map whose JSON numbers become Double, so an id of 42 yields "42.0",
        // while a string id "42" yields "42".
        return ""+new Gson().fromJson(user, Map.class).get("id");
    }

    public static String getUserRole() {
        String user = Hawk.get("myRole");
        return user;
    }

    public static void removeUserRole() {
        Hawk.delete("myRole");
    }

    /**************************************/


    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // commit() writes synchronously on the caller's thread; its boolean result is not checked.
        editor.commit();
    }

    public static String getString(String key) {
        // Returns null for a key that was never saved.
        return getSharedPreferences().getString(key, null);
    }

    public static void clear() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // KEY_USER_UID is not removed, so getUserId() keeps returning the old uid after clear().
        editor.remove(KEY_USER_ACCOUNT);
        editor.remove(KEY_USER_TOKEN);
        editor.commit();
    }

    public static SharedPreferences getSharedPreferences() {
        // Looks up the file on every call; AppCache.getContext() must already return a Context.
        return AppCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
