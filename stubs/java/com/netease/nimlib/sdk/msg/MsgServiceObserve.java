// Stand-in for the NIM SDK's MsgServiceObserve: incoming messages and recent-session changes.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Messages received from other accounts (not the ones this client sent). */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Recent sessions that changed (new last message or unread count). */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
