// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrollable row of tabs that follows a support
// ViewPager. Titles come from the adapter's getPageTitle; a tap switches the pager, and a page
// change selects and scrolls to its tab.
package com.flyco.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Scrolling tab row kept in step with a ViewPager: a tap sets the page, a page selection selects
 * and centres its tab, and adapter changes rebuild the titles. Unlike FlycoTabLayout, it reads no
 * tl_ attributes from XML and has no indicator that follows onPageScrolled.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip mStrip;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mViewPager = vp;
        mAdapter = vp.getAdapter();
        mAdapter.registerDataSetObserver(mObserver);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager == null) {
                    return;
                }
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter. */
    public void notifyDataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        mStrip.clearTabs();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CharSequence title = mAdapter.getPageTitle(i);
            mStrip.addTab(title == null ? "" : title.toString(), 0, 0);
        }
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (position < 0 || position >= mStrip.getTabCount()) {
            return;
        }
        mStrip.select(position);
        final View tab = mStrip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
    }
}
