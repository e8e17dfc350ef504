// Stand-in for the Aliyun player demo module's ViewAction: views over the player that can be
// shown and hidden.
package com.aliyun.player.alivcplayerexpand.view.interfaces;

public interface ViewAction {

    /**
     * Why a view was hidden: Normal (by the user or auto-hide) or End (playback ended).
     */
    enum HideType {
        Normal,
        End
    }

    void show();

    void hide(HideType hideType);
}
