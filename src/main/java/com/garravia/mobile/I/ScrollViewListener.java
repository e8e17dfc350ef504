/*
 * Declares one callback that receives an OpenScrollView with its new and previous x/y scroll
 * offsets.
 */
package com.garravia.mobile.I;

import com.garravia.mobile.main.widget.OpenScrollView;

public interface ScrollViewListener {
    void onScrollChanged(OpenScrollView openScrollView, int x, int y, int oldx, int oldy);
}
