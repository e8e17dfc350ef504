/*
 * Enters one IM chat room, keeps its messages in the items list, and lets the user post text to
 * it. onCreate reads the room id, builds the views, registers for EventBus and starts enterRoom,
 * an abortable request shown under a cancellable progress dialog. When entry succeeds, the screen
 * keeps the room info, starts listening for incoming messages, loads the history and enables
 * sending. Incoming, history and own sent messages all land in items; the adapter draws straight
 * from that list. The entered flag gates both sending and leaving, and onDestroy calls off a
 * pending entry before leaving the room.
 */
package com.garravia.mobile.chatroom.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.event.CloseVideoEvent;
import com.garravia.mobile.utils.T;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间: enters the IM chat room roomId and shows its name, the number of people in it, its
 * messages and an input to post text. Leaving the screen leaves the room. The live video picture
 * itself is not shown here. Closes on CloseVideoEvent (logout, kick-out).
 */
public class ChatRoomActivity extends BaseActivity {

    /**
     * Intent extra key, written by start and read back in onCreate.
     */
    private static final String EXTRA_ROOM_ID = "ROOM_ID";

    /**
     * Non-empty once onCreate gets past its check; passed to every room call and compared with
     * each message's session id in append.
     */
    private String roomId;
    /**
     * True only between a successful entry and leaveRoom; it keeps leaveRoom from exiting a room
     * that was never entered.
     */
    private boolean entered;
    /**
     * Non-null only while the entry request is pending; every callback, the dialog's cancel and
     * onDestroy set it back to null.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    /**
     * Set once on entry and used for the title and the online count; nothing in this class
     * refreshes it later.
     */
    private ChatRoomInfo roomInfo;

    /**
     * Messages in display order. append and the merge in loadHistory skip any uuid already
     * present.
     */
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private TextView titleView;
    private TextView onlineView;
    private EditText inputView;
    private Button sendButton;

