// Stand-in for the Aliyun player SDK's AliPlayer: only its nested callback type, which the app
// uses as a field type.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {

    /**
     * Called in the SDK when temporary credentials expire. Used by the app only as a field type.
     */
    interface OnVerifyTimeExpireCallback {
    }
}
