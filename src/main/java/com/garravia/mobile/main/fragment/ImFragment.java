package com.garravia.mobile.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.UserPreferences;
import com.garravia.mobile.main.adapter.MainTabPagerAdapter;
import com.garravia.mobile.main.fragment.im.MainTabFragment;
import com.garravia.mobile.main.model.MainTab;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The IM tab of MainActivity: a pager over the MainTab pages (recent chats, contacts) with a tab
 * strip on top; the recent-chats tab shows the number of unread messages. While the tab is on
 * screen, new messages are not notified in the status bar.
 */
public class ImFragment extends Fragment {

    private ViewPager pager;
    private MainTabPagerAdapter adapter;
    private TextView[] tabViews;

    /**
     * Set by MainActivity through enableMsgNotification(false) when it shows this tab.
     */
    private boolean listShowing;

    private final Observer<List<RecentContact>> unreadObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            refreshUnread();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_im, container, false);
        pager = (ViewPager) root.findViewById(R.id.viewpager);
        LinearLayout tabStrip = (LinearLayout) root.findViewById(R.id.tabs);
        tabViews = new TextView[MainTab.values().length];
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i] = (TextView) inflater.inflate(R.layout.item_im_tab, tabStrip, false);
            tabViews[i].setOnClickListener(v -> {
                if (pager != null) {
                    pager.setCurrentItem(index);
                }
            });
            tabStrip.addView(tabViews[i]);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MainTabPagerAdapter(getChildFragmentManager(), getActivity(), pager);
        pager.setOffscreenPageLimit(adapter.getCacheCount());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        adapter.onPageSelected(pager.getCurrentItem());
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(unreadObserver, true);
        updateTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnread();
        if (listShowing && !isHidden()) {
            NIMClient.toggleNotification(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listShowing) {
            // the app leaves the screen: notifications as the user set them
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(unreadObserver, false);
        pager = null;
        adapter = null;
        tabViews = null;
        super.onDestroyView();
    }

    /**
     * "readMsg" / "newMsg" from MainActivity: the unread count on the tab strip is read again.
     */
    public void msgEvent(String event) {
        refreshUnread();
    }

    /**
     * false while the IM tab is on screen (its list shows new messages), true when another tab
     * is shown: status bar notifications then follow the user's setting again.
     */
    public void enableMsgNotification(boolean enable) {
        listShowing = !enable;
        NIMClient.toggleNotification(enable && UserPreferences.getNotificationToggle());
    }

    /**
     * Back key: first the current page may use it, then a page other than the first goes back to
     * the first one. False when the tab is not on screen or nothing was done.
     */
    public boolean onBackPressed() {
        if (!isAdded() || isHidden() || pager == null || adapter == null) {
            return false;
        }
        int current = pager.getCurrentItem();
        Fragment page = adapter.getItem(current);
        if (page instanceof MainTabFragment && page.isAdded() && ((MainTabFragment) page).onBackPressed()) {
            return true;
        }
        if (current != 0) {
            pager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    /**
     * MainActivity hands every activity result on; the pages get it too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isAdded()) {
            return;
        }
        List<Fragment> pages = getChildFragmentManager().getFragments();
        if (pages == null) {
            return;
        }
        for (Fragment page : pages) {
            if (page instanceof MainTabFragment && page.isAdded()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Shows the total number of unread IM messages on the recent-chats tab.
     */
    public void refreshUnread() {
        if (tabViews != null) {
            updateTabs();
        }
    }

    private void updateTabs() {
        if (tabViews == null) {
            return;
        }
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (MainTab tab : MainTab.values()) {
            TextView tabView = tabViews[tab.tabIndex];
            String title = tabTitle(tab);
            if (tab == MainTab.RECENT_CONTACTS && unread > 0) {
                title = title + "(" + (unread > 99 ? "99+" : String.valueOf(unread)) + ")";
            }
            tabView.setText(title);
            tabView.setSelected(tab.tabIndex == current);
        }
    }

    /**
     * The tab's title resource, or its built-in title when it has none.
     */
    private String tabTitle(MainTab tab) {
        CharSequence title = adapter == null ? null : adapter.getPageTitle(tab.tabIndex);
        return TextUtils.isEmpty(title) ? tab.title : title.toString();
    }
}
