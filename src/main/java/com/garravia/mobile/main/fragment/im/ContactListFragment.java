/*
 * Shows the IM contacts page as one flat list: two create-team actions, a labelled group of the
 * user's teams, then a labelled group of friends. Teams are fetched asynchronously into teams on
 * resume and when the page becomes current, while friends are read synchronously on each rebuild.
 * buildRows recomputes rows from both and refreshes the adapter, and observers for friend and
 * user-info changes also trigger it while the view exists. Taps go through onRowClick, which opens
 * a team or P2P chat, or starts the contact selector with a request code carried in the row's id.
 */
package com.garravia.mobile.main.fragment.im;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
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

    /**
     * Member limits passed to the contact selector: 50 for a plain discussion group, 200 for an
     * advanced team.
     */
    private static final int NORMAL_TEAM_CAPACITY = 50;
    private static final int ADVANCED_TEAM_CAPACITY = 200;

    /**
     * Row kinds; the adapter folds these four into only two view types, labels versus everything
     * else.
     */
    private static final int TYPE_ACTION = 0;
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_TEAM = 2;
    private static final int TYPE_FRIEND = 3;

    /**
     * One list entry. For actions id holds the request code as text, for teams the team id, and
     * for friends the account; labels have a null id.
     */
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

    /**
     * Rebuilt from scratch by buildRows each time; the adapter and the click listener index
     * straight into it.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Last result of queryTeamList; emptied on failure, so the page then shows zero teams rather
     * than a stale list.
     */
    private final List<Team> teams = new ArrayList<>();
    private ContactAdapter adapter;

    private final Observer<FriendChangedNotify> friendObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            // Any friend change rebuilds the whole list, which also rereads the friend accounts.
            buildRows();
        }
    };

    private final UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Rebuilt so friend rows pick up new display names, which are copied into row text at
            // build time.
            buildRows();
        }
    };

    public ContactListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_contact_list, container, false);
        adapter = new ContactAdapter(inflater);
        listView.setAdapter(adapter);
        // Positions map one to one onto rows; label rows are disabled by the adapter, so taps on
        // them do nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(rows.get(position)));
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so the observers live exactly as long as
        // the view.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendObserver, true);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        // The first build shows the actions and friends at once; teams fill in when the loadTeams
        // started by onResume returns.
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
        // The view may not exist yet; the null adapter marks that, and onResume loads the teams
        // once it does.
        if (adapter != null) {
            loadTeams();
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendObserver, false);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        // Cleared so a rebuild arriving later, such as a late team-query callback, skips notifying
        // a detached adapter.
        adapter = null;
        super.onDestroyView();
    }

    private void loadTeams() {
        // The callback may land after onDestroyView; it still updates teams and rows, and
        // buildRows guards the adapter.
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
                // Failure and exception both empty the team list instead of keeping the previous
                // one.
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
        // The request code is stored as text in id and parsed back in onRowClick, so these ids
        // must stay numeric.
        rows.add(new Row(TYPE_ACTION, String.valueOf(REQUEST_CODE_NORMAL), "创建讨论组"));
        rows.add(new Row(TYPE_ACTION, String.valueOf(REQUEST_CODE_ADVANCED), "创建高级群"));
        // The label embeds the current count, for example three teams give 群聊（3）.
        rows.add(new Row(TYPE_LABEL, null, "群聊（" + teams.size() + "）"));
        for (Team team : teams) {
            // A team with an empty name is labelled with its id instead.
            rows.add(new Row(TYPE_TEAM, team.getId(), TextUtils.isEmpty(team.getName()) ? team.getId() : team.getName()));
        }
        // Read synchronously on every rebuild, unlike teams, which come from the asynchronous
        // query.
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
        // The tap can arrive while the fragment is detached; without an activity there is nothing
        // to start a chat or the selector from.
        if (getActivity() == null) {
            return;
        }
        switch (row.type) {
            case TYPE_ACTION:
                // id is "1" or "2" here, giving REQUEST_CODE_NORMAL or REQUEST_CODE_ADVANCED.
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
        // Any code other than REQUEST_CODE_ADVANCED counts as a normal group, for example 1 gives
        // capacity 50 and the 创建讨论组 title.
        boolean advanced = requestCode == REQUEST_CODE_ADVANCED;
        ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(null,
                advanced ? ADVANCED_TEAM_CAPACITY : NORMAL_TEAM_CAPACITY);
        option.title = advanced ? "创建高级群" : "创建讨论组";
        NimUIKit.startContactSelector(getActivity(), option, requestCode);
    }

    private final class ContactAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        ContactAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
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
            // Labels use item_contact_label and all other rows share item_contact, so a recycled
            // view is only reused for a row of the same layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Must agree with getView's branch on TYPE_LABEL, or a recycled convertView could be
            // cast to the wrong layout.
            return rows.get(position).type == TYPE_LABEL ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Labels are headers only; disabled rows get no click or selection.
            return rows.get(position).type != TYPE_LABEL;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = rows.get(position);
            if (row.type == TYPE_LABEL) {
                // The label layout's root is itself a TextView, so the recycled view is cast
                // directly.
                TextView label = (TextView) convertView;
                if (label == null) {
                    label = (TextView) inflater.inflate(R.layout.item_contact_label, parent, false);
                }
                label.setText(row.text);
                return label;
            }
            ItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_contact, parent, false);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Every branch sets both visibility and typeface, because friend, team and action rows
            // share recycled views.
            if (row.type == TYPE_FRIEND) {
                holder.head.setVisibility(View.VISIBLE);
                holder.head.loadBuddyAvatar(row.id);
                holder.name.setTypeface(Typeface.DEFAULT);
            } else if (row.type == TYPE_TEAM) {
                holder.head.setVisibility(View.VISIBLE);
                // Team rows call loadAvatar with null rather than a team picture, so a recycled
                // friend row's avatar call is replaced.
                holder.head.loadAvatar(null);
                holder.name.setTypeface(Typeface.DEFAULT);
            } else {
                // Action rows hide the avatar and use bold text to stand apart from teams and
                // friends.
                holder.head.setVisibility(View.GONE);
                holder.name.setTypeface(Typeface.DEFAULT_BOLD);
            }
            holder.name.setText(row.text);
            return convertView;
        }

        private final class ItemHolder {
            final HeadImageView head;
            final TextView name;

            ItemHolder(View root) {
                head = (HeadImageView) root.findViewById(R.id.head_image);
                name = (TextView) root.findViewById(R.id.name);
            }
        }
    }
}
