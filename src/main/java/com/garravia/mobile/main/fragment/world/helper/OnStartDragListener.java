package com.garravia.mobile.main.fragment.world.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Receives the holder whose row should start being dragged.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
