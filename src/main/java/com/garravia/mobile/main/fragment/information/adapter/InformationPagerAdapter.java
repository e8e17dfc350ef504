/*
 * Feeds a pager from a caller-supplied list of fragments and a parallel list of titles, matched by
 * index and stored by reference rather than copied.
 */
package com.garravia.mobile.main.fragment.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InformationPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public InformationPagerAdapter(FragmentManager fm,List<Fragment> mFragments,List<String> mTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    /**
     * The page count comes from mFragments alone, so mTitles needs at least as many entries or
     * getPageTitle throws IndexOutOfBoundsException.
     */
    @Override
    public int getCount() {
        return mFragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
