package com.garravia.mobile.main.model;

import com.garravia.mobile.main.fragment.im.ContactListFragment;
import com.garravia.mobile.main.fragment.im.MainTabFragment;
import com.garravia.mobile.main.fragment.im.RecentContactsFragment;

/**
 * The pages of the IM tab, in pager order (tabIndex). resId is a title string resource, 0 when the
 * tab has none; the IM tab then shows title.
 */
public enum MainTab {
    RECENT_CONTACTS(0, RecentContactsFragment.class, 0, "消息"),
    CONTACT(1, ContactListFragment.class, 0, "通讯录");

    public final int tabIndex;

    public final Class<? extends MainTabFragment> clazz;

    public final int resId;

    public final String title;

    MainTab(int tabIndex, Class<? extends MainTabFragment> clazz, int resId, String title) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
        this.title = title;
    }

    /**
     * The tab at this pager position, or null.
     */
    public static MainTab fromTabIndex(int tabIndex) {
        for (MainTab tab : values()) {
            if (tab.tabIndex == tabIndex) {
                return tab;
            }
        }
        return null;
    }
}
