// Stand-in for the NIM UIKit's HeadImageView: a round avatar that loads an account's avatar from
// the user info cache, with a plain grey head as default.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo info = account == null ? null : NimUserInfoCache.getInstance().getUserInfo(account);
        loadAvatar(info == null ? null : info.getAvatar());
    }

    /** Loads an avatar URL; empty shows the default head. */
    public void loadAvatar(String url) {
        Drawable head = defaultHead();
        if (TextUtils.isEmpty(url)) {
            try {
                Glide.clear(this);
            } catch (RuntimeException ignored) {
                // nothing was loading
            }
            setImageDrawable(head);
            return;
        }
        try {
            Glide.with(getContext()).load(url).placeholder(head).error(head).dontAnimate().into(this);
        } catch (IllegalArgumentException e) {
            // the activity is already destroyed
            setImageDrawable(head);
        }
    }

    private Drawable defaultHead() {
        GradientDrawable head = new GradientDrawable();
        head.setShape(GradientDrawable.OVAL);
        head.setColor(0xFFCCCCCC);
        return head;
    }
}
