// Stand-in for FlycoTabLayout's OnTabSelectListener: told when the user taps a tab, with
// onTabReselect when that tab was already the current one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
