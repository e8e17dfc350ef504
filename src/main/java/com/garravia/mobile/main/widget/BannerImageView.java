/*
 * An ImageView that carries the BannerEntity.DataBean it shows, kept beside the image through a
 * plain getter and setter. The field stays null until setDataBean is called. The four-argument
 * constructor relies on the framework ImageView constructor that takes defStyleRes, which exists
 * only from API 21.
 */
package com.garravia.mobile.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garravia.mobile.main.fragment.index.entity.BannerEntity;

public class BannerImageView extends ImageView {
    BannerEntity.DataBean dataBean;
    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BannerEntity.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(BannerEntity.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
