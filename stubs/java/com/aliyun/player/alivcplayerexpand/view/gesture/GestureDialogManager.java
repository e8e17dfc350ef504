// Stand-in for the Aliyun player demo module's GestureDialogManager (brightness, volume and seek
// dialogs). The app uses it only as a field type.
package com.aliyun.player.alivcplayerexpand.view.gesture;

public class GestureDialogManager {
}
