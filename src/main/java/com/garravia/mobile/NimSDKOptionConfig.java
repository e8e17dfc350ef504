/*
 * Builds the SDKOptions used to initialize the NetEase NIM instant messaging SDK. getSDKOptions
 * fills a new options object in a fixed order. It first merges the app's default status bar
 * notification settings with the user's saved ones and persists the result. It then points SDK
 * storage at a "nim" folder under the app cache directory and sets feature flags and the shared
 * notifier customization. Finally it lets PrivatizationConfig override the app key and server
 * addresses and attaches the third-party push settings.
 */
package com.garravia.mobile;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.garravia.mobile.config.preference.UserPreferences;
import com.garravia.mobile.main.activity.WelcomeActivity;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * NIM IMSDK 配置类
 */
class NimSDKOptionConfig {

    /**
     * IM消息提醒配置
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认的文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认的文案
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return MessageRevokeTip.getRevokeTipContent(item, revokeAccount); // 采用默认文案
        }
    };

    /**
     * 配置 SDK 的 Options
     */
    static SDKOptions getSDKOptions(Context context) {
        // Each call creates a new options object and writes to UserPreferences and AppCache again.
        // The messageNotifierCustomization instance is static and shared across calls.
        SDKOptions options = new SDKOptions();

        // Runs before the other settings. Besides setting options.statusBarNotificationConfig, it
        // saves the merged config to UserPreferences and the app defaults to AppCache.
        initStatusBarNotificationConfig(options); // 状态栏通知配置

        // 配置保存图片，文件，log 等数据的目录
        String sdkPath = getAppCacheDir(context) + "/nim";
        // For example, if the external cache directory resolves to /x/cache, the SDK stores
        // images, files and logs under /x/cache/nim. On fallback the path becomes the external
        // storage root, then the package name, then nim.
        options.sdkStorageRootPath = sdkPath;

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        options.preloadAttach = true; // 云信SDK收到附件消息后，是否自动下载附件

        // Thumbnail size is tied to the same maximum image edge that the message thumbnail view
        // holder reports.
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge(); // 缩略图尺寸

        options.userInfoProvider = new NimUserInfoProvider(AppCache.getContext()); // 用户信息提供者

        options.messageNotifierCustomization = messageNotifierCustomization;// 通知栏自定义

        options.sessionReadAck = true; // 设置是否发送会话已读确认

        options.animatedImageThumbnailEnabled = true; // 是否支持动图缩略图

        options.asyncInitSDK = true; // 是否异步初始化SDK

        options.reducedIM = false; // 是否使用简洁模式SDK

        options.checkManifestConfig = false; // 是否在初始化时检查Manifest配置

        options.enableTeamMsgAck = false; // 是否启用群已读功能

        options.shouldConsiderRevokedMessageUnreadCount = false; // 是否处理云信后台下发的消息撤回通知的未读数

        // Runs after the defaults above, so privatized values replace them only when
        // PrivatizationConfig supplies them.
        configServerAddress(options); // 配置私有化地址

        options.mixPushConfig = buildMixPushConfig(); // 配置第三方推送

        return options;
    }

    /**
     * Returns the canonical external cache path. If that directory is null, canonicalization
     * throws, or the path is empty, it returns a package-named directory under the external
     * storage root instead. The package name comes from AppCache.getContext(), not from the
     * context argument.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // 外部缓存目录
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            // An IOException from getCanonicalPath leaves storageRootPath null, which selects the
            // fallback below.
            e.printStackTrace();
        }

        // 获取失败时使用外部存储根目录下以包名命名的目录
        return TextUtils.isEmpty(storageRootPath)
                ? Environment.getExternalStorageDirectory() + "/" + AppCache.getContext().getPackageName() : storageRootPath;
    }

    // 配置私有化服务器地址
    private static void configServerAddress(final SDKOptions options) {
        // A null or empty app key leaves options.appKey as already set.
        String appKey = PrivatizationConfig.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            options.appKey = appKey;
        }
        // A null result keeps the SDK's own server configuration.
        ServerAddresses serverAddresses = PrivatizationConfig.getServerAddresses();
        if (serverAddresses != null) {
            options.serverConfig = serverAddresses;
        }
    }

    // 配置第三方推送
    private static MixPushConfig buildMixPushConfig() {
        // Sets app ID and key only for Xiaomi and Meizu. Huawei and FCM get only a certificate
        // name.
        MixPushConfig config = new MixPushConfig();
        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "DEMO_MI_PUSH";
        // 华为推送
        config.hwCertificateName = "DEMO_HW_PUSH";
        // 魅族推送
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "DEMO_MZ_PUSH";
        // fcm 
        config.fcmCertificateName = "DEMO_FCM_PUSH";
        return config;
    }

    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // load 应用的状态栏配置
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        // load 用户的状态栏配置
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        // With no saved user config, the app defaults are used and persisted unchanged. Otherwise
        // the saved config wins, except that entrance activity, folding and color are always
        // copied from the defaults.
        if (userConfig != null) {
            // 将消息提醒配置项同步到 userConfig 中
            userConfig.notificationEntrance = config.notificationEntrance;
            userConfig.notificationFolded = config.notificationFolded;
            userConfig.notificationColor = config.notificationColor;
            config = userConfig;
        }
        // 持久化生效
        UserPreferences.setStatusConfig(config);
        // 设置 SDK 的状态栏配置
        options.statusBarNotificationConfig = config;
    }

    /**
     * Creates the default notification settings: clicks open WelcomeActivity, the sound comes from
     * the raw msg resource, the LED blinks green at 1000 ms on and 1500 ms off, and notifications
     * fold and show a badge. AppCache receives this default object, not the merged user config.
     */
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = WelcomeActivity.class;
        config.notificationSmallIconId = R.mipmap.logo;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.garravia.mobile/raw/msg";
        config.notificationFolded = true; //设置折叠状态
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        // 保存config
        AppCache.setNotificationConfig(config);
        return config;
    }

}
