package com.garravia.mobile.main.fragment.world.helper;

/**
 * Row hooks for entering and leaving the selected state.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
