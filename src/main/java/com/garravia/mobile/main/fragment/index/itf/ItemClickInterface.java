/*
 * Callback with two hooks that each receive the tapped view and its row position.
 */
package com.garravia.mobile.main.fragment.index.itf;

import android.view.View;

/**
 * 回调接口
 */
public interface ItemClickInterface {
    void avaClick(View view, int position);

    void tagsClick(View view, int position);
}