    public static void start(Context context, String roomId) {
        Intent intent = new Intent();
        intent.setClass(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }

    /**
     * Registered only after entry succeeds and unregistered in leaveRoom, so this same instance is
     * needed to stop listening. Each message goes through append, which drops those of other rooms
     * and duplicates.
     */
    private final Observer<List<ChatRoomMessage>> incomingObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                append(message);
            }
            updateOnlineCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        setContentView(R.layout.activity_chat_room);
        initViews();
        // The views exist before this check, so the early finish still has a layout; returning
        // here skips registration and entry, which leaves onDestroy nothing to undo.
        if (TextUtils.isEmpty(roomId)) {
            T.showShort(this, "参数错误:roomId");
            finish();
            return;
        }
        // Registered before entering, so a CloseVideoEvent that arrives while entry is pending
        // still closes the screen.
        EventBus.getDefault().register(this);
        enterRoom();
    }

    @Override
    protected void onDestroy() {
        // The early-finish path in onCreate never registered, so this check is needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (enterRequest != null) {
            // still entering: the request is called off together with its progress dialog
            enterRequest.abort();
            enterRequest = null;
            DialogMaker.dismissProgressDialog();
        }
        // Runs after the abort; it does nothing unless entry had succeeded.
        leaveRoom();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseVideoEvent event) {
        finish();
    }

    private void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // With no logged-in account no nick is set, and the room uses whatever the server gives.
        String account = NimUIKit.getAccount();
        if (!TextUtils.isEmpty(account)) {
            data.setNick(NimUserInfoCache.getInstance().getUserDisplayName(account));
        }
        // The dialog is cancellable: cancelling aborts the pending request and closes the screen.
        DialogMaker.showProgressDialog(this, null, "正在进入直播间...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    enterRequest = null;
                }
                finish();
            }
        });
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Cleared first, so onDestroy does not abort a request that has already finished.
                enterRequest = null;
                DialogMaker.dismissProgressDialog();
                if (isDestroyedCompatible() || isFinishing()) {
                    // the room was entered after the screen closed: leave it again
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    return;
                }
                // Set before the observer is registered, so a later leaveRoom unregisters it and
                // exits the room.
                entered = true;
                roomInfo = result.getRoomInfo();
                showRoomInfo();
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingObserver, true);
                // Started after the observer is registered, so messages that arrive during the
                // query are already in items and get merged.
                loadHistory();
                sendButton.setEnabled(true);
            }

            @Override
            public void onFailed(int code) {
                // entered stays false on failure, so leaveRoom in onDestroy does nothing.
                enterRequest = null;
                DialogMaker.dismissProgressDialog();
                T.showShort(ChatRoomActivity.this, "进入直播间失败: " + code);
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                enterRequest = null;
                DialogMaker.dismissProgressDialog();
                T.showShort(ChatRoomActivity.this, "进入直播间失败");
                finish();
            }
        });
    }

    private void leaveRoom() {
        if (!entered) {
            return;
        }
        // Reset first, so a second call returns at once.
        entered = false;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingObserver, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    private void loadHistory() {
        NIMClient.getService(ChatRoomService.class).queryMessageHistory(roomId)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> messages) {
                        // The answer can come after the screen has closed.
                        if (isDestroyedCompatible()) {
                            return;
                        }
                        // messages that came in meanwhile stay after the history
                        List<ChatRoomMessage> received = new ArrayList<>(items);
                        // Example: live message C arrived first, so items is [C]; the history
                        // answers [A, B, C]; items becomes [A, B, C], and the live C is skipped
                        // because its uuid is already there.
                        items.clear();
                        items.addAll(messages);
                        for (ChatRoomMessage message : received) {
                            if (!contains(message)) {
                                items.add(message);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        scrollToEnd();
                    }

                    // A failed history query is ignored; the list keeps the live messages it
                    // already has.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void sendText() {
        // Trimmed, so input made only of whitespace sends nothing.
        final String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!entered) {
            T.showShort(this, "尚未进入直播间");
            return;
        }
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        // The input is cleared before the server answers; on failure only a toast follows.
        inputView.setText("");
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The message is added only once the server accepts it; the uuid check in append
                // drops it if the same message shows up again.
                append(message);
            }

            @Override
            public void onFailed(int code) {
                T.showShort(ChatRoomActivity.this, "发送失败: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                T.showShort(ChatRoomActivity.this, "发送失败");
            }
        });
    }

    private void append(ChatRoomMessage message) {
        // Drops null messages, anything that arrives after destroy, messages of another session,
        // and uuids already listed.
        if (message == null || isDestroyedCompatible() || !roomId.equals(message.getSessionId()) || contains(message)) {
            return;
        }
        items.add(message);
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    /**
     * A linear scan by uuid, run once for each message appended or merged.
     */
    private boolean contains(ChatRoomMessage message) {
        for (ChatRoomMessage item : items) {
            if (item.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void scrollToEnd() {
        if (!items.isEmpty()) {
            // Selecting the last index scrolls the newest message into view.
            listView.setSelection(items.size() - 1);
        }
    }

    private void showRoomInfo() {
        String name = roomInfo == null ? null : roomInfo.getName();
        // An empty or missing name falls back to a fixed title.
        titleView.setText(TextUtils.isEmpty(name) ? "直播间" : name);
        updateOnlineCount();
    }

    private void updateOnlineCount() {
        // Before entry there is no room info, so the text is left as the layout has it.
        if (roomInfo != null) {
            onlineView.setText("在线 " + roomInfo.getOnlineUserCount() + " 人");
        }
    }

    private String senderName(ChatRoomMessage message) {
        String from = message.getFromAccount();
        // The user's own messages are labelled "我"; all others use the cached display name.
        if (from != null && from.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return NimUserInfoCache.getInstance().getUserDisplayName(from);
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        titleView = (TextView) findViewById(R.id.title);
        onlineView = (TextView) findViewById(R.id.online);
        inputView = (EditText) findViewById(R.id.et_content);
        sendButton = (Button) findViewById(R.id.submit_btn);
        sendButton.setOnClickListener(v -> sendText());
        listView = (ListView) findViewById(R.id.listview);
        // The adapter reads items directly, so each change to items needs notifyDataSetChanged, as
        // append and loadHistory both call.
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * One line per message: "sender: text".
     */
    private final class MessageAdapter extends BaseAdapter {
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
            // Recycles convertView, so the root of item_chat_room_message must be a TextView.
            TextView text = (TextView) convertView;
            if (text == null) {
                text = (TextView) getLayoutInflater().inflate(R.layout.item_chat_room_message, parent, false);
            }
            ChatRoomMessage message = items.get(position);
            text.setText(senderName(message) + ": " + message.getContent());
            return text;
        }
    }
}
