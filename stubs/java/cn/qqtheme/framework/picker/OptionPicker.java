// Stand-in for the WheelPicker library's OptionPicker: a bottom dialog with one column of options
// (and an optional label after it); OK reports the chosen option.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class OptionPicker extends BottomPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    private final String[] options;
    private int selectedIndex;
    private String label = "";
    private OnOptionPickListener onOptionPickListener;
    private NumberPicker column;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options == null ? new String[0] : options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (column != null) {
            column.setValue(Math.max(0, Math.min(index, column.getMaxValue())));
        }
    }

    /** Text shown after the column, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        column = newColumn(row, 1);
        setValues(column, options, selectedIndex);
        if (label.length() > 0) {
            TextView tv = new TextView(activity);
            tv.setText(label);
            tv.setTextColor(textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setPadding(dp(8), 0, dp(16), 0);
            row.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onSubmit() {
        if (options.length == 0) {
            return;
        }
        selectedIndex = column.getValue();
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(options[selectedIndex]);
        }
    }
}
