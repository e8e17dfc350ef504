/*
 * Opens the UMeng share board for a title, text and link, and routes each choice. The two custom
 * buttons open the NIM contact selector for friends or a group, email goes straight to the system
 * mail composer, and the remaining platforms share a web card through UMeng. One listener, built
 * in the instance initializer, reports UMeng share results as toasts on the same Activity.
 */
package com.garravia.mobile.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 友盟分享工具类
 */
public class ShareUtils {

    /**
     * Assigned in the instance initializer, which runs before the constructor body, so it is set
     * before share can be called.
     */
    private UMShareListener umShareListener;
    /**
     * Remote logo used for the image thumbnail of every web card.
     */
    private final String logoUrl = "http://assets.example/logo/app_logo.png";
    /**
     * Hosts the board, the toasts and any started activity; the listener reads it only when a
     * callback fires, after the constructor has assigned it.
     */
    Activity context;

    public ShareUtils(Activity context) {
        this.context = context;
    }

    public void share(String title, String textCon, String url) {

        final UMImage image = new UMImage(context, logoUrl);

        // The logo image serves as its own thumbnail and, below, as the web card's thumbnail.
        image.setThumb(image);
        /**
         * 分享到新浪、微信和邮件，自定义按钮：好友，群组
         */
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.EMAIL)
                .addButton("friend", "jh", "my_action", "my_action_2")
                .addButton("qunzu", "jh", "my_action", "my_action_2").setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Custom buttons are told apart by their show word, the first argument of
                        // addButton; platform buttons fall to the else branch.
                        if (snsPlatform.mShowWord.equals("friend")) {
                            ContactSelectActivity.Option opt = new ContactSelectActivity.Option();
                            opt.title = "选择分享的好友";
                            // Up to three friends may be picked; request code 10 marks this
                            // selection apart from the group one.
                            opt.maxSelectNum = 3;
                            opt.type = ContactSelectActivity.ContactSelectType.BUDDY;
                            opt.showContactSelectArea = true;

                            NimUIKit.startContactSelector(context, opt, REQUEST_CODE_SHARE_BUDDY);
                        } else if (snsPlatform.mShowWord.equals("qunzu")) {
                            ContactSelectActivity.Option opt = new ContactSelectActivity.Option();
                            opt.title = "选择分享的群组";
                            // Only one group may be picked, under request code 20.
                            opt.maxSelectNum = 1;
                            opt.type = ContactSelectActivity.ContactSelectType.TEAM;
                            opt.showContactSelectArea = true;

                            NimUIKit.startContactSelector(context, opt, REQUEST_CODE_SHARE_TEAM);
                        } else {
                            if (share_media.toString().equals(SHARE_MEDIA.SINA.toString())) {
                                // Without the Weibo client the share stops with a toast; when
                                // installed it falls through to the UMeng web share below.
                                if (!PakageUtils.isSinaAvilible(context, "com.sina.weibo")) {

                                    Toast.makeText(context, "您还没有安装新浪微博客户端", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (share_media.toString().equals(SHARE_MEDIA.EMAIL.toString())) {
                                try {
                                    // ACTION_SENDTO with a bare mailto: URI targets mail apps and
                                    // bypasses UMeng; the body is the text, a space, a blank line,
                                    // a dash and then the url.
                                    Intent data = new Intent(Intent.ACTION_SENDTO);
                                    data.setData(Uri.parse("mailto:"));
                                    data.putExtra(Intent.EXTRA_SUBJECT, title);
                                    data.putExtra(Intent.EXTRA_TEXT, textCon + " \n\n  ——" + url);
                                    context.startActivity(data);
                                    return;

                                } catch (ActivityNotFoundException e) {

                                    // ActivityNotFoundException means no app handles mailto:; any
                                    // other exception gets a generic toast, and both return
                                    // without falling through to the web share.
                                    Toast.makeText(context, "您还没有安装邮箱类型APP", Toast.LENGTH_SHORT).show();
                                    return;
                                } catch (Exception e) {
                                    Toast.makeText(context, "发生一个未知的错误", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // Reached for WeChat, WeChat Moments and an installed Weibo; the card
                            // carries url, title, logo thumbnail and text, and its outcome goes to
                            // umShareListener.
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);// 标题
                            web.setThumb(image); // 缩略图
                            web.setDescription(textCon);// 描述
                            new ShareAction(context).setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
                        }
                    }
                }).open();

    }

    /**
     * Request codes passed to the contact selector; they must differ so the two selections stay
     * distinguishable.
     */
    private static final int REQUEST_CODE_SHARE_BUDDY = 10;
    private static final int REQUEST_CODE_SHARE_TEAM = 20;

    {
        // Instance initializer, run on every construction, so each ShareUtils gets its own
        // listener bound to its own context.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {

                Log.d("plat", "platform" + platform);

                Toast.makeText(context, " 分享成功了", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, " 分享失败了" + t, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        };
    }

}
