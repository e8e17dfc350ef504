/*
 * Shows the current user's blocked accounts as rows that open a profile or unblock the account.
 * loadData reads the account ids from FriendService, fetches the profiles missing from
 * NimUserInfoCache in one request, then showUsers rebuilds the shared data list from the cache.
 * The adapter shows data, so each change is followed by refresh(), which also toggles the empty
 * view. A profile-change observer redraws the rows while the screen lives. A successful removal
 * drops only that row locally instead of reloading the blacklist.
 */
package com.garravia.mobile.main.activity.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.contact.viewholder.BlackListViewHolder;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.utils.T;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the accounts the user blocked, with their names. A row opens the user's card; its
 * button takes the user off the blacklist.
 */
public class BlackListActivity extends BaseActivity {

    /**
     * NewOtherProfileActivity type: the id passed is the account (phone).
     */
    private static final int PROFILE_BY_ACCOUNT = 1;

    /**
     * The rows in blacklist order, one per account whose profile is cached; the adapter gets this
     * list in onCreate.
     */
    private final List<NimUserInfo> data = new ArrayList<>();
    private BlackListAdapter adapter;
    /**
     * Visible only while data is empty, set by refresh().
     */
    private TextView emptyView;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    /**
     * One row type, BlackListViewHolder, for every position, and no row is disabled.
     */
    private final TAdapterDelegate delegate = new TAdapterDelegate() {
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
            return BlackListViewHolder.class;
        }

        @Override
        public boolean enabled(int position) {
            return true;
        }
    };

    /**
     * Rows reach these callbacks through BlackListAdapter.getEventListener().
     */
    private final BlackListAdapter.ViewHolderEventListener eventListener =
            new BlackListAdapter.ViewHolderEventListener() {
                @Override
                public void onItemClick(UserInfo user) {
                    NewOtherProfileActivity.start(BlackListActivity.this, user.getAccount(), PROFILE_BY_ACCOUNT);
                }

                @Override
                public void onRemove(UserInfo user) {
                    removeFromBlackList(user);
                }
            };

    /**
     * Any profile change redraws all rows; the changed accounts are not looked at.
     */
    private final UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created first because the observer registered below and the list view
        // both use it.
        adapter = new BlackListAdapter(this, data, delegate, eventListener);
        setContentView(R.layout.activity_black_list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        // Must be assigned before loadData: when every profile is already cached, showUsers and
        // refresh run inside onCreate and use this view.
        emptyView = (TextView) findViewById(R.id.empty_view);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Passing false removes the observer added in onCreate, so later profile changes no longer
        // reach this closed screen's adapter.
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        super.onDestroy();
    }

    /**
     * Blocked accounts without a profile yet are fetched first, so every row has a user.
     */
    private void loadData() {
        final List<String> accounts = NIMClient.getService(FriendService.class).getBlackList();
        List<String> unknown = new ArrayList<>();
        for (String account : accounts) {
            // Only accounts with no cached profile are fetched.
            if (NimUserInfoCache.getInstance().getUserInfo(account) == null) {
                unknown.add(account);
            }
        }
        // An empty blacklist also ends here: no unknown accounts, so showUsers gets an empty list
        // and the empty view appears.
        if (unknown.isEmpty()) {
            showUsers(accounts);
            return;
        }
        // All three outcomes call showUsers, so the list always appears. After a failure, accounts
        // still missing from the cache get no row: blacklist a, b, c with b uncached and a failed
        // fetch shows a and c.
        NIMClient.getService(UserService.class).fetchUserInfo(unknown).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> users) {
                showUsers(accounts);
            }

            @Override
            public void onFailed(int code) {
                showUsers(accounts);
            }

            @Override
            public void onException(Throwable exception) {
                showUsers(accounts);
            }
        });
    }

    private void showUsers(List<String> accounts) {
        // The fetch callback can arrive after the screen has closed, so nothing is drawn then.
        if (isDestroyedCompatible()) {
            return;
        }
        data.clear();
        for (String account : accounts) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            // An account without a cached profile is skipped instead of adding a null row.
            if (user != null) {
                data.add(user);
            }
        }
        refresh();
    }

    private void removeFromBlackList(final UserInfo user) {
        NIMClient.getService(FriendService.class).removeFromBlackList(user.getAccount()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Same guard as in showUsers, since the reply can arrive after the screen closes.
                if (isDestroyedCompatible()) {
                    return;
                }
                T.showShort(BlackListActivity.this, "已移出黑名单");
                data.remove(user);
                refresh();
            }

            @Override
            public void onFailed(int code) {
                // On failure the row stays and the error code is shown.
                T.showShort(BlackListActivity.this, "移出黑名单失败: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                T.showShort(BlackListActivity.this, "移出黑名单失败");
            }
        });
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
