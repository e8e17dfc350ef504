/*
 * Supplies one fragment per MainTab value to a sliding tab pager, titling each page from the tab's
 * string resource. The constructor reuses fragments the FragmentManager already holds and creates
 * the rest by reflection. It wires each one to this adapter and its tab data, then stores it at
 * the tab's index. Both count and cache count equal the number of tabs.
 */
package com.garravia.mobile.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.garravia.mobile.common.ui.viewpager.SlidingTabPagerAdapter;
import com.garravia.mobile.main.fragment.im.MainTabFragment;
import com.garravia.mobile.main.model.MainTab;

import java.util.List;

public class MainTabPagerAdapter extends SlidingTabPagerAdapter {

    /**
     * Returns the tab count, so the cache count always matches getCount.
     */
    @Override
    public int getCacheCount() {
        return MainTab.values().length;
    }

    public MainTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm, MainTab.values().length, context.getApplicationContext(), viewPager);

        for (MainTab tab : MainTab.values()) {
            MainTabFragment tabFragment;
            try {
                tabFragment = null;
                // reuse a fragment of this tab's class already held by the manager
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Matching uses the exact class, so a held instance of a subclass is not
                        // reused, and the first match wins.
                        if (fragment.getClass() == tab.clazz) {
                            tabFragment = (MainTabFragment) fragment;
                            break;
                        }
                    }
                }

                // If newInstance throws, the exception is printed and that tab's slot is left
                // unset.
                if (tabFragment == null)
                    tabFragment = tab.clazz.newInstance();

                tabFragment.setState(this);
                tabFragment.attachTabData(tab);
                this.fragments[tab.tabIndex] = tabFragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MainTab tab = MainTab.fromTabIndex(position);
        // An index with no matching tab, or a tab whose resId is 0, gives an empty title instead
        // of a resource lookup.
        int resId = tab != null ? tab.resId : 0;
        return resId != 0 ? context.getText(resId) : "";
    }
}
