// Stand-in for the Umeng share SDK's ShareAction, without any platform SDK. open() shows a share
// board (the display-list platforms plus the custom buttons) and reports the tapped entry;
// share() hands the page's title, description and URL as text to an ACTION_SEND chooser (the
// platform's own app directly when installed) and reports onStart, then onResult, or onError when
// no app can take it.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            board.add(new SnsPlatform(media.getLabel(), media.toString(), media));
            labels.add(media.getLabel());
        }
        return this;
    }

    /**
     * A custom share-board entry. showword is shown (as the text of the string resource of that
     * name when the app has one) and handed back in SnsPlatform.mShowWord; the icon names are
     * drawable names, unused by this text-only board.
     */
    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        board.add(new SnsPlatform(showword, keyword, null));
        int id = activity.getResources().getIdentifier(showword, "string", activity.getPackageName());
        labels.add(id != 0 ? activity.getString(id) : showword);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open() {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SnsPlatform entry = board.get(which);
                        if (boardListener != null) {
                            boardListener.onclick(entry, entry.mPlatform);
                        } else if (entry.mPlatform != null) {
                            platform = entry.mPlatform;
                            share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null && web.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, shareText());
        PackageManager pm = activity.getPackageManager();
        try {
            String pkg = platform == null ? null : platform.getPackageName();
            Intent direct = pkg == null ? null : new Intent(send).setPackage(pkg);
            if (direct != null && direct.resolveActivity(pm) != null) {
                activity.startActivity(direct);
            } else if (send.resolveActivity(pm) != null) {
                activity.startActivity(Intent.createChooser(send, "分享到"));
            } else {
                throw new ActivityNotFoundException("no app can share text");
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    /** Title, description and URL, one per line, leaving out what is missing. */
    private String shareText() {
        StringBuilder sb = new StringBuilder();
        if (web != null) {
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
                if (part != null && part.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }
}
