// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a picker callback.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
