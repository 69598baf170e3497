/*
 * Fills the three TextView fields of a device row by id, failing at once if a view is missing or
 * of another type; unbind clears them again. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.belririo.flat_smartbed.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belririo.flat_smartbed.R;

public class BAdapter$DeviceItem_ViewBinding implements Unbinder {
  private BAdapter.DeviceItem target;

  public BAdapter$DeviceItem_ViewBinding(BAdapter.DeviceItem target, View source) {
    this.target = target;

    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.deviceAddress = Utils.findRequiredViewAsType(source, R.id.deviceAddress, "field 'deviceAddress'", TextView.class);
    target.deviceSignal = Utils.findRequiredViewAsType(source, R.id.deviceSignal, "field 'deviceSignal'", TextView.class);
  }

  @Override
  public void unbind() {
    BAdapter.DeviceItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.deviceName = null;
    target.deviceAddress = null;
    target.deviceSignal = null;
  }
}
