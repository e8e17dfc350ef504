package com.garravia.mobile.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.garravia.mobile.I.ScrollViewListener;

/**
 * A ScrollView that reports every scroll change to its ScrollViewListener, with the new offsets
 * first and the previous ones after them.
 */
public class OpenScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public OpenScrollView(Context context) {
        super(context);
    }

    public OpenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * null stops the reports.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
