// Stand-in for the Aliyun player demo module's ThumbnailView: a preview picture with its time,
// shown over the player while the user drags to a new position.
package com.aliyun.player.alivcplayerexpand.view.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThumbnailView extends LinearLayout {

    private ImageView mThumbnailImageView;
    private TextView mTimeView;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0x99000000);
        int padding = dp(4);
        setPadding(padding, padding, padding, padding);

        mThumbnailImageView = new ImageView(context);
        mThumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbnailImageView, new LayoutParams(dp(160), dp(90)));

        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTimeView.setGravity(Gravity.CENTER);
        LayoutParams timeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.topMargin = padding;
        addView(mTimeView, timeParams);
    }

    /**
     * Shows the picture; null clears it.
     */
    public void setThumbnailPicture(Bitmap bitmap) {
        mThumbnailImageView.setImageBitmap(bitmap);
    }

    public void setTime(String time) {
        mTimeView.setText(time);
    }

    public void showThumbnailView() {
        setVisibility(VISIBLE);
    }

    public void hideThumbnailView() {
        setVisibility(GONE);
    }

    public ImageView getThumbnailImageView() {
        return mThumbnailImageView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
