// Stand-in for the Android-PickerView library's wheel (com.contrarywind.view): a NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** A number wheel; TimePickerView sets its range and reads its value. */
public class WheelView extends NumberPicker {
    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Sets min..max and keeps the current value, moved into the range if needed. */
    public void setRange(int min, int max) {
        int value = getValue();
        setDisplayedValues(null);
        if (min > getMaxValue()) {
            setMaxValue(max);
            setMinValue(min);
        } else {
            setMinValue(min);
            setMaxValue(max);
        }
        // NumberPicker resets wrapping whenever the range changes.
        setWrapSelectorWheel(cyclic);
        setValue(Math.max(min, Math.min(max, value)));
    }
}
