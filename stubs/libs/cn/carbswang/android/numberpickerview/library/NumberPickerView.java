// Stand-in for the NumberPickerView library (cn.carbswang.android.numberpickerview.library): a NumberPicker.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {
    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these values; the value is the index, 0 .. length - 1. */
    public void refreshByNewDisplayedValues(String[] values) {
        // Old values are dropped first, so the new range never indexes past them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }
}
