/*
 * Feeds a banner where each item is a Map: the title comes from its title key and the image URL
 * from its img key. The base class supplies mDatas and mContext and calls onCreateItemView for
 * each page and onTitleSlect for the current title.
 */
package com.garravia.mobile.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.joooonho.SelectableRoundedImageView;
import com.garravia.mobile.R;

import java.util.Map;

public class SimpleImageBanner extends BaseIndicatorBanner<Map, SimpleImageBanner> {

    private ColorDrawable colorDrawable;

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One grey drawable serves both as Glide's placeholder and as the image when the URL is
        // empty.
        colorDrawable = new ColorDrawable(Color.parseColor("#555555"));
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        Map item = mDatas.get(position);
        tv.setText(item.get("title") + "");
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.banner_adapter_simple_image, null);
        SelectableRoundedImageView iv = (SelectableRoundedImageView) inflate.findViewById(R.id.iv);
        Map item = mDatas.get(position);
        Object image = item.get("img");
        String imgurl = image.toString();
        if (!TextUtils.isEmpty(imgurl)) {
            // Glide is bound to the application context, so the load follows the app's lifecycle
            // rather than a screen's.
            Glide.with(mContext.getApplicationContext())
                    .load(imgurl)
                    .asBitmap()
                    .placeholder(colorDrawable)
                    .into(iv);
        } else {
            iv.setImageDrawable(colorDrawable);
        }
        return inflate;
    }
}
