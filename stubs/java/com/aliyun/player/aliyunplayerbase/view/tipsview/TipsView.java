// Stand-in for the Aliyun player base demo module's TipsView (error, network and replay tips over the
// player). The app uses it only as a field type.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TipsView extends RelativeLayout {

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
