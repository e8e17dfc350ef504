package com.garravia.mobile.main.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单: a drawer layout with two children. The first child is the menu, which stays behind;
 * the last child is the main content, which slides to the right to uncover the menu, up to
 * RANGE_RATIO of the width.
 * <p>
 * While closed, only a drag that starts at the left edge opens it (so the content's own lists and
 * pagers keep their swipes), or open() does. While open, dragging the content moves it and a tap
 * on the content closes the drawer. Released half way or more it opens, otherwise it closes; a
 * fling decides by its direction.
 * <p>
 * With fewer than two children it is a plain FrameLayout.
 */
public class DragLayout extends FrameLayout {

    private static final float RANGE_RATIO = 0.6f;

    private final ViewDragHelper dragHelper;
    private View menuView;
    private View mainView;
    private int range;
    /**
     * Current left edge of the content; kept across layout passes.
     */
    private int mainLeft;
    private boolean opened;
    private final int touchSlop;
    private float downX;
    private float downY;
    private DragListener dragListener;

    public interface DragListener {
        void onOpen();

        void onClose();

        /**
         * @param percent 0 = closed, 1 = fully open
         */
        void onDrag(float percent);
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        touchSlop = dragHelper.getTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Slides the content open (animated).
     */
    public void open() {
        if (!hasDrawer()) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(mainView, range, mainView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            onMainMoved(range);
        }
    }

    /**
     * Slides the content back over the menu (animated).
     */
    public void close() {
        if (!hasDrawer()) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(mainView, 0, mainView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            onMainMoved(0);
        }
    }

    private boolean hasDrawer() {
        // Children may also be added in code, after inflation.
        if (mainView == null || mainView.getParent() != this || menuView.getParent() != this) {
            findChildren();
        }
        return menuView != null && mainView != null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        if (getChildCount() >= 2) {
            menuView = getChildAt(0);
            mainView = getChildAt(getChildCount() - 1);
        } else {
            menuView = null;
            mainView = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        range = (int) (w * RANGE_RATIO);
        // Keeps an open drawer open at the new width.
        if (opened) {
            mainLeft = range;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (hasDrawer() && mainLeft != 0) {
            // FrameLayout put the content back at the left; restore where it was dragged to.
            mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasDrawer()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        // While open, any touch on the content belongs to the drawer (drag it, or tap to close).
        if (mainLeft > 0 && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnMain(ev)) {
            intercept = true;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasDrawer()) {
            return super.onTouchEvent(event);
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // A pointer index the helper no longer tracks; drop the event.
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop
                && mainLeft > 0 && isOnMain(event)) {
            // A tap (no drag) on the uncovered content.
            close();
        }
        return true;
    }

    private boolean isOnMain(MotionEvent ev) {
        return ev.getX() >= mainView.getLeft() && ev.getX() < mainView.getRight()
                && ev.getY() >= mainView.getTop() && ev.getY() < mainView.getBottom();
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void onMainMoved(int left) {
        mainLeft = left;
        float percent = range > 0 ? left / (float) range : 0f;
        if (dragListener != null) {
            dragListener.onDrag(percent);
        }
        if (left >= range && range > 0) {
            if (!opened) {
                opened = true;
                if (dragListener != null) {
                    dragListener.onOpen();
                }
            }
        } else if (left <= 0) {
            if (opened) {
                opened = false;
                if (dragListener != null) {
                    dragListener.onClose();
                }
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Closed: only the edge drag below captures the content.
            return child == mainView && mainLeft > 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (hasDrawer()) {
                dragHelper.captureChildView(mainView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == mainView ? range : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, range));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == mainView) {
                onMainMoved(left);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (xvel > 0) {
                open = true;
            } else if (xvel < 0) {
                open = false;
            } else {
                open = releasedChild.getLeft() >= range / 2;
            }
            dragHelper.settleCapturedViewAt(open ? range : 0, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }
}
