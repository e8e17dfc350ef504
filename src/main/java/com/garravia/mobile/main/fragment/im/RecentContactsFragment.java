package com.garravia.mobile.main.fragment.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

    private final List<RecentContact> items = new ArrayList<>();
    private RecentAdapter adapter;
    private TextView emptyView;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact recent : changed) {
                removeEntry(recent.getContactId(), recent.getSessionType());
                items.add(recent);
            }
            sortAndShow();
        }
    };

    private final UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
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
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        adapter = new RecentAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(items.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(items.get(position));
                return true;
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setTextColor(0xFF999999);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        load();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        adapter = null;
        emptyView = null;
        super.onDestroyView();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                items.clear();
                if (result != null) {
                    items.addAll(result);
                }
                sortAndShow();
            }

            @Override
            public void onFailed(int code) {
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
        for (int i = items.size() - 1; i >= 0; i--) {
            RecentContact item = items.get(i);
            if (TextUtils.equals(item.getContactId(), contactId) && item.getSessionType() == sessionType) {
                items.remove(i);
            }
        }
    }

    private void sortAndShow() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(getActivity(), recent.getContactId());
        } else {
            SessionHelper.startP2PSession(getActivity(), recent.getContactId());
        }
    }

    private void confirmDelete(final RecentContact recent) {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(displayName(recent))
                .setItems(new CharSequence[]{"删除该聊天"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NIMClient.getService(MsgService.class).deleteRecentContact2(recent.getContactId(),
                                recent.getSessionType());
                        removeEntry(recent.getContactId(), recent.getSessionType());
                        sortAndShow();
                        if (getParentFragment() instanceof ImFragment) {
                            ((ImFragment) getParentFragment()).refreshUnread();
                        }
                    }
                })
                .show();
    }

    private static String displayName(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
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
        String from = recent.getFromAccount();
        if (recent.getSessionType() == SessionTypeEnum.Team && !TextUtils.isEmpty(from)
                && !from.equals(NimUIKit.getAccount())) {
            text = TeamDataCache.getInstance().getTeamMemberDisplayName(recent.getContactId(), from) + ": " + text;
        }
        return text;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private final class RecentAdapter extends BaseAdapter {
        private final Context context;

        RecentAdapter(Context context) {
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            if (convertView == null) {
                holder = new RowHolder(context);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;
        }
    }

    private static final class RowHolder {
        final LinearLayout root;
        final HeadImageView head;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;

        RowHolder(Context context) {
            int pad = dp(context, 12);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);

            head = new HeadImageView(context);
            root.addView(head, new LinearLayout.LayoutParams(dp(context, 44), dp(context, 44)));

            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(0xFF333333);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(name);
            content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            content.setTextColor(0xFF999999);
            content.setSingleLine(true);
            content.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(content);
            root.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(0xFF999999);
            right.addView(time);
            unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setTextColor(0xFFFFFFFF);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(context, 18));
            unread.setPadding(dp(context, 5), 0, dp(context, 5), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFFF3B30);
            badge.setCornerRadius(dp(context, 9));
            unread.setBackground(badge);
            LinearLayout.LayoutParams unreadParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            unreadParams.gravity = Gravity.END;
            unreadParams.topMargin = dp(context, 4);
            right.addView(unread, unreadParams);
            root.addView(right);
        }

        void bind(RecentContact recent) {
            if (recent.getSessionType() == SessionTypeEnum.Team) {
                head.loadAvatar(null);
            } else {
                head.loadBuddyAvatar(recent.getContactId());
            }
            name.setText(displayName(recent));
            content.setText(lastContent(recent));
            time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
            int count = recent.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }

        private static int dp(Context context, float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
