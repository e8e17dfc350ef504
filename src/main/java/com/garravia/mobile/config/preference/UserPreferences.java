/*
 * Keeps two IM notification settings in the same private SharedPreferences file, opened through
 * AppCache's context, so AppCache.setContext must have run before any call. setStatusConfig
 * flattens the config into a JSON object and getStatusConfig rebuilds it field by field; both
 * sides have to use the same key names. All writes use commit, so they are written before the call
 * returns.
 */
package com.garravia.mobile.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garravia.mobile.AppCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's IM notification settings: whether notifications are on, and the status bar
 * notification config (saved as JSON).
 */
public class UserPreferences {

    /**
     * Keys inside the shared file; they must not clash with the keys Preferences stores there.
     */
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    /**
     * Notifications are on until the user turns them off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).commit();
    }

    /**
     * The saved config, or null when none was saved yet (or it cannot be read back).
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // The entrance is stored as a class name and resolved by reflection; a class that is
            // missing, or is not an Activity, leaves the entrance null.
            String entrance = object.optString("notificationEntrance", null);
            if (!TextUtils.isEmpty(entrance)) {
                try {
                    config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
                } catch (ClassNotFoundException | ClassCastException e) {
                    config.notificationEntrance = null;
                }
            }
            // Keys that are absent read back as 0 for ints and false for booleans.
            config.notificationSmallIconId = object.optInt("notificationSmallIconId");
            // An absent sound stays null rather than becoming an empty string.
            config.notificationSound = object.optString("notificationSound", null);
            config.notificationFolded = object.optBoolean("notificationFolded");
            config.notificationColor = object.optInt("notificationColor");
            config.ledARGB = object.optInt("ledARGB");
            config.ledOnMs = object.optInt("ledOnMs");
            config.ledOffMs = object.optInt("ledOffMs");
            config.showBadge = object.optBoolean("showBadge");
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the config; null removes the saved one.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (config == null) {
            editor.remove(KEY_STATUS_BAR_NOTIFICATION_CONFIG);
            editor.commit();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // A null entrance or sound is left out, so reading it back gives null again.
            if (config.notificationEntrance != null) {
                object.put("notificationEntrance", config.notificationEntrance.getName());
            }
            object.put("notificationSmallIconId", config.notificationSmallIconId);
            if (config.notificationSound != null) {
                object.put("notificationSound", config.notificationSound);
            }
            object.put("notificationFolded", config.notificationFolded);
            object.put("notificationColor", config.notificationColor);
            object.put("ledARGB", config.ledARGB);
            object.put("ledOnMs", config.ledOnMs);
            object.put("ledOffMs", config.ledOffMs);
            object.put("showBadge", config.showBadge);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, object.toString());
        editor.commit();
    }

    /**
     * AppCache.getContext() must not be null here, or this call throws.
     */
    private static SharedPreferences getSharedPreferences() {
        // The same private file as Preferences.
        return AppCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
