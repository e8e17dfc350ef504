/*
 * Shows an invitation campaign page in a WebView and lets the user share it to WeChat friends or
 * moments. onCreate sets up the WebView, then asks CommentClient for the user's invite data. A
 * success reply fills the link, share title, description and icon fields and loads the page, which
 * also reveals the share icon. Tapping the share layout opens a chooser dialog whose items call
 * shareTo. shareTo builds a web card from those fields, hands it to the share SDK and reports the
 * outcome in toasts through umShareListener.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.data.CommentClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class AdvertisementShareActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    WebView mainWebview;
    RelativeLayout shareLayout;
    ImageView shareImg;

    String joinButtonIcon;
    String shareTitle;
    String shareDescription;
    String shareIcon = "http://assets.counsel-app.example/Logo/logo58.png";
    /**
     * Stays null until a success reply carries a non-empty invite_url, and shareTo returns early
     * while it is empty.
     */
    String url;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AdvertisementShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_share);
        ButterKnife.bind(this);
        title.setText("活动");
        initWebView();
        // The page is loaded only from this callback, so the WebView stays blank until the invite
        // reply succeeds.
        CommentClient.getInstance().activityInvite(Preferences.getUserId(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                // The reply is parsed into a plain Map, and only a msg of exactly "success" goes
                // on. The fields are copied only when invite_url is non-empty; a reply with an
                // empty invite_url keeps the earlier values, and loadUrl below still runs with the
                // existing url.
                if (map.get("msg").toString().equals("success")) {
                    Map data = (Map) map.get("data");
                    if (!TextUtils.isEmpty(data.get("invite_url").toString())) {
                        AdvertisementShareActivity.this.url = data.get("invite_url").toString();
                        AdvertisementShareActivity.this.shareTitle = data.get("share_title").toString();
                        AdvertisementShareActivity.this.joinButtonIcon = data.get("join_button_icon").toString();
                        AdvertisementShareActivity.this.shareDescription = data.get("share_description").toString();
                        AdvertisementShareActivity.this.shareIcon = data.get("share_icon").toString();
                    }
                    AdvertisementShareActivity.this.loadUrl(AdvertisementShareActivity.this.url);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(AdvertisementShareActivity.this, "获取更新信息失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }


    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Caching is switched off so each visit fetches the campaign page afresh, and JavaScript
        // is enabled for the page.
        mainWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mainWebview.getSettings().setJavaScriptEnabled(true);
        mainWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    void loadUrl(String url) {
        mainWebview.loadUrl(url);
        // The share icon appears only once a page load has been requested.
        shareImg.setVisibility(View.VISIBLE);
    }

    /**
     * Each dialog item maps to one share target, WeChat chat or moments, and passes it to shareTo.
     */
    void showDialog() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitle("选择分享目标");
        alertDialog.addItem("微信好友", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                shareTo(SHARE_MEDIA.WEIXIN);
            }
        });
        alertDialog.addItem("朋友圈", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        alertDialog.show();
    }

    void shareTo(SHARE_MEDIA shareMedia) {
        // Without an invite url there is nothing to share, so the tap is ignored without a
        // message.
        if (TextUtils.isEmpty(url)) return;
        // The thumbnail comes from shareIcon, which is the server-given icon or the default logo
        // address when no reply has updated it.
        final UMImage image = new UMImage(this, shareIcon);//网络图片
        image.setThumb(image);

        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareDescription);//描述
        new ShareAction(this)
                .setPlatform(shareMedia)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * The share SDK reports each outcome here, and every outcome except onStart is shown to the
     * user as a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(AdvertisementShareActivity.this, " 分享成功了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AdvertisementShareActivity.this, " 分享失败了" + t, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AdvertisementShareActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.share_layout:
                // When Utils.isVisitors reports true, the method returns before the share dialog
                // is shown.
                if (Utils.isVisitors(this)) {
                    return;
                }
                showDialog();
                break;
        }
    }
}
