// Stand-in for the NIM UIKit's UserInfoObservable: passes profile changes on to the screens that
// show names and avatars (on the main thread).
package com.netease.nim.uikit.api.model.user;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        observers.remove(observer);
        if (register && observer != null) {
            observers.add(observer);
        }
    }

    public synchronized void notifyUserInfoChanged(final List<String> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        final List<UserInfoObserver> copy = new ArrayList<>(observers);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UserInfoObserver observer : copy) {
                    observer.onUserInfoChanged(accounts);
                }
            }
        });
    }
}
