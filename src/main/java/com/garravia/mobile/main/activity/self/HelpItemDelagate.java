/*
 * Row delegate for a multi-type list adapter: it claims every item whose toString() is empty and
 * renders it with the simple help layout.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;

import com.garravia.mobile.R;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class HelpItemDelagate implements ItemViewDelegate {
    @Override
    public boolean isForViewType(Object item, int position) {
        if (item.toString().equals("")) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Hides the content_lyt block and shows the plain content view, whatever the item's
        // position.
        holder.getView(R.id.content_lyt).setVisibility(View.GONE);
        holder.getView(R.id.content).setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.help_item_simple_layout;
    }


}
