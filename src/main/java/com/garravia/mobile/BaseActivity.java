package com.garravia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.garravia.mobile.session.extension.ShareAttachment;
import com.garravia.mobile.utils.T;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

/**
 * Base of the app's screens. Keeps AppCache.activities up to date and carries the share support:
 * a screen fills shareBean, shareUrl and shareId, then opens ShareUtils. When the user picks
 * buddies or a team there, the contact selector answers this activity and the card is sent to
 * them as an IM message.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request codes ShareUtils starts the contact selector with (buddies, team). They must stay
     * equal to the ones in ShareUtils.
     */
    private static final int REQUEST_CODE_SHARE_BUDDY = 10;
    private static final int REQUEST_CODE_SHARE_TEAM = 20;

    /**
     * The card sent to IM contacts: title, info, id, ctype (1 user card, 2 activity, 3 help,
     * 4 news, 5 video, 6 law firm, 7 live room) and path.
     */
    protected ShareAttachment shareBean = new ShareAttachment();

    /**
     * Share link prefix, e.g. ".../Share/news?p="; getShareUrl appends the id.
     */
    protected String shareUrl;

    protected String shareId;

    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCache.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        AppCache.activities.remove(this);
        super.onDestroy();
    }

    /**
     * Releases what the screen holds (players, watchers). Nothing to release here; screens that
     * hold such things override it and call it themselves.
     */
    public void destroy() {
    }

    /**
     * isDestroyed() where the platform has it, otherwise whether onDestroy has run.
     */
    public boolean isDestroyedCompatible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed() || destroyed;
        }
        return destroyed;
    }

    /**
     * Tints the status bar with the given color.
     */
    public void setStatusBar(int color) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * The link shared to outside apps: shareUrl followed by the id.
     */
    public String getShareUrl(String id) {
        return (shareUrl == null ? "" : shareUrl) + (id == null ? "" : id);
    }

    /**
     * Sends the current shareBean as a share-card IM message to each selected account (type 1,
     * buddies) or team (type 2).
     */
    public void sendShare(ArrayList<String> accounts, int type) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        if (shareBean == null || TextUtils.isEmpty(shareBean.getTitle())) {
            T.showShort(this, "没有可分享的内容");
            return;
        }
        SessionTypeEnum sessionType;
        if (type == 1) {
            sessionType = SessionTypeEnum.P2P;
        } else if (type == 2) {
            sessionType = SessionTypeEnum.Team;
        } else {
            return;
        }
        MsgService msgService = NIMClient.getService(MsgService.class);
        for (String account : accounts) {
            if (TextUtils.isEmpty(account)) {
                continue;
            }
            // Each message gets its own copy, so a later share on this screen does not change
            // cards already sent.
            ShareAttachment attachment = new ShareAttachment();
            attachment.setTitle(shareBean.getTitle());
            attachment.setInfo(shareBean.getInfo());
            attachment.setId(shareBean.getId());
            attachment.setCtype(shareBean.getCtype());
            attachment.setPath(shareBean.getPath());
            IMMessage message = MessageBuilder.createCustomMessage(account, sessionType, attachment);
            msgService.sendMessage(message, false);
        }
        T.showShort(this, "分享成功");
    }

    /**
     * Routes the contact selector's answer to a ShareUtils share: buddies to sendShare(list, 1),
     * a team to sendShare(list, 2). Other request codes are left to the subclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SHARE_BUDDY || requestCode == REQUEST_CODE_SHARE_TEAM) {
            ArrayList<String> selects = data.getStringArrayListExtra("RESULT_DATA");
            if (selects == null || selects.isEmpty()) {
                return;
            }
            sendShare(selects, requestCode == REQUEST_CODE_SHARE_BUDDY ? 1 : 2);
        }
    }
}
