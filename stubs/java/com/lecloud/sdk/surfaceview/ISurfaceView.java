// Stand-in for the LeCloud SDK's ISurfaceView: marks the view a LeCloud player renders into.
package com.lecloud.sdk.surfaceview;

public interface ISurfaceView {
}
