// Stand-in helper for FlycoTabLayout: the row of text tabs shared by CommonTabLayout and
// SlidingTabLayout. Each tab is a title with a MsgView dot at its top right; the current tab is
// drawn in the selected colour with an underline.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab row shared by both tab layouts, where select recolours every tab and swaps in its selected
 * or unselected icon. Text colours, the 14sp size and the underline size are fixed here, whereas
 * FlycoTabLayout takes them from tl_ attributes such as tl_textSelectColor and tl_indicator_color.
 */
class TabStrip extends LinearLayout {
    static final int SELECTED_COLOR = 0xFF333333;
    static final int UNSELECTED_COLOR = 0xFF999999;

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final List<TextView> mTitles = new ArrayList<>();
    private final List<MsgView> mDots = new ArrayList<>();
    private final List<View> mLines = new ArrayList<>();
    private final List<int[]> mIcons = new ArrayList<>();
    private OnTabClick mOnTabClick;
    private int mCurrent;

    TabStrip(Context context) {
        this(context, null);
    }

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setOnTabClick(OnTabClick onTabClick) {
        mOnTabClick = onTabClick;
    }

    void clearTabs() {
        removeAllViews();
        mTitles.clear();
        mDots.clear();
        mLines.clear();
        mIcons.clear();
    }

    void addTab(String title, int selectedIcon, int unselectedIcon) {
        final int position = mTitles.size();
        FrameLayout tab = new FrameLayout(getContext());

        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tab.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View line = new View(getContext());
        line.setBackgroundColor(SELECTED_COLOR);
        FrameLayout.LayoutParams lineLp = new FrameLayout.LayoutParams(dp(20), dp(2),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tab.addView(line, lineLp);

        MsgView dot = new MsgView(getContext());
        dot.setVisibility(View.GONE);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END);
        dotLp.topMargin = dp(6);
        dotLp.rightMargin = dp(6);
        tab.addView(dot, dotLp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabClick != null) {
                    mOnTabClick.onTabClick(position);
                }
            }
        });
        addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTitles.add(tv);
        mDots.add(dot);
        mLines.add(line);
        mIcons.add(new int[]{selectedIcon, unselectedIcon});
        select(mCurrent);
    }

    int getTabCount() {
        return mTitles.size();
    }

    int getCurrent() {
        return mCurrent;
    }

    void select(int position) {
        mCurrent = position;
        for (int i = 0; i < mTitles.size(); i++) {
            boolean selected = i == position;
            TextView tv = mTitles.get(i);
            tv.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tv.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            int icon = mIcons.get(i)[selected ? 0 : 1];
            tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            mLines.get(i).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    MsgView getDot(int position) {
        return position >= 0 && position < mDots.size() ? mDots.get(position) : null;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
