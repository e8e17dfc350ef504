/*
 * Keeps the user's recent chats and shows them sorted by last-message time, newest first. load
 * queries the full list once the view exists. After that, the recent-contact observer merges each
 * changed entry: it removes any entry with the same contact id and session type, appends the new
 * one, then re-sorts. Each row shows an avatar, display name, a one-line summary of the last
 * message, its time and an unread badge capped at 99+. A tap opens the team or P2P chat; a long
 * press offers deletion, which removes the entry in the SDK and locally and asks a parent
 * ImFragment to refresh its unread total.
 */
package com.garravia.mobile.main.fragment.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.garravia.mobile.main.fragment.ImFragment;
import com.garravia.mobile.session.SessionHelper;
import com.garravia.mobile.session.extension.GuessAttachment;
import com.garravia.mobile.session.extension.RedAttachment;
import com.garravia.mobile.session.extension.ShareAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息: the recent chats, newest first, with the last message, its time and the unread count.
 * A tap opens the chat; a long press offers to delete the entry.
 */
public class RecentContactsFragment extends MainTabFragment {

    /**
     * The observer keeps one entry per contact id and session type by removing before it adds.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecentAdapter adapter;
    private TextView emptyView;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            // Replace rather than update in place. For example, a new message in a team chat
            // removes the old entry and appends the new one, and the sort then places it by its
            // new time.
            for (RecentContact recent : changed) {
                removeEntry(recent.getContactId(), recent.getSessionType());
                items.add(recent);
            }
            // Sorting also refreshes the adapter and the empty view when the view exists.
            sortAndShow();
        }
    };

    private final UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Names and avatars are looked up at bind time, so a redraw is enough; items
            // themselves do not change.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public RecentContactsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
        ListView listView = (ListView) root.findViewById(R.id.listview);
        adapter = new RecentAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openChat(items.get(position)));
        // Returning true consumes the long press, so no click fires after it.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmDelete(items.get(position));
            return true;
        });
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so the observers live exactly as long as
        // the view.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        load();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        // Both are cleared so a later sortAndShow, for example from a late query callback, stops
        // at the adapter check.
        adapter = null;
        emptyView = null;
        super.onDestroyView();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // A full load replaces the list rather than merging into it.
                items.clear();
                if (result != null) {
                    items.addAll(result);
                }
                sortAndShow();
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception empty the list, so the empty view shows.
                items.clear();
                sortAndShow();
            }

            @Override
            public void onException(Throwable exception) {
                items.clear();
                sortAndShow();
            }
        });
    }

    private void removeEntry(String contactId, SessionTypeEnum sessionType) {
        // Walks backward so removing index i does not shift entries still to be checked; it
        // removes every match, not just the first.
        for (int i = items.size() - 1; i >= 0; i--) {
            RecentContact item = items.get(i);
            // Both parts must match: a P2P contact and a team with the same id string stay
            // separate entries.
            if (TextUtils.equals(item.getContactId(), contactId) && item.getSessionType() == sessionType) {
                items.remove(i);
            }
        }
    }

    private void sortAndShow() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                // b before a gives descending time, for example times 200 and 100 sort as 200,
                // 100; Long.compare avoids the overflow that subtracting could cause.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        // Items are still sorted without a view, so they are ordered for the next build.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // emptyView is set in onCreateView with the adapter and cleared with it, so the adapter
        // check covers it too.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(RecentContact recent) {
        // Any session type other than Team opens as a P2P chat.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(getActivity(), recent.getContactId());
        } else {
            SessionHelper.startP2PSession(getActivity(), recent.getContactId());
        }
    }

    private void confirmDelete(final RecentContact recent) {
        // Without an activity there is no context to build the dialog in.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(displayName(recent))
                .setItems(new CharSequence[]{"删除该聊天"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes in the SDK, then removes the entry locally at once instead of
                        // waiting for an observer event.
                        NIMClient.getService(MsgService.class).deleteRecentContact2(recent.getContactId(),
                                recent.getSessionType());
                        removeEntry(recent.getContactId(), recent.getSessionType());
                        sortAndShow();
                        // Only a parent that is an ImFragment is told to recount unread messages.
                        if (getParentFragment() instanceof ImFragment) {
                            ((ImFragment) getParentFragment()).refreshUnread();
                        }
                    }
                })
                .show();
    }

    private static String displayName(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            // Team names come from the team cache; every other session type is named from the user
            // cache.
            return TeamDataCache.getInstance().getTeamName(recent.getContactId());
        }
        return NimUserInfoCache.getInstance().getUserDisplayName(recent.getContactId());
    }

    /**
     * The last message as a line of text; in a team, others' messages start with the sender.
     */
    private static String lastContent(RecentContact recent) {
        MsgAttachment attachment = recent.getAttachment();
        String text;
        // Known custom attachments are checked first, any other attachment gets a generic tag, and
        // only plain messages use the text content. For example, a RedAttachment titled "Hi" shows
        // "[红包]Hi".
        if (attachment instanceof RedAttachment) {
            text = "[红包]" + nonNull(((RedAttachment) attachment).getTitle());
        } else if (attachment instanceof ShareAttachment) {
            text = "[分享]" + nonNull(((ShareAttachment) attachment).getTitle());
        } else if (attachment instanceof GuessAttachment) {
            text = "[猜拳]";
        } else if (attachment != null) {
            text = "[自定义消息]";
        } else {
            text = nonNull(recent.getContent());
        }
        // The sender prefix is added only in teams and only for someone else's message. For
        // example, "ok" from a member shown as M reads "M: ok"; own messages and P2P chats show
        // the bare text.
        String from = recent.getFromAccount();
        if (recent.getSessionType() == SessionTypeEnum.Team && !TextUtils.isEmpty(from)
                && !from.equals(NimUIKit.getAccount())) {
            text = TeamDataCache.getInstance().getTeamMemberDisplayName(recent.getContactId(), from) + ": " + text;
        }
        return text;
    }

    private static String nonNull(String s) {
        // Keeps a null title or content from appearing as the text "null" when concatenated.
        return s == null ? "" : s;
    }

    private final class RecentAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        RecentAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since entries move whenever the list is re-sorted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_recent_contact, parent, false);
                holder = new RowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;
        }
    }

    /**
     * Static, so it uses only the static displayName and lastContent and holds no reference to the
     * fragment.
     */
    private static final class RowHolder {
        final HeadImageView head;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;

        RowHolder(View root) {
            head = (HeadImageView) root.findViewById(R.id.head_image);
            name = (TextView) root.findViewById(R.id.name);
            content = (TextView) root.findViewById(R.id.content);
            time = (TextView) root.findViewById(R.id.time);
            unread = (TextView) root.findViewById(R.id.unread);
        }

        void bind(RecentContact recent) {
            if (recent.getSessionType() == SessionTypeEnum.Team) {
                // Team rows call loadAvatar with null; P2P rows load the contact's own avatar.
                head.loadAvatar(null);
            } else {
                head.loadBuddyAvatar(recent.getContactId());
            }
            name.setText(displayName(recent));
            content.setText(lastContent(recent));
            // recent.getTime() is the same value the list is sorted by, so the shown times run
            // newest first.
            time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
            int count = recent.getUnreadCount();
            // Zero hides the badge and anything above 99 shows as 99+, for example 150 shows 99+
            // and 7 shows 7.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
