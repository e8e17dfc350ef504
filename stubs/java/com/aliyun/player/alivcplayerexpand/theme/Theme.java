// Stand-in for the Aliyun player demo module's Theme: the accent colour of the player controls.
package com.aliyun.player.alivcplayerexpand.theme;

public enum Theme {
    Blue(0xFF2196F3),
    Green(0xFF4CAF50),
    Orange(0xFFFF9800),
    Red(0xFFF44336);

    private final int mColor;

    Theme(int color) {
        mColor = color;
    }

    /**
     * The accent colour, ARGB.
     */
    public int getColor() {
        return mColor;
    }
}
