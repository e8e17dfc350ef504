// Stand-in for the RichText library's Glide image getter: loads the <img> source as a bitmap with
// Glide 3 (cache included) and answers on the main thread.
package com.zzhoujay.glideimagegetter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.callback.ImageGetter;

public class GlideImageGetter implements ImageGetter {

    public GlideImageGetter() {
    }

    @Override
    public void getBitmap(Context context, String source, final Callback callback) {
        try {
            // The application context keeps the load independent of the screen's lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(source)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            callback.onLoaded(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            callback.onFailed(e);
                        }
                    });
        } catch (RuntimeException e) {
            callback.onFailed(e);
        }
    }
}
