// Stand-in for the NetEase IM cloud: an in-process, in-memory IM store. It keeps accounts, user
// profiles, friends, pending friend requests, the blacklist, mute flags, teams and their members,
// the messages of every session, recent sessions and chat rooms, and implements the NIM SDK
// services on them (NIMClient.getService); a sent message is delivered to its recipients'
// accounts. Requests are answered and observers called on the main thread. The public "hooks"
// stand for the other side of the cloud (other accounts, the server), for tests and the start
// command.
package com.netease.nimlib.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class LocalImServer {

    /** Failure codes of the local store. */
    public static final int CODE_NOT_LOGGED_IN = 1000;
    public static final int CODE_BAD_LOGIN = 302;
    public static final int CODE_BAD_PARAM = 414;
    public static final int CODE_NOT_TEAM_MEMBER = 802;
    public static final int CODE_TEAM_NOT_EXIST = 803;
    public static final int CODE_NOT_IN_ROOM = 13002;

    /** Intent extra holding the IMMessage of a tapped message notification. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    private static final String CHANNEL_ID = "nim_message";
    private static final int FOLDED_NOTIFY_ID = 0x4e494d;

    private static LocalImServer instance;

    public static synchronized LocalImServer get() {
        if (instance == null) {
            instance = new LocalImServer();
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, Object> services = new HashMap<>();

    private Context context;
    private SDKOptions options;
    private boolean notificationEnabled = true;
    private StatusBarNotificationConfig notificationConfig;

    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;
    private int kickedClientType;
    private String chattingSessionKey;
    private int nextTeamId = 100001;

    private final Map<String, AccountData> accountData = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new ArrayList<>();
    private final List<Observer<FriendChangedNotify>> friendObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<List<NimUserInfo>>> userObservers = new ArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomObservers = new ArrayList<>();

    private LocalImServer() {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserver.class, new AuthObserve());
        services.put(FriendService.class, new Friends());
        services.put(FriendServiceObserve.class, new FriendsObserve());
        services.put(MsgService.class, new Messages());
        services.put(MsgServiceObserve.class, new MessagesObserve());
        services.put(TeamService.class, new Teams());
        services.put(UserService.class, new Users());
        services.put(UserServiceObserve.class, new UsersObserve());
        services.put(ChatRoomService.class, new Rooms());
        services.put(ChatRoomServiceObserver.class, new RoomsObserve());
    }

    // ------------------------------------------------------------------ SDK entry (NIMClient)

    public synchronized void init(Context context, SDKOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        if (options != null && options.statusBarNotificationConfig != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no local IM service for " + clazz.getName());
        }
        return (T) service;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized void setNotificationEnabled(boolean on) {
        notificationEnabled = on;
    }

    public synchronized void setNotificationConfig(StatusBarNotificationConfig config) {
        if (config != null) {
            notificationConfig = config;
        }
    }

    /** Login with a saved LoginInfo at start-up (NIMClient.init); empty values are ignored. */
    public synchronized void autoLogin(LoginInfo info) {
        // As with AuthService.login here, the token is only checked for being non-empty, whereas
        // the SDK's auto-login has the server verify the saved token.
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            doLogin(info.getAccount());
        }
    }

    // ------------------------------------------------------------------ state used by UIKit

    /** The logged-in account, or null. */
    public synchronized String getAccount() {
        return account;
    }

    public synchronized boolean isLoggedIn() {
        return account != null;
    }

    public synchronized boolean isSyncCompleted() {
        return account != null && syncStatus == LoginSyncStatus.SYNC_COMPLETED;
    }

    /**
     * The session shown on screen: its incoming messages are not counted as unread and not
     * notified. Null clears it.
     */
    public synchronized void setChattingSession(String sessionId, SessionTypeEnum type) {
        chattingSessionKey = sessionId == null ? null : key(sessionId, type);
        if (sessionId != null) {
            clearUnread(sessionId, type);
        }
    }

    /** The session's messages, oldest first (empty when not logged in). */
    public synchronized List<IMMessage> getMessages(String sessionId, SessionTypeEnum type) {
        AccountData data = current();
        if (data == null) {
            return new ArrayList<>();
        }
        List<Msg> list = data.messages.get(key(sessionId, type));
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(list);
    }

    /** A new outgoing message from the logged-in account (MessageBuilder). */
    public synchronized IMMessage newMessage(String sessionId, SessionTypeEnum type, String from, String text,
                                             MsgAttachment attachment) {
        return new Msg(sessionId, type, from == null ? account : from, text, attachment,
                from == null || from.equals(account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
    }

    public synchronized IMMessage newChatRoomMessage(String roomId, String from, String text) {
        return new RoomMsg(roomId, from == null ? account : from, text,
                from == null || from.equals(account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
    }

    // ------------------------------------------------------------------ hooks (the other side)

    /** Forgets everything (all accounts, users, teams, rooms, observers); for tests. */
    public synchronized void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        account = null;
        status = StatusCode.UNLOGIN;
        syncStatus = LoginSyncStatus.NO_BEGIN;
        kickedClientType = 0;
        chattingSessionKey = null;
        nextTeamId = 100001;
        notificationEnabled = true;
        accountData.clear();
        users.clear();
        teams.clear();
        rooms.clear();
        statusObservers.clear();
        syncObservers.clear();
        friendObservers.clear();
        receiveObservers.clear();
        recentObservers.clear();
        userObservers.clear();
        roomObservers.clear();
    }

    /** The other account accepts the friend request the logged-in account sent it. */
    public synchronized boolean acceptFriendRequest(String fromAccount) {
        AccountData data = current();
        if (data == null || !data.pendingRequests.containsKey(fromAccount)) {
            return false;
        }
        data.pendingRequests.remove(fromAccount);
        data.friends.add(fromAccount);
        emit(friendObservers, new FriendChangedNotify(Collections.singletonList(fromAccount),
                Collections.<String>emptyList()));
        return true;
    }

    /** Accounts the logged-in account has sent a friend request to, still waiting. */
    public synchronized List<String> getPendingFriendRequests() {
        AccountData data = current();
        return data == null ? new ArrayList<String>() : new ArrayList<>(data.pendingRequests.keySet());
    }

    /**
     * Another account sends a text message into a session of the logged-in account (P2P: the
     * sessionId is the sender's account). Returns the message, or null when it was dropped (not
     * logged in, sender blacklisted).
     */
    public IMMessage deliverMessage(String sessionId, SessionTypeEnum type, String fromAccount, String text) {
        return deliver(sessionId, type, fromAccount, text, null);
    }

    /** As deliverMessage, with a custom attachment. */
    public IMMessage deliverCustomMessage(String sessionId, SessionTypeEnum type, String fromAccount,
                                          MsgAttachment attachment) {
        return deliver(sessionId, type, fromAccount, "", attachment);
    }

    /**
     * Another client logs in with this account: this client is logged out and observers get
     * KICK_BY_OTHER_CLIENT (wontAutoLogin() true); getKickedClientType() returns clientType.
     */
    public synchronized boolean kick(int clientType) {
        if (account == null) {
            return false;
        }
        kickedClientType = clientType;
        leaveSession();
        setStatus(StatusCode.KICK_BY_OTHER_CLIENT);
        return true;
    }

    /** The server sets an account's profile (name, avatar URL). */
    public synchronized NimUserInfo putUserInfo(String userAccount, String name, String avatar) {
        User user = users.get(userAccount);
        if (user == null) {
            user = new User(userAccount);
            users.put(userAccount, user);
        }
        user.name = name;
        user.avatar = avatar;
        emit(userObservers, Collections.<NimUserInfo>singletonList(user));
        return user;
    }

    /**
     * The server has a team (for instance an activity's group): creates or replaces it. The
     * logged-in account is not added unless it is in members.
     */
    public synchronized Team addTeam(String tid, String name, TeamTypeEnum type, String creator, List<String> members) {
        TeamImpl team = new TeamImpl(tid, name, type == null ? TeamTypeEnum.Advanced : type, creator);
        if (creator != null) {
            team.members.add(creator);
        }
        if (members != null) {
            team.members.addAll(members);
        }
        teams.put(tid, team);
        return team;
    }

    /** The server has a chat room with this name: creates it or renames it. */
    public synchronized ChatRoomInfo createChatRoom(String roomId, String name) {
        Room room = room(roomId);
        room.name = name;
        return room;
    }

    /** Another account posts a text message in a chat room; null when the room is unknown. */
    public synchronized ChatRoomMessage deliverChatRoomMessage(String roomId, String fromAccount, String text) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return null;
        }
        RoomMsg msg = new RoomMsg(roomId, fromAccount, text, MsgDirectionEnum.In);
        room.online.add(fromAccount);
        room.messages.add(msg);
        if (account != null && room.online.contains(account)) {
            emit(roomObservers, Collections.<ChatRoomMessage>singletonList(msg));
        }
        return msg;
    }

    // ------------------------------------------------------------------ internals

    private static String key(String sessionId, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.None : type).name() + "/" + sessionId;
    }

    private AccountData current() {
        return account == null ? null : data(account);
    }

    /** The data of an account, made empty on first use. */
    private AccountData data(String who) {
        AccountData data = accountData.get(who);
        if (data == null) {
            data = new AccountData();
            accountData.put(who, data);
        }
        return data;
    }

    private AccountData requireLogin() {
        AccountData data = current();
        if (data == null) {
            throw new Failure(CODE_NOT_LOGGED_IN);
        }
        return data;
    }

    private User user(String userAccount) {
        User user = users.get(userAccount);
        if (user == null) {
            user = new User(userAccount);
            users.put(userAccount, user);
        }
        return user;
    }

    private Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    private void doLogin(String newAccount) {
        account = newAccount;
        kickedClientType = 0;
        user(newAccount);
        // Observers get LOGINED at once, without the CONNECTING and LOGINING states that the SDK
        // reports while it reaches the server.
        setStatus(StatusCode.LOGINED);
        syncStatus = LoginSyncStatus.BEGIN_SYNC;
        emit(syncObservers, LoginSyncStatus.BEGIN_SYNC);
        // Nothing has to be fetched; the sync ends on the next turn of the main loop.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalImServer.this) {
                    if (account != null && syncStatus == LoginSyncStatus.BEGIN_SYNC) {
                        syncStatus = LoginSyncStatus.SYNC_COMPLETED;
                        emit(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
                    }
                }
            }
        });
    }

    private void leaveSession() {
        for (Room room : rooms.values()) {
            room.online.remove(account);
        }
        account = null;
        chattingSessionKey = null;
        syncStatus = LoginSyncStatus.NO_BEGIN;
    }

    private void setStatus(StatusCode code) {
        status = code;
        emit(statusObservers, code);
    }

    private synchronized IMMessage deliver(String sessionId, SessionTypeEnum type, String from, String text,
                                           MsgAttachment attachment) {
        return deliver(account, sessionId, type, from, text, attachment);
    }

    /**
     * An incoming message into the account data of to (its session sessionId); observers and
     * notifications only when to is the logged-in account.
     */
    private synchronized IMMessage deliver(String to, String sessionId, SessionTypeEnum type, String from,
                                           String text, MsgAttachment attachment) {
        if (to == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(from)) {
            return null;
        }
        AccountData data = data(to);
        if (type == SessionTypeEnum.P2P) {
            if (data.blacklist.contains(from)) {
                return null;
            }
        } else if (type == SessionTypeEnum.Team) {
            TeamImpl team = teams.get(sessionId);
            if (team == null || !team.members.contains(to)) {
                return null;
            }
            team.members.add(from);
        } else {
            return null;
        }
        Msg msg = new Msg(sessionId, type, from, text, attachment, MsgDirectionEnum.In);
        boolean online = to.equals(account);
        boolean chatting = online && key(sessionId, type).equals(chattingSessionKey);
        store(data, msg, chatting ? 0 : 1);
        if (!online) {
            return msg;
        }
        emit(receiveObservers, Collections.<IMMessage>singletonList(msg));
        if (!chatting) {
            try {
                notifyMessage(data, msg);
            } catch (RuntimeException e) {
                // a notification that cannot be posted does not stop the delivery
            }
        }
        return msg;
    }

    private void store(AccountData data, Msg msg, int unreadDelta) {
        String k = key(msg.sessionId, msg.sessionType);
        List<Msg> list = data.messages.get(k);
        if (list == null) {
            list = new ArrayList<>();
            data.messages.put(k, list);
        }
        list.add(msg);
        Recent recent = data.recents.remove(k);
        if (recent == null) {
            recent = new Recent(msg.sessionId, msg.sessionType);
        }
        recent.last = msg;
        recent.unread += unreadDelta;
        data.recents.put(k, recent);
        if (data != accountData.get(account)) {
            return;
        }
        emit(recentObservers, Collections.<RecentContact>singletonList(recent.copy()));
    }

    private synchronized void clearUnread(String sessionId, SessionTypeEnum type) {
        AccountData data = current();
        if (data == null) {
            return;
        }
        Recent recent = data.recents.get(key(sessionId, type));
        if (recent != null && recent.unread != 0) {
            recent.unread = 0;
            emit(recentObservers, Collections.<RecentContact>singletonList(recent.copy()));
        }
    }

    /** Posts a status bar notification for a received message when notifications are on. */
    private void notifyMessage(AccountData data, Msg msg) {
        StatusBarNotificationConfig config = notificationConfig;
        // Only notificationEntrance, notificationFolded and notificationSmallIconId are read from
        // StatusBarNotificationConfig; ring, vibrate, LED and do-not-disturb settings, which the
        // SDK applies, have no effect here.
        if (context == null || !notificationEnabled || config == null || config.notificationEntrance == null) {
            return;
        }
        if (msg.sessionType == SessionTypeEnum.P2P && data.muted.contains(msg.from)) {
            return;
        }
        String nick = user(msg.from).getName();
        String title = nick;
        if (msg.sessionType == SessionTypeEnum.Team) {
            title = teams.get(msg.sessionId).getName();
        }
        String content = null;
        MessageNotifierCustomization custom = options == null ? null : options.messageNotifierCustomization;
        if (custom != null) {
            content = custom.makeNotifyContent(nick, msg);
        }
        if (content == null) {
            content = msg.attachment != null ? nick + ": [自定义消息]" : nick + ": " + msg.content;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = config.notificationFolded ? FOLDED_NOTIFY_ID : key(msg.sessionId, msg.sessionType).hashCode();
        Intent intent = new Intent(context, config.notificationEntrance);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId
                : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(msg.time)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }

    /** Calls the observers with the event on the main thread. */
    private <T> void emit(final List<Observer<T>> observers, final T event) {
        final List<Observer<T>> copy = new ArrayList<>(observers);
        if (copy.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : copy) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        synchronized (get()) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }
    }

    // ------------------------------------------------------------------ data

    private static final class AccountData {
        final Set<String> friends = new LinkedHashSet<>();
        final Map<String, String> pendingRequests = new LinkedHashMap<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Map<String, List<Msg>> messages = new HashMap<>();
        final LinkedHashMap<String, Recent> recents = new LinkedHashMap<>();
    }

    /** A message of a P2P or team session. */
    private static class Msg implements IMMessage {
        final String uuid = UUID.randomUUID().toString();
        final String sessionId;
        final SessionTypeEnum sessionType;
        final String from;
        String content;
        final long time = System.currentTimeMillis();
        final MsgDirectionEnum direct;
        final MsgAttachment attachment;

        Msg(String sessionId, SessionTypeEnum sessionType, String from, String content, MsgAttachment attachment,
            MsgDirectionEnum direct) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.from = from;
            this.content = content == null ? "" : content;
            this.attachment = attachment;
            this.direct = direct;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content == null ? "" : content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IMMessage && uuid.equals(((IMMessage) o).getUuid());
        }

        @Override
        public int hashCode() {
            return uuid.hashCode();
        }
    }

    private static final class RoomMsg extends Msg implements ChatRoomMessage {
        RoomMsg(String roomId, String from, String content, MsgDirectionEnum direct) {
            super(roomId, SessionTypeEnum.ChatRoom, from, content, null, direct);
        }
    }

    private static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum type;
        Msg last;
        int unread;

        Recent(String contactId, SessionTypeEnum type) {
            this.contactId = contactId;
            this.type = type;
        }

        Recent copy() {
            Recent copy = new Recent(contactId, type);
            copy.last = last;
            copy.unread = unread;
            return copy;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getFromAccount() {
            return last.from;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.attachment;
        }

        @Override
        public long getTime() {
            return last.time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    private static final class User implements NimUserInfo {
        final String account;
        String name;
        String avatar;

        User(String account) {
            this.account = account;
            this.name = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return TextUtils.isEmpty(name) ? account : name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    private static final class TeamImpl implements Team {
        final String id;
        String name;
        String introduce;
        final TeamTypeEnum type;
        final String creator;
        final Set<String> members = new LinkedHashSet<>();

        TeamImpl(String id, String name, TeamTypeEnum type, String creator) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.creator = creator;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return TextUtils.isEmpty(name) ? id : name;
        }

        @Override
        public String getIntroduce() {
            return introduce;
        }

        @Override
        public TeamTypeEnum getType() {
            return type;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public int getMemberCount() {
            synchronized (get()) {
                return members.size();
            }
        }

        @Override
        public boolean isMyTeam() {
            synchronized (get()) {
                String me = get().account;
                return me != null && members.contains(me);
            }
        }
    }

    private static final class Room implements ChatRoomInfo {
        final String roomId;
        String name;
        final Set<String> online = new LinkedHashSet<>();
        final List<RoomMsg> messages = new ArrayList<>();

        Room(String roomId) {
            this.roomId = roomId;
        }

        @Override
        public String getRoomId() {
            return roomId;
        }

        @Override
        public String getName() {
            return TextUtils.isEmpty(name) ? roomId : name;
        }

        @Override
        public int getOnlineUserCount() {
            synchronized (get()) {
                return online.size();
            }
        }
    }

    // ------------------------------------------------------------------ requests

    /** A request failure with an SDK code. */
    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code) {
            super("code " + code);
            this.code = code;
        }
    }

    private interface Task<T> {
        T run();
    }

    /**
     * One request: the task runs on the next turn of the main loop (unless aborted first), then
     * the callback, if any, gets its outcome.
     */
    private final class Call<T> implements AbortableFuture<T>, Runnable {
        private final Task<T> task;
        private RequestCallback<T> callback;
        private boolean aborted;
        private boolean done;
        private boolean delivered;
        private T result;
        private int code;
        private Throwable error;

        Call(Task<T> task) {
            this.task = task;
            // Each request finishes on the next turn of the main loop, so it can fail only with
            // the codes its task throws; SDK requests go to the server and can also fail on
            // network errors or timeouts.
            mainHandler.post(this);
        }

        @Override
        public void run() {
            synchronized (LocalImServer.this) {
                if (aborted) {
                    return;
                }
                try {
                    result = task.run();
                } catch (Failure failure) {
                    code = failure.code;
                } catch (RuntimeException e) {
                    error = e;
                }
                done = true;
            }
            deliver();
        }

        private void deliver() {
            RequestCallback<T> cb;
            synchronized (LocalImServer.this) {
                if (aborted || delivered || callback == null) {
                    return;
                }
                delivered = true;
                cb = callback;
            }
            if (error != null) {
                cb.onException(error);
            } else if (code != 0) {
                cb.onFailed(code);
            } else {
                cb.onSuccess(result);
            }
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            boolean late;
            synchronized (LocalImServer.this) {
                this.callback = callback;
                late = done;
            }
            if (late) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver();
                    }
                });
            }
        }

        @Override
        public boolean abort() {
            synchronized (LocalImServer.this) {
                if (done || aborted) {
                    return false;
                }
                aborted = true;
                mainHandler.removeCallbacks(this);
                return true;
            }
        }
    }

    private <T> Call<T> call(Task<T> task) {
        return new Call<>(task);
    }

    // ------------------------------------------------------------------ services

    private final class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            return call(new Task<LoginInfo>() {
                @Override
                public LoginInfo run() {
                    // Any non-empty account and token log in, and doLogin creates an account it
                    // has not seen before; the SDK sends both to the server, which refuses an
                    // unknown account or a wrong token.
                    if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                        throw new Failure(CODE_BAD_LOGIN);
                    }
                    doLogin(info.getAccount());
                    return info;
                }
            });
        }

        @Override
        public void logout() {
            synchronized (LocalImServer.this) {
                if (account != null) {
                    leaveSession();
                    setStatus(StatusCode.UNLOGIN);
                }
            }
        }

        @Override
        public int getKickedClientType() {
            synchronized (LocalImServer.this) {
                return kickedClientType;
            }
        }
    }

    private final class AuthObserve implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(statusObservers, observer, register);
        }

        @Override
        public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
            register(syncObservers, observer, register);
        }
    }

    private final class Friends implements FriendService {
        @Override
        public boolean isMyFriend(String other) {
            synchronized (LocalImServer.this) {
                AccountData data = current();
                return data != null && data.friends.contains(other);
            }
        }

        @Override
        public InvocationFuture<Void> addFriend(final AddFriendData request) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    AccountData data = requireLogin();
                    if (request == null || TextUtils.isEmpty(request.getAccount()) || request.getAccount().equals(account)) {
                        throw new Failure(CODE_BAD_PARAM);
                    }
                    if (request.getVerifyType() == VerifyType.DIRECT_ADD) {
                        data.pendingRequests.remove(request.getAccount());
                        data.friends.add(request.getAccount());
                        emit(friendObservers, new FriendChangedNotify(Collections.singletonList(request.getAccount()),
                                Collections.<String>emptyList()));
                    } else if (!data.friends.contains(request.getAccount())) {
                        data.pendingRequests.put(request.getAccount(), request.getMsg());
                    }
                    return null;
                }
            });
        }

        @Override
        public InvocationFuture<Void> deleteFriend(final String other) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    AccountData data = requireLogin();
                    if (data.friends.remove(other)) {
                        emit(friendObservers, new FriendChangedNotify(Collections.<String>emptyList(),
                                Collections.singletonList(other)));
                    }
                    return null;
                }
            });
        }

        @Override
        public List<String> getFriendAccounts() {
            synchronized (LocalImServer.this) {
                AccountData data = current();
                return data == null ? new ArrayList<String>() : new ArrayList<>(data.friends);
            }
        }

        @Override
        public boolean isInBlackList(String other) {
            synchronized (LocalImServer.this) {
                AccountData data = current();
                return data != null && data.blacklist.contains(other);
            }
        }

        @Override
        public InvocationFuture<Void> addToBlackList(final String other) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    requireLogin().blacklist.add(other);
                    return null;
                }
            });
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(final String other) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    requireLogin().blacklist.remove(other);
                    return null;
                }
            });
        }

        @Override
        public List<String> getBlackList() {
            synchronized (LocalImServer.this) {
                AccountData data = current();
                return data == null ? new ArrayList<String>() : new ArrayList<>(data.blacklist);
            }
        }

        @Override
        public boolean isNeedMessageNotify(String other) {
            synchronized (LocalImServer.this) {
                AccountData data = current();
                return data == null || !data.muted.contains(other);
            }
        }

        @Override
        public InvocationFuture<Void> setMessageNotify(final String other, final boolean notify) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    AccountData data = requireLogin();
                    if (notify) {
                        data.muted.remove(other);
                    } else {
                        data.muted.add(other);
                    }
                    return null;
                }
            });
        }
    }

    private final class FriendsObserve implements FriendServiceObserve {
        @Override
        public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
            register(friendObservers, observer, register);
        }
    }

    private final class Messages implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    AccountData data = requireLogin();
                    if (!(message instanceof Msg) || message instanceof RoomMsg || TextUtils.isEmpty(message.getSessionId())) {
                        throw new Failure(CODE_BAD_PARAM);
                    }
                    Msg msg = (Msg) message;
                    if (msg.sessionType == SessionTypeEnum.Team) {
                        TeamImpl team = teams.get(msg.sessionId);
                        if (team == null) {
                            throw new Failure(CODE_TEAM_NOT_EXIST);
                        }
                        if (!team.members.contains(account)) {
                            throw new Failure(CODE_NOT_TEAM_MEMBER);
                        }
                    } else if (msg.sessionType != SessionTypeEnum.P2P) {
                        throw new Failure(CODE_BAD_PARAM);
                    }
                    List<Msg> list = data.messages.get(key(msg.sessionId, msg.sessionType));
                    if (list == null || !list.contains(msg)) {
                        store(data, msg, 0);
                        if (msg.sessionType == SessionTypeEnum.P2P) {
                            deliver(msg.sessionId, account, msg.sessionType, account, msg.content, msg.attachment);
                        } else {
                            for (String member : new ArrayList<>(teams.get(msg.sessionId).members)) {
                                if (!member.equals(account)) {
                                    deliver(member, msg.sessionId, msg.sessionType, account, msg.content,
                                            msg.attachment);
                                }
                            }
                        }
                    }
                    return null;
                }
            });
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return call(new Task<List<RecentContact>>() {
                @Override
                public List<RecentContact> run() {
                    AccountData data = requireLogin();
                    List<RecentContact> list = new ArrayList<>();
                    for (Recent recent : data.recents.values()) {
                        list.add(0, recent.copy());
                    }
                    return list;
                }
            });
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(final String sessionId, final SessionTypeEnum sessionType) {
            return call(new Task<List<IMMessage>>() {
                @Override
                public List<IMMessage> run() {
                    requireLogin();
                    return getMessages(sessionId, sessionType);
                }
            });
        }

        @Override
        public void deleteRecentContact2(String other, SessionTypeEnum sessionType) {
            synchronized (LocalImServer.this) {
                AccountData data = current();
                if (data != null) {
                    data.recents.remove(key(other, sessionType));
                }
            }
        }

        @Override
        public void clearUnreadCount(String other, SessionTypeEnum sessionType) {
            clearUnread(other, sessionType);
        }

        @Override
        public int getTotalUnreadCount() {
            synchronized (LocalImServer.this) {
                AccountData data = current();
                int total = 0;
                if (data != null) {
                    for (Recent recent : data.recents.values()) {
                        total += recent.unread;
                    }
                }
                return total;
            }
        }
    }

    private final class MessagesObserve implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            register(recentObservers, observer, register);
        }
    }

    private final class Teams implements TeamService {
        @Override
        public InvocationFuture<CreateTeamResult> createTeam(final Map<TeamFieldEnum, Serializable> fields,
                                                             final TeamTypeEnum type, String postscript,
                                                             final List<String> members) {
            return call(new Task<CreateTeamResult>() {
                @Override
                public CreateTeamResult run() {
                    requireLogin();
                    String tid = String.valueOf(nextTeamId++);
                    while (teams.containsKey(tid)) {
                        tid = String.valueOf(nextTeamId++);
                    }
                    Object name = fields == null ? null : fields.get(TeamFieldEnum.Name);
                    TeamImpl team = new TeamImpl(tid, name == null ? null : name.toString(),
                            type == null ? TeamTypeEnum.Normal : type, account);
                    Object introduce = fields == null ? null : fields.get(TeamFieldEnum.Introduce);
                    team.introduce = introduce == null ? null : introduce.toString();
                    // All listed members join at once and no team notification message is added to
                    // the session, whereas the SDK records team events such as invitations as
                    // notification messages.
                    team.members.add(account);
                    if (members != null) {
                        team.members.addAll(members);
                    }
                    if (team.name == null) {
                        StringBuilder sb = new StringBuilder();
                        for (String member : team.members) {
                            if (sb.length() > 0) {
                                sb.append("、");
                            }
                            sb.append(user(member).getName());
                            if (sb.length() > 30) {
                                break;
                            }
                        }
                        team.name = sb.toString();
                    }
                    teams.put(tid, team);
                    return new CreateTeamResult(team);
                }
            });
        }

        @Override
        public InvocationFuture<Team> applyJoinTeam(final String tid, String postscript) {
            return call(new Task<Team>() {
                @Override
                public Team run() {
                    requireLogin();
                    TeamImpl team = tid == null ? null : teams.get(tid);
                    if (team == null) {
                        throw new Failure(CODE_TEAM_NOT_EXIST);
                    }
                    // The account joins at once whatever the team's join mode; in the SDK, an
                    // application to a team whose join mode needs verification waits for an
                    // administrator's approval.
                    team.members.add(account);
                    return team;
                }
            });
        }

        @Override
        public InvocationFuture<Team> searchTeam(final String tid) {
            return call(new Task<Team>() {
                @Override
                public Team run() {
                    // This lookup works without a logged-in account, as queryMemberAccounts does,
                    // while SDK requests to the server need a login.
                    TeamImpl team = tid == null ? null : teams.get(tid);
                    if (team == null) {
                        throw new Failure(CODE_TEAM_NOT_EXIST);
                    }
                    return team;
                }
            });
        }

        @Override
        public InvocationFuture<List<Team>> queryTeamList() {
            return call(new Task<List<Team>>() {
                @Override
                public List<Team> run() {
                    requireLogin();
                    List<Team> list = new ArrayList<>();
                    for (TeamImpl team : teams.values()) {
                        if (team.members.contains(account)) {
                            list.add(team);
                        }
                    }
                    return list;
                }
            });
        }

        @Override
        public InvocationFuture<List<String>> queryMemberAccounts(final String tid) {
            return call(new Task<List<String>>() {
                @Override
                public List<String> run() {
                    TeamImpl team = tid == null ? null : teams.get(tid);
                    if (team == null) {
                        throw new Failure(CODE_TEAM_NOT_EXIST);
                    }
                    return new ArrayList<>(team.members);
                }
            });
        }
    }

    /** The team with this id, or null; for UIKit's TeamDataCache. */
    public synchronized Team getTeam(String tid) {
        return tid == null ? null : teams.get(tid);
    }

    /** The teams the logged-in account is a member of; for UIKit's contact selector. */
    public synchronized List<Team> getMyTeams() {
        List<Team> list = new ArrayList<>();
        if (account != null) {
            for (TeamImpl team : teams.values()) {
                if (team.members.contains(account)) {
                    list.add(team);
                }
            }
        }
        return list;
    }

    private final class Users implements UserService {
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
            return call(new Task<List<NimUserInfo>>() {
                @Override
                public List<NimUserInfo> run() {
                    List<NimUserInfo> list = new ArrayList<>();
                    if (accounts != null) {
                        for (String one : accounts) {
                            if (!TextUtils.isEmpty(one)) {
                                // Any non-empty account gets a profile, made on the spot with the
                                // account as its name; the SDK's fetchUserInfo returns only
                                // accounts that exist on the server.
                                list.add(user(one));
                            }
                        }
                    }
                    return list;
                }
            });
        }

        @Override
        public NimUserInfo getUserInfo(String userAccount) {
            synchronized (LocalImServer.this) {
                return userAccount == null ? null : users.get(userAccount);
            }
        }

        @Override
        public List<NimUserInfo> getAllUserInfo() {
            synchronized (LocalImServer.this) {
                return new ArrayList<NimUserInfo>(users.values());
            }
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    requireLogin();
                    User me = user(account);
                    // Only Name and AVATAR are applied, and every other field such as GENDER,
                    // SIGNATURE or BIRTHDAY is ignored, while the SDK updates all of them.
                    if (fields != null) {
                        if (fields.containsKey(UserInfoFieldEnum.Name)) {
                            Object name = fields.get(UserInfoFieldEnum.Name);
                            me.name = name == null ? null : name.toString();
                        }
                        if (fields.containsKey(UserInfoFieldEnum.AVATAR)) {
                            Object avatar = fields.get(UserInfoFieldEnum.AVATAR);
                            me.avatar = avatar == null ? null : avatar.toString();
                        }
                    }
                    emit(userObservers, Collections.<NimUserInfo>singletonList(me));
                    return null;
                }
            });
        }
    }

    private final class UsersObserve implements UserServiceObserve {
        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            register(userObservers, observer, register);
        }
    }

    private final class Rooms implements ChatRoomService {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(final EnterChatRoomData request) {
            return call(new Task<EnterChatRoomResultData>() {
                @Override
                public EnterChatRoomResultData run() {
                    requireLogin();
                    if (request == null || TextUtils.isEmpty(request.getRoomId())) {
                        throw new Failure(CODE_BAD_PARAM);
                    }
                    // An unknown room id creates the room, whereas the SDK fails to enter a room
                    // the server does not have.
                    Room room = room(request.getRoomId());
                    room.online.add(account);
                    return new EnterChatRoomResultData(room.roomId, room);
                }
            });
        }

        @Override
        public void exitChatRoom(String roomId) {
            synchronized (LocalImServer.this) {
                Room room = roomId == null ? null : rooms.get(roomId);
                if (room != null && account != null) {
                    room.online.remove(account);
                }
            }
        }

        @Override
        public InvocationFuture<Void> sendMessage(final ChatRoomMessage message, boolean resend) {
            return call(new Task<Void>() {
                @Override
                public Void run() {
                    requireLogin();
                    if (!(message instanceof RoomMsg)) {
                        throw new Failure(CODE_BAD_PARAM);
                    }
                    Room room = rooms.get(message.getSessionId());
                    if (room == null || !room.online.contains(account)) {
                        throw new Failure(CODE_NOT_IN_ROOM);
                    }
                    if (!room.messages.contains(message)) {
                        room.messages.add((RoomMsg) message);
                    }
                    return null;
                }
            });
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> queryMessageHistory(final String roomId) {
            return call(new Task<List<ChatRoomMessage>>() {
                @Override
                public List<ChatRoomMessage> run() {
                    Room room = roomId == null ? null : rooms.get(roomId);
                    if (room == null) {
                        throw new Failure(CODE_NOT_IN_ROOM);
                    }
                    return new ArrayList<ChatRoomMessage>(room.messages);
                }
            });
        }
    }

    private final class RoomsObserve implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            register(roomObservers, observer, register);
        }
    }
}
