/*
 * Keeps a list of Tags and one chip view per tag at the same index, so addTag, remove and
 * removeAlls each change both together. Each chip is a horizontal LinearLayout with a rounded,
 * press-aware background, the tag's text and, for deletable tags, a delete mark. onMeasure and
 * onLayout apply the same wrap rule: a chip starts a new row when adding the tag margin and its
 * width would pass the usable width. Rows are separated by the line margin.
 */
package com.garravia.mobile.utils.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows Tags as chips, left to right, wrapping to a new row when the next chip does not fit.
 * Tapping a chip reports it to the OnTagClickListener; a deletable chip also shows a "×" that
 * reports to the OnTagDeleteListener. Positions are the chips' current indexes, in the order they
 * were added. Taps on the empty area go to the view's own OnClickListener.
 */
public class TagView extends ViewGroup {

    /**
     * Parallel to the child views: tags.get(i) is the tag of getChildAt(i), which the click
     * handlers and remove rely on.
     */
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private OnTagDeleteListener onTagDeleteListener;
    /**
     * Pixel values, converted once from the dp defaults when the view is built.
     */
    private int lineMargin;
    private int tagMargin;

    public TagView(Context context) {
        super(context);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        lineMargin = Utils.dipToPx(context, Constants.DEFAULT_LINE_MARGIN);
        tagMargin = Utils.dipToPx(context, Constants.DEFAULT_TAG_MARGIN);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }

    /**
     * Appends a chip at the end.
     */
    public void addTag(Tag tag) {
        tags.add(tag);
        addView(createTagView(tag));
    }

    /**
     * Removes the chip at position; an index out of range is ignored.
     */
    public void remove(int position) {
        if (position < 0 || position >= tags.size()) {
            return;
        }
        tags.remove(position);
        removeViewAt(position);
    }

    /**
     * Removes every chip.
     */
    public void removeAlls() {
        tags.clear();
        removeAllViews();
    }

    private View createTagView(final Tag tag) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(Utils.dipToPx(context, Constants.DEFAULT_TAG_TEXT_PADDING_LEFT),
                Utils.dipToPx(context, Constants.DEFAULT_TAG_TEXT_PADDING_TOP),
                Utils.dipToPx(context, Constants.DEFAULT_TAG_TEXT_PADDING_RIGHT),
                Utils.dipToPx(context, Constants.DEFAULT_TAG_TEXT_PADDING_BOTTOM));
        ViewCompat.setBackground(layout, createBackground(tag));

        TextView textView = new TextView(context);
        textView.setText(tag.text);
        textView.setTextColor(tag.tagTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        // One line with an end ellipsis, so a long text is cut short instead of making the chip
        // taller.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 lets the LinearLayout shrink the text rather than the delete mark when the chip
        // is held to the row width, so the mark stays visible.
        layout.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at tap time, so the index stays right after earlier chips are removed;
                // Tag keeps identity equals, so one Tag object added twice reports its first
                // index.
                int position = tags.indexOf(tag);
                if (onTagClickListener != null && position >= 0) {
                    onTagClickListener.onTagClick(tag, position);
                }
            }
        });

        if (tag.isDeletable) {
            TextView deleteView = new TextView(context);
            deleteView.setText(Constants.DEFAULT_TAG_DELETE_ICON);
            deleteView.setTextColor(tag.tagTextColor);
            deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.DEFAULT_TAG_DELETE_INDICATOR_SIZE);
            deleteView.setPadding(Utils.dipToPx(context, 4), 0, 0, 0);
            // The mark has its own click listener, so tapping it does not also fire the chip's
            // click listener.
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = tags.indexOf(tag);
                    if (onTagDeleteListener != null && position >= 0) {
                        onTagDeleteListener.onTagDeleted(TagView.this, tag, position);
                    }
                }
            });
            layout.addView(deleteView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private StateListDrawable createBackground(Tag tag) {
        StateListDrawable states = new StateListDrawable();
        // Pressed goes first: a StateListDrawable uses the first matching entry, and the empty set
        // matches every state, so in the other order the pressed color would never show.
        states.addState(new int[]{android.R.attr.state_pressed}, createShape(tag, tag.layoutColorPress));
        states.addState(new int[]{}, createShape(tag, tag.layoutColor));
        return states;
    }

    private GradientDrawable createShape(Tag tag, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(Utils.dipToPx(getContext(), tag.radius));
        int border = Utils.dipToPx(getContext(), tag.layoutBorderSize);
        if (border > 0) {
            shape.setStroke(border, tag.layoutBorderColor);
        }
        return shape;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width there is no limit, so every chip stays on one row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        // Measuring AT_MOST the usable width narrows a too-wide chip and ellipsizes its text;
        // heights stay unspecified so each chip takes its natural height.
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(maxRowWidth, 0), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // rowWidth > 0 keeps a row's first chip there even if it alone is too wide. With width
            // 300, margin 10 and chips 120, 100, 90: the row grows to 120, then 230; 230 + 10 + 90
            // = 330 > 300, so 90 starts row two.
            if (rowWidth > 0 && rowWidth + tagMargin + w > maxRowWidth) {
                // Close the current row and start a new one with this chip.
                totalHeight += rowHeight + (firstRow ? 0 : lineMargin);
                firstRow = false;
                widest = Math.max(widest, rowWidth);
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth += (rowWidth > 0 ? tagMargin : 0) + w;
                rowHeight = Math.max(rowHeight, h);
            }
        }
        // The last row is still open after the loop and is closed here; with no visible chips only
        // the padding and the minimum height remain.
        if (rowWidth > 0) {
            totalHeight += rowHeight + (firstRow ? 0 : lineMargin);
            widest = Math.max(widest, rowWidth);
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(Math.max(totalHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int maxRight = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same test as in onMeasure, with x counting the left padding, so chips land on
            // the measured rows as long as the laid-out width matches the measured one.
            if (x > left && x + tagMargin + w > maxRight) {
                x = left;
                y += rowHeight + lineMargin;
                rowHeight = 0;
            }
            if (x > left) {
                x += tagMargin;
            }
            // Chips sit at the top of their row; a shorter chip is not centred against a taller
            // one.
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
