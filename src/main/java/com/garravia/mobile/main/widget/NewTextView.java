/*
 * A TextView subclass that adds no behaviour; each constructor only forwards to the matching
 * TextView one, for creation in code or from XML.
 */
package com.garravia.mobile.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NewTextView extends TextView {
    public NewTextView(Context context) {
        super(context);
    }

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
