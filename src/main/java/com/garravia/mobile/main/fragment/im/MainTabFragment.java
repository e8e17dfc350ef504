package com.garravia.mobile.main.fragment.im;

import android.support.v4.app.Fragment;

import com.garravia.mobile.common.ui.viewpager.SlidingTabPagerAdapter;
import com.garravia.mobile.main.model.MainTab;

/**
 * A page of the IM tab. Created through MainTab.clazz.newInstance(), so every subclass needs a
 * public no-arg constructor. The pager adapter hands itself over (setState) and the tab the page
 * belongs to (attachTabData).
 */
public abstract class MainTabFragment extends Fragment {

    private SlidingTabPagerAdapter state;

    private MainTab tabData;

    public MainTabFragment() {
    }

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(MainTab tabData) {
        this.tabData = tabData;
    }

    public MainTab getTabData() {
        return tabData;
    }

    /**
     * True while the pager shows this page.
     */
    public boolean isCurrent() {
        return state != null && state.isCurrent(this);
    }

    /**
     * The pager switched to this page. The view may not exist yet.
     */
    public void onCurrent() {
    }

    /**
     * The pager switched from this page to another one.
     */
    public void onLeave() {
    }

    /**
     * Back key while this page is shown; true when the page used it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
