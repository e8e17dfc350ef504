// Stand-in for FlycoTabLayout's MsgView: the small round badge (dot) at a tab's corner; its
// background colour is drawn as a round shape.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable mShape = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShape.setShape(GradientDrawable.OVAL);
        mShape.setColor(0xFFF43530);
        setBackground(mShape);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
    }

    @Override
    public void setBackgroundColor(int color) {
        mShape.setColor(color);
        setBackground(mShape);
    }
}
