// Stand-in for the NIM UIKit's TViewHolder: one ListView row of a TAdapter; it inflates
// getResId(), finds its views in inflate() and shows an item in refresh().
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class TViewHolder {
    protected TAdapter adapter;
    protected Context context;
    protected View view;
    protected int position;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    protected TAdapter getAdapter() {
        return adapter;
    }

    /** Inflates the row; TAdapter calls it once per row view. */
    public View getView(LayoutInflater inflater) {
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) view.findViewById(resId);
    }

    void attach(TAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    void bind(int position, Object item) {
        this.position = position;
        refresh(item);
    }
}
