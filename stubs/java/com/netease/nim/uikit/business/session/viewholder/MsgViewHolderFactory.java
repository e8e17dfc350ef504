// Stand-in for the NIM UIKit's MsgViewHolderFactory: which view holder shows which message (by
// attachment class, as registered with NimUIKit.registerMsgItemViewHolder; text otherwise).
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders =
            new LinkedHashMap<>();

    public static synchronized void register(Class<? extends MsgAttachment> attachClass,
                                             Class<? extends MsgViewHolderBase> viewHolder) {
        holders.put(attachClass, viewHolder);
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            Class<? extends MsgViewHolderBase> exact = holders.get(attachment.getClass());
            if (exact != null) {
                return exact;
            }
            for (Map.Entry<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> entry : holders.entrySet()) {
                if (entry.getKey().isInstance(attachment)) {
                    return entry.getValue();
                }
            }
        }
        return MsgViewHolderText.class;
    }

    public static MsgViewHolderBase create(Class<? extends MsgViewHolderBase> clazz,
                                           BaseMultiItemFetchLoadAdapter adapter) {
        try {
            return clazz.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
