// Stand-in for FlycoBanner's BaseIndicatorBanner: a BaseBanner whose indicator is a row of round
// dots, the current one drawn in the colour set by setIndicatorSelectColor.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private int mSelectColor = 0xFFFFFFFF;
    private int mUnselectColor = 0x88FFFFFF;
    private final List<View> mDots = new ArrayList<>();
    private int mCurrent;

    public BaseIndicatorBanner(Context context) {
        this(context, null, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorSelectColor(int selectColor) {
        mSelectColor = selectColor;
        setCurrentIndicator(mCurrent);
        return (T) this;
    }

    @Override
    protected View onCreateIndicator() {
        mDots.clear();
        mCurrent = 0;
        if (mDatas.size() < 2) {
            return null;
        }
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = dp(6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : dp(6);
            row.addView(dot, lp);
            mDots.add(dot);
        }
        setCurrentIndicator(0);
        return row;
    }

    @Override
    protected void setCurrentIndicator(int position) {
        mCurrent = position;
        for (int i = 0; i < mDots.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? mSelectColor : mUnselectColor);
            mDots.get(i).setBackground(shape);
        }
    }
}
