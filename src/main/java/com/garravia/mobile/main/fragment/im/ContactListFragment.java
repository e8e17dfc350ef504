package com.garravia.mobile.main.fragment.im;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: entries to create a team chat, then my teams and my friends. A tap on a team or a friend
 * opens the chat. Creating a team opens the contact selector for MainActivity, which creates the
 * team from its result (TeamCreateHelper).
 */
public class ContactListFragment extends MainTabFragment {

    /**
     * Request codes MainActivity.onActivityResult creates teams for; they must stay equal to its
     * REQUEST_CODE_NORMAL and REQUEST_CODE_ADVANCED.
     */
    private static final int REQUEST_CODE_NORMAL = 1;
    private static final int REQUEST_CODE_ADVANCED = 2;

    private static final int NORMAL_TEAM_CAPACITY = 50;
    private static final int ADVANCED_TEAM_CAPACITY = 200;

    private static final int TYPE_ACTION = 0;
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_TEAM = 2;
    private static final int TYPE_FRIEND = 3;

    private static final class Row {
        final int type;
        final String id;
        final String text;

        Row(int type, String id, String text) {
            this.type = type;
            this.id = id;
            this.text = text;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final List<Team> teams = new ArrayList<>();
    private ContactAdapter adapter;

    private final Observer<FriendChangedNotify> friendObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            buildRows();
        }
    };

    private final UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            buildRows();
        }
    };

    public ContactListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView listView = new ListView(context);
        adapter = new ContactAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(rows.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendObserver, true);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        buildRows();
    }

    @Override
    public void onResume() {
        super.onResume();
        // a team may have been created or joined meanwhile
        loadTeams();
    }

    @Override
    public void onCurrent() {
        if (adapter != null) {
            loadTeams();
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendObserver, false);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        adapter = null;
        super.onDestroyView();
    }

    private void loadTeams() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> result) {
                teams.clear();
                if (result != null) {
                    teams.addAll(result);
                }
                buildRows();
            }

            @Override
            public void onFailed(int code) {
                teams.clear();
                buildRows();
            }

            @Override
            public void onException(Throwable exception) {
                teams.clear();
                buildRows();
            }
        });
    }

    private void buildRows() {
        rows.clear();
        rows.add(new Row(TYPE_ACTION, String.valueOf(REQUEST_CODE_NORMAL), "创建讨论组"));
        rows.add(new Row(TYPE_ACTION, String.valueOf(REQUEST_CODE_ADVANCED), "创建高级群"));
        rows.add(new Row(TYPE_LABEL, null, "群聊（" + teams.size() + "）"));
        for (Team team : teams) {
            rows.add(new Row(TYPE_TEAM, team.getId(), TextUtils.isEmpty(team.getName()) ? team.getId() : team.getName()));
        }
        List<String> friends = NIMClient.getService(FriendService.class).getFriendAccounts();
        rows.add(new Row(TYPE_LABEL, null, "好友（" + friends.size() + "）"));
        for (String account : friends) {
            rows.add(new Row(TYPE_FRIEND, account, NimUserInfoCache.getInstance().getUserDisplayName(account)));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onRowClick(Row row) {
        if (getActivity() == null) {
            return;
        }
        switch (row.type) {
            case TYPE_ACTION:
                startCreateTeam(Integer.parseInt(row.id));
                break;
            case TYPE_TEAM:
                SessionHelper.startTeamSession(getActivity(), row.id);
                break;
            case TYPE_FRIEND:
                SessionHelper.startP2PSession(getActivity(), row.id);
                break;
            default:
                break;
        }
    }

    /**
     * Started from the activity (not this fragment), so the result reaches MainActivity with the
     * request code unchanged.
     */
    private void startCreateTeam(int requestCode) {
        boolean advanced = requestCode == REQUEST_CODE_ADVANCED;
        ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(null,
                advanced ? ADVANCED_TEAM_CAPACITY : NORMAL_TEAM_CAPACITY);
        option.title = advanced ? "创建高级群" : "创建讨论组";
        NimUIKit.startContactSelector(getActivity(), option, requestCode);
    }

    private final class ContactAdapter extends BaseAdapter {
        private final Context context;

        ContactAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type == TYPE_LABEL ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.get(position).type != TYPE_LABEL;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = rows.get(position);
            if (row.type == TYPE_LABEL) {
                TextView label = (TextView) convertView;
                if (label == null) {
                    label = new TextView(context);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    label.setTextColor(0xFF999999);
                    label.setBackgroundColor(0xFFF2F2F2);
                    label.setPadding(dp(12), dp(6), dp(12), dp(6));
                }
                label.setText(row.text);
                return label;
            }
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder(context);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            if (row.type == TYPE_FRIEND) {
                holder.head.setVisibility(View.VISIBLE);
                holder.head.loadBuddyAvatar(row.id);
                holder.name.setTypeface(Typeface.DEFAULT);
            } else if (row.type == TYPE_TEAM) {
                holder.head.setVisibility(View.VISIBLE);
                holder.head.loadAvatar(null);
                holder.name.setTypeface(Typeface.DEFAULT);
            } else {
                holder.head.setVisibility(View.GONE);
                holder.name.setTypeface(Typeface.DEFAULT_BOLD);
            }
            holder.name.setText(row.text);
            return convertView;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        private final class ItemHolder {
            final LinearLayout root;
            final HeadImageView head;
            final TextView name;

            ItemHolder(Context context) {
                root = new LinearLayout(context);
                root.setOrientation(LinearLayout.HORIZONTAL);
                root.setGravity(Gravity.CENTER_VERTICAL);
                root.setPadding(dp(12), dp(10), dp(12), dp(10));
                head = new HeadImageView(context);
                LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(dp(40), dp(40));
                headParams.rightMargin = dp(12);
                root.addView(head, headParams);
                name = new TextView(context);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                name.setTextColor(0xFF333333);
                name.setSingleLine(true);
                name.setEllipsize(TextUtils.TruncateAt.END);
                name.setMinHeight(dp(40));
                name.setGravity(Gravity.CENTER_VERTICAL);
                root.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
