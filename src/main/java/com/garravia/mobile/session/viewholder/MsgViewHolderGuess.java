/*
 * Shows a guess message as plain text. It reuses the text message holder's layout and binding, and
 * only replaces the displayed string with the attachment value's description followed by an
 * exclamation mark.
 */
package com.garravia.mobile.session.viewholder;

import com.garravia.mobile.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGuess extends MsgViewHolderText {

    public MsgViewHolderGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        GuessAttachment attachment = (GuessAttachment) message.getAttachment();
        return attachment.getValue().getDesc() +"!";
    }
}
