/*
 * Extends the list adapter so that each system message row's view holder receives the listener
 * supplied at construction.
 */
package com.garravia.mobile.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garravia.mobile.main.viewholder.SystemMessageViewHolder;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {

    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> data, TAdapterDelegate delegate, SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, data, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener is set on every call, not only on first inflation, so recycled rows keep
        // it, which assumes the superclass leaves a SystemMessageViewHolder as the view's tag;
        // with a null listener the holder is left untouched.
        convertView = super.getView(position, convertView, parent);
        if (systemMessageListener != null) {
            SystemMessageViewHolder viewHolder = (SystemMessageViewHolder)convertView.getTag();
            viewHolder.setListener(systemMessageListener);
        }
        return convertView;
    }
}
