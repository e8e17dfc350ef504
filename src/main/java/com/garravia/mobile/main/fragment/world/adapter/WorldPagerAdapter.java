/*
 * Gives a pager fragments that are already built, by index, and takes each page title from the
 * "name" entry of the matching map. The page count comes from mFragments alone, so mTitles needs
 * an entry at every index asked for.
 */
package com.garravia.mobile.main.fragment.world.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorldPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;
    private List<Map<String, String>> mTitles;

    public WorldPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<Map<String, String>> mTitles) {
        super(fm);
        mFragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null if the map at this index has no "name" key.
        return mTitles.get(position).get("name");
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
