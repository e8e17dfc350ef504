/*
 * Base class for share-style message holders that supplies the share_txt_layout bubble. Subclasses
 * add view lookup, binding and click handling.
 */
package com.garravia.mobile.session.viewholder;

import com.garravia.mobile.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public abstract  class MsgViewHolderShareBase extends MsgViewHolderBase {
    public MsgViewHolderShareBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.share_txt_layout;
    }

}
