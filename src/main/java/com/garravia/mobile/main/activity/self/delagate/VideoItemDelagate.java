/*
 * Adds one row type to a multi-type list adapter: items whose string form is "1" get the
 * lv_information_video_item2 layout, and convert leaves that layout as inflated.
 */
package com.garravia.mobile.main.activity.self.delagate;

import com.garravia.mobile.R;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class VideoItemDelagate implements ItemViewDelegate {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.lv_information_video_item2;
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        // The item must be non-null, because toString is called on it directly.
        return item.toString().equals("1");
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

    }
}
