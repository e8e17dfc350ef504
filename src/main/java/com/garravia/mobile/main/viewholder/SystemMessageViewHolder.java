/*
 * Binds one system message row: inflate() looks up the text view and the two buttons once and
 * wires their listeners, then refresh() stores each bound item in message and shows it as text.
 * The click and long-press handlers read message when they fire, so they hand on the item of the
 * latest refresh, and they do nothing while no listener is set.
 */
package com.garravia.mobile.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.netease.nim.uikit.common.adapter.TViewHolder;

/**
 * One row of the system message list (SystemMessageAdapter): the message text with "同意" and
 * "拒绝" buttons. The buttons and a long press hand the row's item to the SystemMessageListener,
 * which the adapter sets again on every bind.
 */
public class SystemMessageViewHolder extends TViewHolder {

    /**
     * Set by refresh(), and null until the first bind, so a tap before that passes null to the
     * listener.
     */
    private Object message;
    private TextView contentText;
    private View agreeButton;
    private View rejectButton;
    private SystemMessageListener listener;

    public interface SystemMessageListener {
        void onAgree(Object message);

        void onReject(Object message);

        void onLongPressed(Object message);
    }

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.system_message_row;
    }

    @Override
    protected void inflate() {
        contentText = findView(R.id.content_text);
        agreeButton = findView(R.id.ok_btn);
        rejectButton = findView(R.id.cancel);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree(message);
                }
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject(message);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongPressed(message);
                    // Returns true to consume the long press only when a listener took it; with no
                    // listener, false lets the press go on to the view's other handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void refresh(Object item) {
        message = item;
        contentText.setText(item == null ? "" : String.valueOf(item));
    }
}
