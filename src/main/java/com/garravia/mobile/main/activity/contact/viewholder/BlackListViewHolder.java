/*
 * Shows one blocked user as a list row and forwards taps on that row to the owning adapter.
 * inflate looks up the avatar, name and remove-button views. refresh then casts the item to
 * NimUserInfo, shows its display name from NimUserInfoCache, loads its avatar, and sends row taps
 * and remove taps to the BlackListAdapter's event listener. inflate must run before refresh,
 * because refresh writes into the views it stores.
 */
package com.garravia.mobile.main.activity.contact.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.contact.activity.BlackListAdapter;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class BlackListViewHolder extends TViewHolder {

    private HeadImageView headImageView;
    private TextView accountText;
    private Button removeBtn;

    /**
     * The user currently shown. The click listeners read this field when a tap happens, so a
     * reused holder reports the user from its latest refresh.
     */
    private UserInfo user;


    @Override
    protected int getResId() {
        return R.layout.black_list_item;
    }

    @Override
    protected void inflate() {
        headImageView = (HeadImageView) findView(R.id.head_image);
        accountText = (TextView) findView(R.id.account);
        removeBtn = (Button) findView(R.id.remove);
    }

    @Override
    protected void refresh(Object item) {
        // Items must be NimUserInfo; any other type throws ClassCastException here.
        user = (NimUserInfo) item;
        accountText.setText(NimUserInfoCache.getInstance().getUserDisplayName(user.getAccount()));
        headImageView.loadBuddyAvatar(user.getAccount());

        // New listeners are set on every refresh, replacing the ones from the holder's previous
        // item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().getEventListener().onItemClick(user);
            }
        });

        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().getEventListener().onRemove(user);
            }
        });
    }

    /**
     * Narrows the base adapter to BlackListAdapter so getEventListener can be called; the holder
     * must be used only by that adapter.
     */
    @Override
    protected final BlackListAdapter getAdapter() {
        return (BlackListAdapter) adapter;
    }
}
