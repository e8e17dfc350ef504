// Stand-in for the lwj ViewPagerIndicator: draws one dot per page and a highlighted dot that
// slides along with a support ViewPager (positions taken modulo the count, for looping pagers).
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private float mPosition;
    private final float mRadius;
    private final float mGap;
    private ViewPager.OnPageChangeListener mListener;
    private ViewPager mViewPager;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius and gap are fixed at 3dp and 10dp, and the colors later are fixed too, and
        // attrs reaches only View; the library's indicator reads these from its own XML
        // attributes.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 10 * density;
    }

    public void setViewPager(ViewPager viewPager, int count) {
        if (mViewPager != null && mListener != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = viewPager;
        mCount = count;
        mPosition = count > 0 ? viewPager.getCurrentItem() % count : 0;
        mListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mCount <= 0) {
                    return;
                }
                int index = position % mCount;
                // Past the last page a looping pager comes back to the first: no slide to a gap.
                mPosition = index == mCount - 1 ? index : index + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                if (mCount > 0) {
                    mPosition = position % mCount;
                    invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(mListener);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (getPaddingLeft() + getPaddingRight() + (mCount > 0 ? (mCount - 1) * mGap + 2 * mRadius : 0));
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float contentWidth = (mCount - 1) * mGap + 2 * mRadius;
        float startX = (getWidth() - contentWidth) / 2f + mRadius;
        float cy = getHeight() / 2f;
        mPaint.setColor(0x88FFFFFF);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(startX + i * mGap, cy, mRadius, mPaint);
        }
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(startX + mPosition * mGap, cy, mRadius, mPaint);
    }
}
