// Stand-in for the NIM SDK's MsgAttachment: the content of a custom message (the app's red
// packet, share and guess attachments implement it).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /**
     * The attachment as JSON text; send is true when it is written for sending.
     */
    String toJson(boolean send);
}
