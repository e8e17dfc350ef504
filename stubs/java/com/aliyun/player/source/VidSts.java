// Stand-in for the Aliyun player SDK's VidSts (a video id with temporary credentials). The app
// uses it only as a field type and never plays one.
package com.aliyun.player.source;

public class VidSts {
}
