// Stand-in for the RichText library's entry point: RichText.fromHtml(html) gives the builder
// (RichTextConfig); into(TextView) renders the HTML with Html.fromHtml, shows each <img> as the
// placeholder, swaps in the bitmap from the ImageGetter (or the error drawable) and makes the
// images clickable.
package com.zzhoujay.richtext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.ig.DefaultImageGetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RichText {

    private final RichTextConfig config;
    private final TextView textView;
    private final List<String> imageUrls = new ArrayList<>();

    public static RichTextConfig fromHtml(String source) {
        return new RichTextConfig(source);
    }

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    void render() {
        final List<ImageDrawable> drawables = new ArrayList<>();
        Spanned spanned = Html.fromHtml(config.source == null ? "" : config.source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                ImageDrawable d = new ImageDrawable();
                imageUrls.add(source);
                drawables.add(d);
                if (!config.noImage) {
                    Drawable placeHolder = loadDrawable(config.placeHolder);
                    if (placeHolder != null) {
                        d.show(placeHolder, false);
                    }
                }
                return d;
            }
        }, null);

        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (config.onImageClickListener != null && !config.noImage) {
            ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
            final SpannableStringBuilder ordered = text;
            Arrays.sort(spans, new Comparator<ImageSpan>() {
                @Override
                public int compare(ImageSpan a, ImageSpan b) {
                    return ordered.getSpanStart(a) - ordered.getSpanStart(b);
                }
            });
            for (int i = 0; i < spans.length; i++) {
                final int index = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        config.onImageClickListener.imageClicked(
                                Collections.unmodifiableList(new ArrayList<>(imageUrls)), index);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The image keeps its look: no link colour, no underline.
                    }
                }, text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);

        if (config.noImage) {
            return;
        }
        ImageGetter getter = config.imageGetter != null ? config.imageGetter : new DefaultImageGetter();
        Context context = textView.getContext();
        for (int i = 0; i < drawables.size(); i++) {
            final ImageDrawable d = drawables.get(i);
            getter.getBitmap(context, imageUrls.get(i), new ImageGetter.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    d.show(new BitmapDrawable(textView.getResources(), bitmap), config.autoFix);
                    refresh();
                }

                @Override
                public void onFailed(Exception e) {
                    Drawable error = loadDrawable(config.error);
                    if (error != null) {
                        d.show(error, false);
                        refresh();
                    }
                }
            });
        }
    }

    /** Lays the text out again so the lines take the new image size. */
    private void refresh() {
        textView.setText(textView.getText());
    }

    private Drawable loadDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return textView.getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Width available for an image: the TextView's content width, else the screen width. */
    private int maxWidth() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = textView.getResources().getDisplayMetrics().widthPixels
                    - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        return Math.max(1, width);
    }

    /** The drawable of one <img>: first the placeholder, later the image or the error drawable. */
    private class ImageDrawable extends Drawable {
        private Drawable inner = new ColorDrawable(0);

        void show(Drawable drawable, boolean fitWidth) {
            int max = maxWidth();
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                w = max;
                h = max / 2;
            }
            if (fitWidth || w > max) {
                h = (int) ((long) h * max / w);
                w = max;
            }
            drawable.setBounds(0, 0, w, h);
            inner = drawable;
            setBounds(0, 0, w, h);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            inner.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            inner.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
