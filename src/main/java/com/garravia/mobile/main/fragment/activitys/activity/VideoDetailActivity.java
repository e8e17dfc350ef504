/*
 * Shows one fixed web page, with JavaScript enabled, inside a WebView and releases that WebView
 * when the screen is destroyed. start launches the screen without waiting for a result and copies
 * any extras from the given intent. The back button simply defers to onBackPressed.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;

public class VideoDetailActivity extends BaseActivity {
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.back_view)
    RelativeLayout backView;

    public static void start(Context from) {
        start(from, null);
    }

    public static void start(Context from, Intent intent) {
        Intent i = new Intent();
        i.setClass(from, VideoDetailActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            i.putExtras(intent);
        }
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        WebSettings settings = webView.getSettings();
        // A WebChromeClient is set so the page can use browser features such as JavaScript
        // dialogs. Zoom is turned off.
        webView.setWebChromeClient(new WebChromeClient());
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        webView.loadUrl("http://sdk.letvcloud.com/demo/Iframe.html");

        // Installing a WebViewClient keeps link navigation inside this WebView. It is set in the
        // same main-thread pass as loadUrl, so it is in place before the page finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is torn down with nothing still
        // attached to it.
        webView.removeAllViews();
        webView.destroy();
    }

    @OnClick(R.id.back_view)
    public void onClick() {
        onBackPressed();
    }
}
