/*
 * Loads an image model into an ImageView through Glide, applying optional request settings kept in
 * static fields where -1 means unset. binImagePlus builds the request, applies each configured
 * setting, then starts the load; binImageDefault only adds a cross-fade. Both return the
 * RequestManager bound to the given Context.
 */
package com.garravia.mobile.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Description 图片加载
 */

public class GlideUtils {

    /**
     * Scale mode: 1 selects fitCenter, 2 selects centerCrop, and any other value leaves Glide's
     * default.
     */
    private static int Type = -1;

    /**
     * Drawable resource ids for the fallback image, error image and animation; -1 skips the
     * matching request call.
     */
    private static int FALL_BACK = -1;
    private static int ERR = -1;
    private static int ANIMATE = -1;
    private static int PLACE_HOLDER = -1;

    //设置申请的请求动画
    public static synchronized void setAnimate(int animate) {
        // Read by every later binImagePlus call, so it changes all loads started after this point.
        ANIMATE = animate;
    }

    /**
     * @param model 地址
     */
    @SuppressWarnings("deprecation")
    public static RequestManager binImagePlus(Context context, Object model, ImageView imageView) {
        RequestManager requestManager = Glide.with(context);
        DrawableTypeRequest typeTemp = requestManager.load(model);

        if (PLACE_HOLDER != -1) {
            typeTemp.crossFade();
        }
        if (Type != -1) {
            if (Type == 1) {

                typeTemp.fitCenter();

            } else if (Type == 2) {
                typeTemp.centerCrop();
            }
        }

        if (ERR != -1) {
            typeTemp.error(ERR);
        }
        if (ANIMATE != -1) {
            typeTemp.animate(ANIMATE);
        }
        if (FALL_BACK != -1) {
            typeTemp.fallback(FALL_BACK);
        }

        // 使用上面配置好的请求加载图片
        typeTemp
                .into(imageView);
        return requestManager;
    }

    /**
     * 默认图片加载
     *
     * @param model 地址
     */
    @SuppressWarnings("deprecation")
    public static RequestManager binImageDefault(Context context, Object model, ImageView imageView) {
        RequestManager requestManager = Glide.with(context);
        DrawableTypeRequest typeRequest = requestManager.load(model);
        typeRequest.crossFade()
                .into(imageView);
        return requestManager;
    }

}
