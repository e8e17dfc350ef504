package com.garravia.mobile.main.fragment.world.helper;

/**
 * Callbacks for moving an item between two positions and dismissing one.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
