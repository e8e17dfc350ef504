package com.garravia.mobile.main.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形进度条: a ring whose coloured arc covers progress/MAX of the circle, starting at the top and
 * running clockwise over a light grey track. The arc shades from #ffa99f to #7367f0 along its way,
 * the same colours the credit page uses for its score text.
 * <p>
 * "progress" is a public float property (setProgress/getProgress), so it can be animated with
 * ObjectAnimator / PropertyValuesHolder.ofFloat("progress", from, to).
 */
public class CircleProgress extends View {

    private static final float MAX = 100f;
    private static final float STROKE_DP = 10f;
    private static final int TRACK_COLOR = Color.parseColor("#EEEEEE");
    private static final int START_COLOR = Color.parseColor("#ffa99f");
    private static final int END_COLOR = Color.parseColor("#7367f0");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress;

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_DP,
                getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(START_COLOR);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * @param progress 0..100; values outside are clamped
     */
    public void setProgress(float progress) {
        float p = Math.max(0f, Math.min(progress, MAX));
        if (p != this.progress) {
            this.progress = p;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square: wrap_content falls back to 120dp.
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                getResources().getDisplayMetrics());
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        int size = Math.min(w, h);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(w, h);
        } else {
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(contentW, contentH) - arcPaint.getStrokeWidth();
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        arcRect.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);
        if (diameter > 0) {
            // The gradient starts at 3 o'clock; turn it so it starts at the top like the arc.
            SweepGradient gradient = new SweepGradient(cx, cy,
                    new int[]{START_COLOR, END_COLOR, START_COLOR}, new float[]{0f, 0.999f, 1f});
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, cx, cy);
            gradient.setLocalMatrix(matrix);
            arcPaint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcRect.width() <= 0) {
            return;
        }
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        float sweep = 360f * progress / MAX;
        if (sweep > 0) {
            canvas.drawArc(arcRect, -90, sweep, false, arcPaint);
        }
    }
}
