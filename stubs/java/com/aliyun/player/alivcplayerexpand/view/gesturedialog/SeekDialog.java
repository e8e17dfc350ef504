// Stand-in for the Aliyun player demo module's SeekDialog. The app uses it only as a field type.
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

public class SeekDialog {
}
