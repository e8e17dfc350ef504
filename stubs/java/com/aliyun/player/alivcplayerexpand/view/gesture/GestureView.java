// Stand-in for the Aliyun player demo module's GestureView: a transparent layer over the player
// that turns touches into taps, double taps and drags (horizontal, or vertical on the left or
// right half) for its GestureListener.
package com.aliyun.player.alivcplayerexpand.view.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class GestureView extends View {

    public interface GestureListener {
        /**
         * A horizontal drag: x where it started and x where the finger is now (px).
         */
        void onHorizontalDistance(float downX, float nowX);

        /**
         * A vertical drag on the left half: y where it started and y where the finger is now (px).
         */
        void onLeftVerticalDistance(float downY, float nowY);

        /**
         * A vertical drag on the right half: y where it started and y where the finger is now (px).
         */
        void onRightVerticalDistance(float downY, float nowY);

        /**
         * The finger left the screen (after any touch, drag or not).
         */
        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_HORIZONTAL = 1;
    private static final int DRAG_LEFT_VERTICAL = 2;
    private static final int DRAG_RIGHT_VERTICAL = 3;

    private final GestureDetector mDetector;
    private GestureListener mGestureListener;
    // Direction of the current drag, fixed by its first move.
    private int mDrag = DRAG_NONE;

    public GestureView(Context context) {
        this(context, null);
        // Added in code without layout params: cover the whole player.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new DetectorListener());
    }

    public void setOnGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDrag = DRAG_NONE;
            if (mGestureListener != null) {
                mGestureListener.onGestureEnd();
            }
        }
        return true;
    }

    private class DetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mDrag = DRAG_NONE;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
            if (down == null) {
                return false;
            }
            if (mDrag == DRAG_NONE) {
                if (Math.abs(now.getX() - down.getX()) > Math.abs(now.getY() - down.getY())) {
                    mDrag = DRAG_HORIZONTAL;
                } else if (down.getX() < getWidth() / 2f) {
                    mDrag = DRAG_LEFT_VERTICAL;
                } else {
                    mDrag = DRAG_RIGHT_VERTICAL;
                }
                // Keep a scrolling parent (list, refresh layout) from taking over the drag.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            if (mGestureListener == null) {
                return true;
            }
            if (mDrag == DRAG_HORIZONTAL) {
                mGestureListener.onHorizontalDistance(down.getX(), now.getX());
            } else if (mDrag == DRAG_LEFT_VERTICAL) {
                mGestureListener.onLeftVerticalDistance(down.getY(), now.getY());
            } else {
                mGestureListener.onRightVerticalDistance(down.getY(), now.getY());
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mGestureListener != null) {
                mGestureListener.onSingleTap();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mGestureListener != null) {
                mGestureListener.onDoubleTap();
            }
            return true;
        }
    }
}
