package com.garravia.mobile.utils.tagview;

/**
 * One chip of a TagView. The look is set through the public fields before addTag; sizes are in
 * sp (tagTextSize) and dp (radius, layoutBorderSize).
 */
public class Tag {

    public String text;
    public int tagTextColor;
    public float tagTextSize;
    public int layoutColor;
    public int layoutColorPress;
    public boolean isDeletable;
    public float radius;
    public float layoutBorderSize;
    public int layoutBorderColor;

    public Tag(String text) {
        this.text = text;
        this.tagTextColor = Constants.DEFAULT_TAG_TEXT_COLOR;
        this.tagTextSize = Constants.DEFAULT_TAG_TEXT_SIZE;
        this.layoutColor = Constants.DEFAULT_TAG_LAYOUT_COLOR;
        this.layoutColorPress = Constants.DEFAULT_TAG_LAYOUT_COLOR_PRESS;
        this.isDeletable = false;
        this.radius = Constants.DEFAULT_TAG_RADIUS;
        this.layoutBorderSize = Constants.DEFAULT_TAG_LAYOUT_BORDER_SIZE;
        this.layoutBorderColor = Constants.DEFAULT_TAG_LAYOUT_BORDER_COLOR;
    }
}
