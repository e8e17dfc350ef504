// Stand-in for the NIM SDK's VerifyType: how a friend is added.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** Added at once. */
    DIRECT_ADD((byte) 1),
    /** A request the other side has to accept first. */
    VERIFY_REQUEST((byte) 2);

    private final byte value;

    VerifyType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
