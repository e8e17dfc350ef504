/*
 * Binds VideoDetailActivity's web view and back button to its layout and routes back-button clicks
 * to its no-argument onClick; unbind clears both fields.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onClick'");
        target.backView = (RelativeLayout) finder.castView(view, R.id.back_view, "field 'backView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view argument, so the clicked view p0 is not passed on. The
                // debouncing listener still ignores rapid repeat taps.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps target from holding on to the views after unbinding.
        target.webView = null;
        target.backView = null;
    }
}
