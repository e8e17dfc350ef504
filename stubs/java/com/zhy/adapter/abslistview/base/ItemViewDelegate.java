// Stand-in for the base-adapter library's ItemViewDelegate: one item type of a multi-type list,
// giving its layout, which items it handles and how to fill its view.
package com.zhy.adapter.abslistview.base;

import com.zhy.adapter.abslistview.ViewHolder;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
