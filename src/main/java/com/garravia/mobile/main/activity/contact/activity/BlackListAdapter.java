package com.garravia.mobile.main.activity.contact.activity;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * Rows of the blacklist (BlackListViewHolder, items are NimUserInfo). The rows report taps and
 * their remove button to the event listener.
 */
public class BlackListAdapter extends TAdapter<UserInfo> {

    public interface ViewHolderEventListener {
        void onItemClick(UserInfo user);

        void onRemove(UserInfo user);
    }

    private final ViewHolderEventListener eventListener;

    public BlackListAdapter(Context context, List<? extends UserInfo> items, TAdapterDelegate delegate,
                            ViewHolderEventListener eventListener) {
        super(context, items, delegate);
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }
}
