/*
 * A StaggeredGridLayoutManager whose vertical scrolling can be turned off at run time through
 * setScrollEndabled.
 */
package com.garravia.mobile.main.widget;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class StaggeredGridLayout extends StaggeredGridLayoutManager {

    private boolean isScrollEndabled = true;

    public StaggeredGridLayout(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEndabled(boolean scrollEndabled) {
        isScrollEndabled = scrollEndabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls only while enabled and while the base manager allows it.
        return isScrollEndabled && super.canScrollVertically();
    }
}
