// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a picker callback.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
