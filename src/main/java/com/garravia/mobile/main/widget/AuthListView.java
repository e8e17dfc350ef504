/*
 * A ListView that reports the start and end of each touch gesture to an AuthListViewListener, so
 * the caller can stop an enclosing view from scrolling while the list is touched. It does not
 * change which view intercepts or handles the touch events, because both overrides return the
 * superclass result.
 */
package com.garravia.mobile.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.garravia.mobile.I.AuthListViewListener;

public class AuthListView extends ListView{
    private AuthListViewListener authListViewListener;
    public void setAuthListViewListener(AuthListViewListener authListViewListener) {
        this.authListViewListener = authListViewListener;
    }

    public AuthListView(Context context) {
        super(context);

    }

    public AuthListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AuthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down event passes false and an up or cancel event passes true. Move events and other
        // actions are not reported, so the value from the start of the gesture holds until it
        // ends.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 父类中的滚动交给子类的Touch事件
     *
     * @param flag true 父类th事件优先false 子类的Ontouch事件消费
     */
    private void setParentScrollAble(boolean flag) {
        // With no listener set, the notifications are dropped and the list behaves like a plain
        // ListView.
        if(authListViewListener != null)
            authListViewListener.setParentScrollAble(flag);

    }


}
