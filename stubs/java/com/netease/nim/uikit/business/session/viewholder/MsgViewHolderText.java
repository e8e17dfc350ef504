// Stand-in for the NIM UIKit's MsgViewHolderText: a chat bubble with a text; subclasses change
// the text through getDisplayText().
package com.netease.nim.uikit.business.session.viewholder;

import android.util.TypedValue;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = new TextView(context);
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bodyTextView.setTextColor(0xFF333333);
        bodyTextView.setMaxWidth((int) (ScreenUtil.screenWidth * 0.6));
        contentContainer.addView(bodyTextView);
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setText(getDisplayText());
    }

    /** The message text; a custom message without its own view holder shows a placeholder. */
    protected String getDisplayText() {
        String content = message.getContent();
        if ((content == null || content.isEmpty()) && message.getAttachment() != null) {
            return "[自定义消息]";
        }
        return content;
    }
}
