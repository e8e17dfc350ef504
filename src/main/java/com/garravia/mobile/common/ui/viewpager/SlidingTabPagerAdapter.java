package com.garravia.mobile.common.ui.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garravia.mobile.main.fragment.im.MainTabFragment;

/**
 * Pager over a fixed set of tab fragments. The subclass fills fragments (one slot per page) in
 * its constructor. The adapter follows the pager's page changes and tells the tab fragments when
 * they become the current page or stop being it.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    protected final MainTabFragment[] fragments;

    protected final Context context;

    private final ViewPager pager;

    private int lastPosition = -1;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new MainTabFragment[count];
        this.context = context;
        this.pager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
    }

    /**
     * How many pages the pager keeps alive on each side of the current one.
     */
    public int getCacheCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * True when fragment is the page the pager shows now.
     */
    public boolean isCurrent(MainTabFragment fragment) {
        if (pager == null || fragment == null) {
            return false;
        }
        int current = pager.getCurrentItem();
        return current >= 0 && current < fragments.length && fragments[current] == fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (lastPosition >= 0 && lastPosition < fragments.length && lastPosition != position) {
            MainTabFragment last = fragments[lastPosition];
            if (last != null) {
                last.onLeave();
            }
        }
        lastPosition = position;
        if (position >= 0 && position < fragments.length && fragments[position] != null) {
            fragments[position].onCurrent();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
