package com.garravia.mobile.main.activity.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.BaseActivity;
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

    private final List<NimUserInfo> data = new ArrayList<>();
    private BlackListAdapter adapter;
    private TextView emptyView;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListActivity.class);
        context.startActivity(intent);
    }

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

    private final UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BlackListAdapter(this, data, delegate, eventListener);
        setContentView(buildView());
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        loadData();
    }

    @Override
    protected void onDestroy() {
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
            if (NimUserInfoCache.getInstance().getUserInfo(account) == null) {
                unknown.add(account);
            }
        }
        if (unknown.isEmpty()) {
            showUsers(accounts);
            return;
        }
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
        if (isDestroyedCompatible()) {
            return;
        }
        data.clear();
        for (String account : accounts) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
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
                if (isDestroyedCompatible()) {
                    return;
                }
                T.showShort(BlackListActivity.this, "已移出黑名单");
                data.remove(user);
                refresh();
            }

            @Override
            public void onFailed(int code) {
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

    private View buildView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFFFFFFF);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(dp(16), dp(14), dp(16), dp(14));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back);
        TextView title = new TextView(this);
        title.setText("黑名单");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(new View(this), new LinearLayout.LayoutParams(dp(56), 1));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(this);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(this);
        emptyView.setText("黑名单为空");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(0xFF999999);
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
