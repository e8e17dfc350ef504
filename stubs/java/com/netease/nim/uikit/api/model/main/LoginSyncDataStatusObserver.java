// Stand-in for the NIM UIKit's LoginSyncDataStatusObserver: tells screens when the data sync that
// follows a login has finished.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    private final List<Observer<Void>> waiting = new ArrayList<>();

    private final Observer<LoginSyncStatus> syncObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            if (status == LoginSyncStatus.SYNC_COMPLETED) {
                List<Observer<Void>> ready = new ArrayList<>(waiting);
                waiting.clear();
                for (Observer<Void> observer : ready) {
                    observer.onEvent(null);
                }
            }
        }
    };

    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(syncObserver, register);
    }

    /**
     * True when the sync is already done (the observer is then not called). Otherwise the observer
     * is called once with null when it is done.
     */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (LocalImServer.get().isSyncCompleted()) {
            return true;
        }
        if (!waiting.contains(observer)) {
            waiting.add(observer);
        }
        // registering again is harmless and brings the listener back after the IM side was reset
        registerLoginSyncDataStatus(true);
        return false;
    }

    public void reset() {
        waiting.clear();
    }
}
