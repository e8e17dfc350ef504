/*
 * A GridView that measures to the full height of all its rows, so it shows every item instead of
 * scrolling inside a scrolling parent.
 */
package com.garravia.mobile.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AuthGridView extends GridView {
    public AuthGridView(Context context) {
        super(context);
    }

    public AuthGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits. With
        // AT_MOST, the grid reports its content height, bounded only by that limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
