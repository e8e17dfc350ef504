// Stand-in for the NIM UIKit's MessageListPanelHelper: lets code outside a chat screen add a
// message it just sent to the open message list.
package com.netease.nim.uikit.business.session.helper;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelHelper {
    private static final MessageListPanelHelper instance = new MessageListPanelHelper();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public interface LocalMessageObserver {
        void onAddMessage(IMMessage message);
    }

    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(LocalMessageObserver observer, boolean register) {
        observers.remove(observer);
        if (register && observer != null) {
            observers.add(observer);
        }
    }

    /** The open message lists of the message's session show it (on the main thread). */
    public void notifyAddMessage(final IMMessage message) {
        if (message == null) {
            return;
        }
        final List<LocalMessageObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                for (LocalMessageObserver observer : copy) {
                    observer.onAddMessage(message);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
