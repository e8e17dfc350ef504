/*
 * Robolectric tests of the prompts the main screen raises after login and of the screens they lead
 * to: the campaign pop-up and its invite page, the new-version offer with its download and
 * install, and the notifications-off prompt. Each test logs in through the inherited helpers and
 * starts an activity. It then waits for the asynchronous dialog or page load, drives a button and
 * checks the next Intent the activity started. Two static helpers are also used by other tests:
 * dialogWith finds a showing dialog by view id, and installSharer registers a fake app that
 * accepts shared plain text.
 */
package com.garravia.mobile.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.im.ImTest;
import com.garravia.mobile.main.activity.AdvertisementShareActivity;
import com.garravia.mobile.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on the helpers and the stub server inherited from ImTest; the visitor test shows that
 * login id "4" gives a visitor, while the other tests log in with "5".
 */
public class MainPromptsTest extends ImTest {

    /** A dialog shown so far whose window holds a view with this id. */
    static Dialog dialogWith(int id) {
        // Scans every dialog shown during the test, not only the latest, because other dialogs may
        // come up after the main screen starts; the isShowing check skips dismissed ones.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        // Null means no matching dialog is up yet, which is the condition the await in
        // popUpOpensTheInvitePage polls on.
        return null;
    }

    /** An app of this package that takes shared text (ACTION_SEND) is installed. */
    static void installSharer(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity name is made up under the given package; the package is what the sharing
        // Intent is matched against.
        ComponentName c = new ComponentName(pkg, pkg + ".ShareActivity");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws a checked exception only for a malformed type, so the exception
            // is rethrown as an AssertionError instead of being declared.
            f.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // With this filter, an ACTION_SEND for text/plain with this package set resolves to the
        // registered activity.
        pm.addIntentFilterForActivity(c, f);
    }

    /** The campaign pop-up leads to the invite page, which loads the page the server names. */
    @Test
    public void popUpOpensTheInvitePage() {
        loginAs("5");
        MainActivity main = start(MainActivity.class, new Intent());
        // The pop-up arrives after asynchronous server calls, so the test polls until a dialog
        // holding the campaign image is showing before clicking it.
        await(() -> dialogWith(R.id.detail_img) != null);
        dialogWith(R.id.detail_img).findViewById(R.id.detail_img).performClick();
        // next returns the Intent the activity started, and start then launches it by hand,
        // because Robolectric does not follow started Intents on its own.
        Intent open = next(main);
        assertEquals(AdvertisementShareActivity.class.getName(), open.getComponent().getClassName());

        AdvertisementShareActivity invite = start(AdvertisementShareActivity.class, open);
        WebView web = (WebView) invite.findViewById(R.id.main_wv);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The expected address is the stub server base plus the invite path, with the logged-in
        // user's id as refer_id, so the test also checks that the id is passed through.
        assertEquals(server.baseUrl() + "Share/invite?refer_id=" + Preferences.getUserId(),
                shadowOf(web).getLastLoadedUrl());
        click(invite, R.id.share_layout);
        Dialog targets = ShadowDialog.getLatestDialog();
        // The sharer is installed after the target dialog is up but before the tap, so it is
        // present when the tap resolves the share.
        installSharer("com.tencent.mm");
        tap(find(targets.getWindow().getDecorView(), TextView.class, "微信好友"));
        Intent sent = next(invite);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text is a fixed invitation followed by the address the page loaded, so the
        // link sent matches the one shown.
        assertEquals("邀请您加入律师团\n专业法律人交流与咨询平台，欢迎加入。\n" + shadowOf(web).getLastLoadedUrl(),
                sent.getStringExtra(Intent.EXTRA_TEXT));
        awaitToast(" 分享成功了");
    }

    /** A visitor cannot share the invite page. */
    @Test
    public void visitorCannotShareTheInvitePage() {
        loginAs("4");
        AdvertisementShareActivity invite = start(AdvertisementShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvertisementShareActivity.class));
        WebView web = (WebView) invite.findViewById(R.id.main_wv);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Keeping the latest dialog from before the click lets the final assertion prove that no
        // share-target dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        click(invite, R.id.share_layout);
        awaitToast("游客身份不能使用该功能，请先登录并完善身份信息");
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** A newer version is offered, downloaded from the server and handed to the installer. */
    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "PK-new-release".getBytes("UTF-8");
        // Copies the server's version record before changing it; the finally block restores it so
        // later tests see the original version.
        Map<String, Object> old = new LinkedHashMap<>(store().version);
        store().version.put("versionCode", "2");
        store().version.put("versionName", "2.0");
        store().version.put("description", "修复了若干问题");
        // publish serves the bytes from the stub server and returns their address, which becomes
        // the download link the app fetches.
        store().version.put("downloadUrl", store().publish(apk, ".apk"));
        try {
            loginAs("5");
            MainActivity main = start(MainActivity.class, new Intent());
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复了若干问题", shadowOf(offer).getMessage().toString());
            tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));

            // The file name is built from versionName, so "2.0" gives lv_2.0.apk under the
            // garravia folder; the wait ends once all published bytes have been written.
            File saved = new File(Environment.getExternalStorageDirectory(), "garravia/lv_2.0.apk");
            await(() -> saved.length() == apk.length);
            // Before installing, the app asks for the unknown-sources permission through the
            // system settings screen.
            Intent allow = next(main);
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
            // This first result arrives while installs are still not allowed, so the app only
            // shows the toast and starts no installer.
            shadowOf(main).receiveResult(allow, Activity.RESULT_OK, new Intent());
            awaitToast("您需要开启安装权限,否则无法进行安装");

            // Granting the permission and delivering the same result again lets the app go on to
            // the installer.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main).receiveResult(allow, Activity.RESULT_OK, new Intent());
            Intent install = next(main);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is handed over as a content URI from the app's file provider, mapped from
            // its external-storage path.
            assertEquals("content://com.garravia.mobile.provider/external/garravia/lv_2.0.apk",
                    install.getData().toString());
        } finally {
            store().version.clear();
            store().version.putAll(old);
        }
    }

    /** With notifications off, the prompt leads to the app's notification settings. */
    @Test
    public void notificationsOffPromptOpensTheirSettings() {
        loginAs("5");
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = start(MainActivity.class, new Intent());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("打开通知", shadowOf(prompt).getTitle().toString());
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent open = next(main);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, open.getAction());
        // The assertion depends on the package being passed under the exact key "app_package".
        assertEquals(main.getPackageName(), open.getStringExtra("app_package"));
    }
}
