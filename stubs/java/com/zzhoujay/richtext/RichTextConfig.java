// Stand-in for the RichText library's builder: collects the options of RichText.fromHtml(...) and
// renders into a TextView.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.OnImageClickListener;

public class RichTextConfig {
    final String source;
    ImageGetter imageGetter;
    OnImageClickListener onImageClickListener;
    boolean noImage;
    boolean autoFix = true;
    int placeHolder;
    int error;

    RichTextConfig(String source) {
        this.source = source;
    }

    public RichTextConfig imageGetter(ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
        return this;
    }

    public RichTextConfig imageClick(OnImageClickListener listener) {
        this.onImageClickListener = listener;
        return this;
    }

    /** true leaves the images out. */
    public RichTextConfig noImage(boolean noImage) {
        this.noImage = noImage;
        return this;
    }

    /** true scales each loaded image to the TextView's width. */
    public RichTextConfig autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichTextConfig placeHolder(int resId) {
        this.placeHolder = resId;
        return this;
    }

    public RichTextConfig error(int resId) {
        this.error = resId;
        return this;
    }

    public RichText into(TextView textView) {
        RichText richText = new RichText(this, textView);
        richText.render();
        return richText;
    }
}
