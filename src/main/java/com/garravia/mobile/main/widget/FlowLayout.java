/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would cross the allowed width. onMeasure measures every child and calls compute, which walks the
 * children in order, stores each child's box as a Rect in its view tag and returns the used width
 * and height. onLayout then reads those tags to place each child. The tags are the only state
 * passed between the two passes, so measuring must come before layout, and any other tag on a
 * child is overwritten.
 */
package com.garravia.mobile.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup{
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 第一步 测量里面子View的大小
         */
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        /**
         * 第二步 计算自身的尺寸大小
         */
        int allowSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightAvailable = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = 0,height = 0;
        // Right padding is taken off here so that rows stop short of it. compute runs on every
        // measure because it also rewrites each child's Rect tag.
        Map<String,Integer> resultMap = compute(allowSize - getPaddingRight());
        switch (widthModel){
            case MeasureSpec.EXACTLY: //精确模式
                width = allowSize;
                break;
            case MeasureSpec.AT_MOST: //最大模式
                width = resultMap.get("allChildWidth");
                break;
        }
        switch (heightModel){
            case MeasureSpec.EXACTLY: //精确模式
                height = heightAvailable;
                break;
            case MeasureSpec.AT_MOST: //最大模式
                height = resultMap.get("allChildHeight");
                break;
        }
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //因为在布局的时候，top、bottom、left、right的位置都会发生变化，要想一直保存正确的布局，
        //就需要把每一个View的摆放的位置记录下来，所以要把每一个View的位置通过TAG的方式添加到View中
        int childCount = getChildCount();
        for (int i = 0;i<childCount;i++){
            View childView = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag(); //将之前记录的位置全部取出
            childView.layout(rect.left,rect.top, rect.right, rect.bottom); //设置View的位置
        }
    }

    /**
     * 这里计算的可是控件如何在流式布局中摆放的
     */
    private Map<String,Integer> compute(int allowSize){
        int top = getPaddingTop();
        int leftSize = getPaddingLeft();
        boolean oneLine = true;
        int maxHeight = 0;
        for (int i = 0;i<getChildCount();i++){
            View view = getChildAt(i); //测量每一个View的时候就计算他们的位置
            int childWidth = view.getMeasuredWidth(); //获取测量的的宽度
            int childHeight = view.getMeasuredHeight(); //获取测量的高度
            // The cast requires every child to carry MarginLayoutParams.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams(); //获取View的设置的LayoutParams
            int widthAll = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin + childWidth;
            int heightAll = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + childHeight;
            //当前需要给这个控件分配的大小比我们提供的大小还大的时候就要换行
            if (leftSize + widthAll > allowSize){
                // Example: allowSize 300, left padding 10, and children 120, 120 and 80 wide with
                // margins. The first two end at 130 and 250; the third would reach 330, so it
                // wraps. A first child that is too wide also wraps, with top unchanged because
                // maxHeight is still 0.
                leftSize = getPaddingLeft(); //这里需要加上Padding的值
                top = top+maxHeight;
                maxHeight = heightAll;
                oneLine = false;
            }
            maxHeight = Math.max(maxHeight,heightAll);
            leftSize += widthAll;
            /**
             * 这里比较关键：
             *  这里调用 layout(left,top,right,bottom)方法对View进行布局的时候虽然没有宽和高，可是这里需要注意的是：
             *  千万不要把他看成是一个矩形，应该把他看成是一个点，画出相对应的坐标系也知道，宽度是right-left,
             *  高度是bottom-top所以当前的view的大小就是width和height,还是要分配对应的空间大小加入的是width,height。
             *  理解这点事关重要
             */
            Rect rect = new Rect(leftSize - widthAll + marginLayoutParams.leftMargin,
                    top + marginLayoutParams.topMargin,
                    leftSize - marginLayoutParams.rightMargin,
                    top + heightAll - marginLayoutParams.bottomMargin);
            // leftSize already points past this child, so the box runs from the slot start plus
            // the left margin to the slot end minus the right margin, giving exactly the measured
            // size.
            view.setTag(rect);
        }
        /**
         * 全部控件布局完之后就要重新计算当前的ViewGroup的选择控件大小了，就是在onMeasure(widthMeasureSpec,heightMeasureSpec)
         * 中setMeasureDimension(width,height)的值
         */
        Map<String,Integer> resultMap = new HashMap<>();
        /**
         * 这个值表示实际使用的控件大小，就是刚好能完全包含这些控件。
         */
        if (oneLine){
            resultMap.put("allChildWidth",leftSize);
        }else {
            resultMap.put("allChildWidth",allowSize);
        }
        // Height is the last row's top plus its tallest child plus bottom padding; rows of 50 and
        // 30 give both paddings plus 80.
        resultMap.put("allChildHeight",top + maxHeight + getPaddingBottom());
        return resultMap;
    }
}
