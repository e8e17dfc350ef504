// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs built from CustomTabEntity items.
// A tap selects the tab and calls onTabSelect (onTabReselect for the current tab); showDot shows
// the tab's MsgView badge.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private final TabStrip mStrip;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (position == mStrip.getCurrent()) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                } else {
                    mStrip.select(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            }
        });
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mStrip.clearTabs();
        if (tabEntities == null || tabEntities.isEmpty()) {
            return;
        }
        for (CustomTabEntity e : tabEntities) {
            mStrip.addTab(e.getTabTitle(), e.getTabSelectedIcon(), e.getTabUnselectedIcon());
        }
        mStrip.select(Math.min(mStrip.getCurrent(), tabEntities.size() - 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Selects the tab without calling the listener. */
    public void setCurrentTab(int position) {
        if (position >= 0 && position < mStrip.getTabCount()) {
            mStrip.select(position);
        }
    }

    /** Shows the small dot of that tab. */
    public void showDot(int position) {
        MsgView dot = mStrip.getDot(position);
        if (dot != null) {
            dot.setText("");
            dot.setVisibility(View.VISIBLE);
        }
    }

    /** The badge of that tab, or null when there is no such tab. */
    public MsgView getMsgView(int position) {
        return mStrip.getDot(position);
    }
}
